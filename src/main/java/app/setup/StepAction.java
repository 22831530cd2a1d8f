/*
 * Turns a ConfigFlowStep owner and a mode into the next step number when getIndex is called. Modes
 * 0, 2, 4 and 5 start a further stack on the owner and chain a StepAction or StatusCodeTask as its
 * default provider: 0 and 4 return -2, while 2 and 5 pass on the new flow's root id. Mode 6 reads
 * the slider choice and stores repeaterMode, which modes 1, 3, 5, 7 and the default read, so that
 * choice only affects them once mode 6 has run.
 */
package app.setup;

import app.device.session.RouterStore;
import app.nav.IndexProvider;
import app.setup2.SliderSettingFragment;

import android.content.Context;

import com.solsalix.unify.activity.KomfyApplication;

/**
 * Chooses the next step for a ConfigFlowStep flow. mode picks the rule. Results of -2 mean control
 * passed to a newly started stack.
 */
public final class StepAction implements IndexProvider {
	
	public final int mode; 
	public final ConfigFlowStep owner;
	
	public StepAction(ConfigFlowStep owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}
	
	@Override
	public final int getIndex() {
		ConfigFlowStep owner = this.owner;
		switch (this.mode) {
			case 0: {
				// The new flow gets mode 1 as its default provider.
				StepPageFlow presenter = new StepPageFlow(owner, 1);
				presenter.defaultIndexProvider = new StepAction(owner, 1);
				presenter.getRootId();
				return -2;
			} case 1: {
				if (owner.repeaterMode) return 6;
				return 102;
			} case 2: {
				StepPageFlow presenter = new StepPageFlow(owner, 0);
				presenter.defaultIndexProvider = new StepAction(owner, 4);
				return presenter.getRootId();
			} case 3: {
				if (owner.repeaterMode) return 11;
				return 103;
			} case 4: {
				SetupPage presenter = new SetupPage(owner, 1);
				// The SetupPage for flow 1 starts with connected true, which its model check and
				// its step 6 text read.
				presenter.connected = true;
				presenter.defaultIndexProvider = new StatusCodeTask(16);
				presenter.getRootId();
				return -2;
			} case 5: {
				
				// A repeater whose device lacks SetTriggerAPValidate skips to 13; otherwise the
				// same flow as mode 2 starts.
				if (owner.repeaterMode && !RouterStore.getDevice().HasCommand("SetTriggerAPValidate")) return 13;
				
				StepPageFlow presenter = new StepPageFlow(owner, 0);
				presenter.defaultIndexProvider = new StepAction(owner, 4);
				return presenter.getRootId();
			} case 6: {
				final SliderSettingFragment fragment = (SliderSettingFragment)this.owner.getTopFragment();
				final int selectedOption = fragment.selectedOption;
				// Option 0 means repeater: 0 gives repeaterMode true and step 2, and any other
				// option gives false and 101.
				owner.repeaterMode = (selectedOption == 0) ? true : false;
				owner.flowData.setExtendEnabled(owner.repeaterMode);
				if (owner.repeaterMode) return 2;
				return 101;
			} case 7: {
				// The auto-update command comes first and gives 10; past it, mode 7 follows the
				// same rule as the default.
				if (RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate"))
				{
					return 10;
				}
				final Context context = KomfyApplication.appContext;
				if (!android.support.v4.media.session.a_2.v())
				{
					if (owner.repeaterMode)
					{
						return 11;
					}
					return 103;
				}
				
				return 104;
			}
			default: {
				final Context context = KomfyApplication.appContext;
				if (!android.support.v4.media.session.a_2.v())
				{
					if (owner.repeaterMode)
					{
						return 11;
					}
					return 103;
				}
				
				return 104;
			}
		}
	}
}

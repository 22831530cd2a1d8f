/*
 * Builds the pages of three setup flows chosen by stepType: 0 uses a RouterView state for router
 * setup steps, 1 checks firmware status and runs related steps, and any other value selects and
 * connects a COVR device using a WizardHost state. createFragment maps a step number to a
 * configured fragment and gives it an index provider that decides the following step, while
 * getRootId starts the flow and returns -2 once it has navigated or handed control to another
 * stack. selectDevice, onDeviceSelected and the show methods search RouterStore.routerList,
 * connect to a device and open dialogs whose buttons reach UpgradeClickHandler with a code per
 * situation. The connected flag is written by selectDevice and read by getRootId and by step 6 of
 * flow 1.
 */
package app.setup;

import app.activities.BaseFragment;
import app.analytics2.AnalyticsStore;
import app.api.HnapClient;
import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.cache.ProfileInfo;
import app.check.CommonUtils;
import app.device.model.DeviceInfo;
import app.device.session.BackgroundTaskThread;
import app.device.session.RouterStore;
import app.device.session.ScreenBinder;
import app.ui.ItemIcon;
import app.listeners.ClickRunnable;
import app.solbelor.DialogBuilder;
import app.solbelor.MeshSyncManager;
import app.nav.NameProvider;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.presenters.ActionCallback;
import app.presenters.ResultListener;
import discovery.ProgressHelper;
import app.service.TransportContextLoader;
import app.setup2.ChoiceFragment2;
import app.setup2.ConnectFragment;
import app.setup2.CountdownFragment;
import app.setup2.DeviceNameFragment;
import app.setup2.ImageCardFragment;
import app.setup2.ImageIntroFragment;
import app.setup2.InfoFragment;
import app.setup2.MessageFragment;
import app.setup2.MessageWithLinkFragment;
import app.setup2.ProgressCountdownFragment;
import app.setup2.ProgressCountdownFragment2;
import app.setup2.SampleAltFragment;
import app.setup2.SliderSettingFragment;
import app.setup2.StatusFragment;
import app.setup2.TileFragment;
import app.setup2.VerifyFragment;
import app.setup2.WifiInfoFragment;
import app.sparse.ListenerRegistry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannedString;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.DeviceSettings;
import com.drarano.router.hnap.data.FirmwareStatus;
import com.solsalix.unify.activity.KomfyApplication;
import com.solsalix.unify.activity.QRCodeCaptureActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SetupPage extends NavigationStack {
	
	/**
	 * Picks the flow in createFragment and getRootId: 0, 1 or any other value; fixed at
	 * construction.
	 */
	public final int stepType;
	
	/**
	 * Set true by selectDevice when a matching device is found, and by callers such as StepAction;
	 * when it is true, the default branch of getRootId returns -1 instead of pushing step 1, and
	 * flow 1 reads it for its model check and its step 6 text.
	 */
	public boolean connected;
	
	/**
	 * Cast per flow: RouterView for flow 0 and WizardHost for the default flow, while step 4 of
	 * flow 1 casts it to SetupState.
	 */
	public NameProvider state;
	
	/**
	 * Always flow 0; state is not assigned here, so a caller must set it before createFragment or
	 * getRootId casts and uses it.
	 */
	public SetupPage(BaseFragment target, NameProvider cache) {
		super(target, cache);
		this.stepType = 0;
	}

	public SetupPage(NavigationStack previous, int type) {
		super(previous);
		this.stepType = type;
		// Type 2 leaves connected false and state null; every other type copies the previous
		// stack's name provider, which must be a SetupState or the cast throws ClassCastException.
		switch (type)
		{
			case 2: {		
				break;
			}
			default:
				connected = false;
				state = (SetupState)previous.getNameProvider();
				break;
		}
	}
	
	@Override
	public final StackFragment createFragment(int step) {
		// Stays null for a step number no case handles, and for COVR titles at step 2 of the
		// default flow, so callers can get null back.
		StackFragment fragment = null;
		
		switch (this.stepType) 
		{
			case 0: {
				RouterView state = (RouterView)this.state;
				
				switch (step)
				{
					case 1: {
						MessageFragment msg = MessageFragment.create(null, 2131690165, 2131689864, state.getStepCount());
						msg.indexProvider = new TransportContextLoader(23);
						fragment = msg;
						break;
					}
					case 2: {
						ProgressCountdownFragment pcf = new ProgressCountdownFragment();
						pcf.skipPop = true;
						pcf.setTextResId(2131690152);
						// Countdown length comes from the boot time configured for this page's
						// title.
						pcf.maxProgress = DeviceConfigManager.getBootTime(this.getTitle());
						// skipPop is set twice; setting it again has no further effect.
						pcf.skipPop = true;
						pcf.indexProvider = new TransportContextLoader(13);
						fragment = pcf;
						break;
					}
					case 3: {
						ConnectFragment connect = new ConnectFragment();
						connect.info = state.getCategoryId();
						connect.indexProvider = new TransportContextLoader(8);
						fragment = connect;
						break;
					}
					case 4: {
						MessageFragment msg = MessageFragment.create(null, 2131690186, 2131690016, state.getIndex());
						msg.indexProvider = new TransportContextLoader(7);
						fragment = msg;
						break;
					}
					case 5: {	
						// True only when the mesh version string equals DSM00 exactly; the same
						// flag goes to the card and to its ChoiceTask.
						boolean isDsm00 = RouterStore.wanSettings.getMeshVersion().equals("DSM00");
						ImageCardFragment iCardFragment = new ImageCardFragment();
						iCardFragment.delayMillis = DeviceConfigManager.getSyncTime(this.getTitle());
						// The sync state is polled every five seconds whatever the model.
						iCardFragment.cardIndex = 5;
						iCardFragment.callbackUri = isDsm00;
						iCardFragment.indexProvider = new ChoiceTask(this, isDsm00, 0);
						fragment = iCardFragment;
						break;
					}
					case 6: {
						ItemIcon back = new ItemIcon(2131231738, 2131690136);
						ItemIcon front = new ItemIcon(2131231721, 2131690015);
						SliderSettingFragment ssf = new SliderSettingFragment();
						ssf.setup(2131689861, back, front);
						// Step 8 uses the same task type with mode 0.
						ssf.indexProvider = new ModeSwitchTask(this, 1);
						fragment = ssf;
						break;
					}
					case 7: {
						StatusFragment statusFragment = new StatusFragment();
						statusFragment.textResId = 2131690361;
						statusFragment.indexProvider = new TransportContextLoader(15);
						fragment = statusFragment;
						break;
					}
					case 8: {
						MessageFragment msg = MessageFragment.create(null, 2131690165, 2131690330, state.getFlag());
						msg.indexProvider = new ModeSwitchTask(this, 0);
						fragment = msg;
						break;
					}
					case 9: {
						ChoiceFragment2 chooser = new ChoiceFragment2();
						chooser.info = state.getNetworkModel();
						chooser.indexProvider = new TransportContextLoader(12);
						fragment = chooser;
						break;
					}
					case 10: {
						ImageIntroFragment imageIntroFragment = new ImageIntroFragment();
						imageIntroFragment.skipPop = true;
						// Steps 10 and 13 take their next index from a StatusCodeTask rather than
						// a TransportContextLoader.
						imageIntroFragment.indexProvider = new StatusCodeTask(14);
						fragment = imageIntroFragment;
						break;
					}
					case 11: {
						WifiInfoFragment info = new WifiInfoFragment();
						info.isValid = true;
						info.indexProvider = new TransportContextLoader(5);
						fragment = info;
						break;
					}
					case 12: {
						MessageFragment msg = MessageFragment.create(null, 2131690186, 2131690016, state.getIndex());
						msg.indexProvider = new TransportContextLoader(6);
						fragment = msg;
						break;
					}
					case 13: {
						SampleAltFragment altFrag = new SampleAltFragment();
						altFrag.sampleType = state.getCount(); 
						altFrag.indexProvider = new StatusCodeTask(13);
						fragment = altFrag;
						break;
					}
					case 14: {
						TileFragment tile = new TileFragment();
						tile.info = state.getPageModel();
						tile.skipPop = true;
						tile.indexProvider = new TransportContextLoader(20);
						fragment = tile;
						break;
					}
				}
				break;
			}
			case 1: {
				switch (step)	
				{
					case 1: {
						// SetFWAlreadyRan runs on the device as a side effect of building this
						// page, each time step 1 is created.
						RouterStore.getDevice().SetFWAlreadyRan();
						MessageFragment mInfo = MessageFragment.create(null, 
								2131689936, 
								2131691102, 
								2131231465);
						
						mInfo.setPrimaryText(2131689522);
						mInfo.layoutId = 2131493107;
						mInfo.indexProvider = new TransportContextLoader(23);
						fragment = mInfo;
						break;
					}
					case 2: {
						
						// One-element array so the ActionCallback and the ClickRunnable share one
						// mutable abort flag; a plain boolean would be copied into each.
						boolean[] abort = new boolean[1];
						abort[0] = false;
						
						ProgressCountdownFragment view = new ProgressCountdownFragment();
						view.setTextResId(2131691093);
						view.maxProgress = 30;
						view.skippable = true;
						view.indexProvider = new ActionCallback(abort, 15);
						view.pendingAction = new ClickRunnable(abort, 13, view);
						fragment = view;
						break;
					}
					case 3: {
						CountdownFragment cdf = new CountdownFragment();
						cdf.autoStart = true;
						// Three times the sync time for the title; a sync time of 60 gives 180.
						cdf.maxProgress = DeviceConfigManager.getSyncTime(this.getTitle()) * 3;
						cdf.indexProvider = new ResultListener(this, 14, cdf);
						cdf.pendingAction = new ClickRunnable(this, 14, cdf);
						fragment = cdf;
						break;
					}
					case 4: {
						MessageFragment msg = MessageFragment.create(null, 2131691100, 2131691099, ((SetupState)this.state).getProgress());
						msg.indexProvider = new TransportContextLoader(13);
						fragment = msg;
						break;
					}
					case 5: {
						// Both flags go to the UpdateRunnable set as pendingAction and to the
						// ResultListener that picks the next index, so the two share one halt
						// state and one attempted state.
						AtomicBoolean haltExecution = new AtomicBoolean(false);
						AtomicBoolean attempted = new AtomicBoolean(false);
						ProgressCountdownFragment pcf = new ProgressCountdownFragment();
						pcf.layoutOverride =  2131492975;
						pcf.setTextResId(2131689847);
						pcf.skippable = true;
						pcf.skipPop = true;
						// 300 times the sync time; a sync time of 2 gives 600.
						pcf.maxProgress = 300 * DeviceConfigManager.getSyncTime(this.getTitle());
						pcf.completed = true;
						pcf.pendingAction = new UpdateRunnable(0, attempted, this, pcf, haltExecution);
						pcf.indexProvider = new ResultListener(haltExecution, 15, attempted);
						fragment = pcf;
						break;
					}
					case 6: {
						// The body text depends on connected, so that flag must be settled before
						// this step is built.
						MessageFragment mInfo = MessageFragment.create(null, 
								2131691105, 
								this.connected ? 2131691104 : 2131691103, 
								2131231469);
						
						mInfo.layoutId = 2131493107;
						mInfo.indexProvider = new TransportContextLoader(5);
						fragment = mInfo;
						break;
					}
					case 7: {
						Device info = RouterStore.getDevice();
						// A device with IsFOTAAlreadySet true gets a fixed message page; otherwise
						// a bare MessageFragment with another layout gets a ResultListener that
						// receives the device.
						if (info.IsFOTAAlreadySet()) {
							MessageFragment mInfo = MessageFragment.create(null, 
									2131691096, 
									2131691095,
									2131231468);
							
							mInfo.layoutId = 2131493107;
							mInfo.indexProvider = new TransportContextLoader(5);
							fragment = mInfo;
						} else {
							MessageFragment receiver = new MessageFragment();
							receiver.layoutId = 2131493187;				
							receiver.indexProvider = new ResultListener(receiver, 13, info);
							fragment = receiver;
						}
						break;
					}
					case 8: {	
						WifiInfoFragment wInfo = new WifiInfoFragment();
						wInfo.isValid = true;
						wInfo.indexProvider = new ActionCallback(this, 16);
						fragment = wInfo;
						break;
					}
					case 9: {
						ProgressCountdownFragment pcf = new ProgressCountdownFragment();
						pcf.setTextResId(2131690152);
						pcf.maxProgress = 30;
						pcf.skippable = true;
						pcf.skipPop = true;
						pcf.indexProvider = new TransportContextLoader(14);
						fragment = pcf;
						break;
					}
				}
				break;
			}
			default: {
				WizardHost info = (WizardHost)this.state;
				
				switch (step)
				{	
					case 1: {
						MessageFragment mInfo = MessageFragment.create(null, 
								2131690107, 
								2131690106, 
								2131231349);
						// This provider is replaced by the ActionCallback assigned a few lines
						// below, so that one decides the next index.
						mInfo.indexProvider = new TransportContextLoader(23);
						mInfo.secondaryTextRes = 2131690109;
						TextView secondary = mInfo.secondaryButton;
						// The text is set on the button directly only when secondaryButton is
						// non-null; secondaryTextRes holds the same id in both cases.
						if (secondary != null) {
							secondary.setText(2131690109);
						}
						mInfo.setPrimaryText(2131690100);
						mInfo.indexProvider = new ActionCallback(mInfo, 17);
						fragment = mInfo;
						break;
					}
					case 2: {
						// For COVR titles selectDevice runs right away and no fragment is built,
						// so this step returns null.
						if (this.getTitle().contains("COVR")) {
							// Select the mesh device directly
							this.onTopResumed();
							this.selectDevice(true);
						} else {
							String title = this.getTitle();
							// Titles without COVR get a wait page with a 30 second timeout,
							// labelled with the title, and UpgradeStateAction mode 3 picks what
							// follows.
							ProgressCountdownFragment2 waitFrag = new ProgressCountdownFragment2();
							waitFrag.timeoutSeconds = 30;
							waitFrag.networkName = title;
							waitFrag.indexProvider = new UpgradeStateAction(this, 3);
							fragment = waitFrag;
						}
						break;
					}
					case 3: {
						// Both conditions are needed for the name page; a COVR title of an
						// unsupported model gets the info page, with action mode 1 instead of 0.
						if (this.getTitle().contains("COVR") && CommonUtils.isSupportedModel(getTitle()))
						{
							fragment = new DeviceNameFragment();
							fragment.indexProvider = new UpgradeStateAction(this, 0);
						} else {
							fragment = new InfoFragment();
							fragment.indexProvider = new UpgradeStateAction(this, 1);
						}
						break;
					}
					case 4: {
						MessageFragment mInfo = MessageFragment.create(null, 
								2131690069, 
								2131690067, 
								2131231513);
						mInfo.setPrimaryText(2131690041);
						mInfo.indexProvider = new TransportContextLoader(7);
						fragment = mInfo;
						break;
					}
					case 5: {
						fragment = new VerifyFragment();
						fragment.indexProvider = new UpgradeStateAction(this, 2);
						break;
					}
					case 6: {
						StringBuilder sb = new StringBuilder();
						
						// Firmware version of the first known model entry, 9.99 when there is none
						Iterator iter = DeviceConfigManager.instance.findByModel(this.getTitle()).iterator();
						double version = 9.99;
						if (iter.hasNext())
						{
							version = ((DeviceModel)iter.next()).addOn.firmwareVersion;
						}
						// Appending the double gives its Java text, so 9.99 becomes "9.99"; the
						// empty append adds nothing.
						String version2 = sb.append(version).append("").toString();
						// info is the WizardHost cast of state, so state must be set before this
						// step is built.
						final int imageId = info.getImageId();
						MessageWithLinkFragment mesh2Frag = new MessageWithLinkFragment();
						mesh2Frag.setMessage(2131689754, version2);
						
						mesh2Frag.imageRes = imageId;
						ImageView imageView = mesh2Frag.imageView;
						// The image is applied directly only when the view already exists.
						// Otherwise the stored imageRes is used later.
						if (imageView != null) {
							imageView.setImageResource(imageId);
							// 8 is View.GONE, so the sample view is hidden when the image is
							// applied here.
							mesh2Frag.sampleView.setVisibility(8);
						}
						mesh2Frag.indexProvider = new TransportContextLoader(5);
						fragment = mesh2Frag;
						break;
					}
				}
				break;
			}
		}
		
		return fragment;
	}
	
	@Override
	public final int getRootId()
	{
		// Returned only by the default flow when connected is true and the title has no COVR;
		// every other path returns -2.
		int result = -1;
		switch (this.stepType)
		{
			case 0: {
				// Flow 0 hands off to a RouterSetupPresenter over this page; that presenter's own
				// root id is ignored and -2 is returned.
				RouterSetupPresenter stack = new RouterSetupPresenter(this);
				((RouterView)this.state).setExtendEnabled(true);
				// Allow RouterSetup to send results back
				stack.defaultIndexProvider = new ResultListener(this, 12, stack);
				stack.getRootId();
				return -2;
			}
			case 1: {

				Context context = KomfyApplication.appContext;
				
				// Region of the current time zone
				ArrayList timezones = RouterStore.cachedRouters;
				// cachedRouters and cachedClients are read as parallel lists: if the default zone
				// ID sits at index 3 of the first, the region is element 3 of the second; an ID
				// that is not listed gives OTHERS.
				String region = timezones.indexOf(TimeZone.getDefault().getID()) != -1
						? (String) RouterStore.cachedClients.get(timezones.indexOf(TimeZone.getDefault().getID()))
						: "OTHERS";
				
				AnalyticsStore events = AnalyticsStore.instance;
				
				DeviceSettings deviceSet = RouterStore.getDevice().deviceSettings;
				
				ArrayList eventList = (ArrayList) events.events;
				// Set only when one event matches model name, hardware version, firmware version
				// and region exactly; a null or empty list leaves it false, and the flow ends at
				// -3.
				boolean found = false;
				
				if (eventList != null && !eventList.isEmpty())
				{
					
					for (ProfileInfo event : (ArrayList<ProfileInfo>)events.events)
					{
						
						// If has right model
						if (event.title.compareTo(deviceSet.ModelName) == 0)
						{
							// If has right hardwareversion
							if (event.type.compareTo(deviceSet.HardwareVersion) == 0)
							{
								// If has right version of firmware
								if (event.code.compareTo(deviceSet.FirmwareVersion) == 0)
								{
									// If allowed region
									if (event.items.contains(region))
									{	
										found = true;
										break;
									}
								}
							}
						}
					}
				}	
				
				// && binds tighter than ||, so this reads: found, and either connected with a
				// model number containing 500, or not connected with a dcs containing 9430.
				if (found && (this.connected && RouterStore.currentRouter.modelNumber.contains("500")
						|| !this.connected && RouterStore.currentRouter.dcs.contains("9430")))
				{
					this.onTopResumed();
					try {
						// The first status result is discarded; the check repeats after a 10
						// second sleep, which blocks the calling thread.
						HnapClient.getFirmwareStatus();
						SystemClock.sleep(10000L);
						FirmwareStatus status = HnapClient.getFirmwareStatus();
						boolean newer = false;
						try {
							// Versions are compared part by part, so "1.10" counts as higher than
							// "1.9". A version that cannot be parsed leaves newer false.
							newer = app.router.ui.FirmwareUpdateFragment.compareVersions(status.LatestFWVersion, status.CurrentFWVersion) > 0;
						} catch (Throwable t) {
							t.printStackTrace();
						}
						// Newer firmware goes to step 1; otherwise, and on any exception, the flow
						// navigates to -3.
						if (newer) {
							this.navigate(1);
							return -2;
						}
						this.navigate(-3);
						return -2;
					} catch (Throwable t) {
						this.navigate(-3);
						return -2;
					}
				}
				
				this.navigate(-3);
				return -2;
			}
			default: {
				// COVR titles go to selectDevice(false); other titles push step 1 over the top
				// fragment unless already connected.
				if (this.getTitle().contains("COVR"))
				{
					selectDevice(false);
				} else {
					if (this.connected)
					{
						return result;
					}
					this.pushFragment(1, this.getTopFragment());
				}
				return -2;
			}
		}
	}
	
	public void selectDevice(boolean isUserSelected)
	{
		// Supported models search for a COVR device; the rest look further down for an exact title
		// match.
		boolean isSupported = CommonUtils.isSupportedModel(getTitle());
		
		DeviceInfo M2LocPtr = null;
		
		if (isSupported)
		{
			// Only a user-started selection refreshes the router list before it is searched.
			if (isUserSelected)
			{					
				Context context = KomfyApplication.appContext;
				ProgressHelper.refreshRouterList();
			}
			
			DeviceInfo match = null;
			
			Iterator iterator = RouterStore.routerList.iterator();
			while (iterator.hasNext())
			{
				DeviceInfo info = (DeviceInfo) iterator.next();
				// First supported covr device
				if (info.modelNumber.toLowerCase().contains("covr") && info.isMedeleine()
						&& CommonUtils.isSupportedModel(info.modelNumber))
				{
					match = info;
					break;
				}
			}
			
			if (match != null)
			{
				// For COVR-P2500 the match must have exactly that model to go on to -3; any other
				// match opens a dialog with code 0.
				if (this.getTitle().contentEquals("COVR-P2500")) 
				{	
					if (match.modelNumber.contentEquals(this.getTitle())) {
						this.connected = true;
						this.navigate(-3);
						return;
					}
					DialogBuilder dialogBuilder = new DialogBuilder();
					dialogBuilder.iconResId = 2131690102;
					dialogBuilder.themeResId = 2131689556;
					dialogBuilder.positiveListener = new UpgradeClickHandler(this, 0);
					dialogBuilder.show(this.getTopFragment().l());
					return;
				}
				// Only COVR-C1210, COVR-C1200 and COVR-2200 matches are connected on a
				// BackgroundTaskThread with code 12; any other model shows the error dialog.
				if (!match.modelNumber.contentEquals("COVR-C1210") && !match.modelNumber.contentEquals("COVR-C1200")
						&& !match.modelNumber.contentEquals("COVR-2200")) 
				{
					this.showErrorDialog();
					return;
				}
				onTopResumed();
				new BackgroundTaskThread(this, 12, match, false).start();
				return;
			}
			
			// With no match, a listed COVR-2600R shows the incompatible dialog whether or not the
			// user started the search.
			for (DeviceInfo r : (ArrayList<DeviceInfo>) RouterStore.routerList)
			{
				if (r.modelNumber.contentEquals("COVR-2600R")) {
					this.showIncompatibleDialog();
					return;
				}
			}
			
			if (isUserSelected) {
				for (DeviceInfo r : (ArrayList<DeviceInfo>) RouterStore.routerList) {
					// COVR-2600R was already caught by the loop above, so only COVR-1100 can reach
					// the dialog here.
					if (r.modelNumber.contentEquals("COVR-2600R") || r.modelNumber.contentEquals("COVR-1100")) {
						this.showIncompatibleDialog();
						return;
					}
				}
			
				// A session that exists while no QR capture is running opens a layout whose
				// registered click goes to UpgradeClickHandler code 5; otherwise the error dialog
				// shows.
				if (RouterStore.sessionState != null && !QRCodeCaptureActivity.captureActive) {
					androidx.fragment.app.Fragment topFragment = this.getTopFragment();
					ListenerRegistry registry = new ListenerRegistry();
					registry.register(2131296920, new UpgradeClickHandler(this, 5));
					android.support.v4.media.session.a_2.x0(topFragment.getActivity(), 2131493174, null, registry);
					return;
				}
				
				this.showErrorDialog();
				return;
			}
			
			// A search the user did not start that finds no match moves on to step 1.
			this.navigate(1);
			return;
		}
		
		if (isUserSelected) {
			Context context = KomfyApplication.appContext;
			ProgressHelper.refreshRouterList();
		}

		// Last listed device with the same model name
		for (DeviceInfo info : (ArrayList<DeviceInfo>) RouterStore.routerList)
		{
			if (info.modelNumber.contentEquals(this.getTitle()) && info.isMedeleine())
			{
				M2LocPtr = info;
			}
		}

		// onTopHidden runs before each outcome below: the code 2 dialog, the error dialog or step
		// 1.
		this.onTopHidden();

		if (M2LocPtr != null)
		{
			// connected is set as soon as a match exists, before the user answers the code 2
			// dialog.
			this.connected = true;
		
			DialogBuilder dialogBuilder = new DialogBuilder();
			dialogBuilder.iconResId = 2131690098;
			dialogBuilder.themeResId = 2131689556;
			dialogBuilder.positiveListener = new UpgradeClickHandler(this, 2);
			dialogBuilder.show(this.getTopFragment().l());
			return;
		} 
		
		if (isUserSelected)
		{
			this.showErrorDialog();
			return;
		}
		
		this.navigate(1);
	}
	
	public void onDeviceSelected(DeviceInfo selectedDevice) {
		// Connect to the device
		boolean isSuccess = HnapClient.connectDevice(selectedDevice.state, RouterStore.getStoredPassword(this.getTopFragment().j(), selectedDevice.mac));
		
		// If couldn't connect
		if (!isSuccess) {
			// selectedIndex keeps the failed device's state value before the flow moves to step 3.
			MeshSyncManager.getInstance().selectedIndex = selectedDevice.state;
			this.navigate(3);
			return;
		}
		
		try {
			// Versions are compared as doubles, so "1.10" reads as 1.1 and counts below 1.2; an
			// equal or higher version opens the code 1 dialog and stops, while a parse error falls
			// through to the status check.
			if (Double.parseDouble(RouterStore.getDevice().deviceSettings.FirmwareVersion) >= RouterStore.wanSettings.addOn.firmwareVersion) {
				DialogBuilder dialogBuilder = new DialogBuilder();
				dialogBuilder.iconResId = 2131690098;
				dialogBuilder.themeResId = 2131689556;
				dialogBuilder.positiveListener = new UpgradeClickHandler(this, 1);
				dialogBuilder.show(this.getTopFragment().l());
				return;
			}
		} catch (Throwable t) {
			// Unreadable firmware version, continue with the status check
		}
		
		try {
			String decodeStatus;
			// Keeps polling while the status says DETECTING, sleeping for the seconds after
			// "DETECTING_". For example, "DETECTING_5" waits 5000 ms. A status without that suffix
			// throws, and the catch below then shows the same dialog as a failed connection.
			for (decodeStatus = HnapClient.getCurrentInternetStatus(true); decodeStatus.contains("DETECTING"); decodeStatus = HnapClient.getCurrentInternetStatus(false)) {
				// Wait the reported number of seconds before asking again
				int timeMs = Integer.parseInt(decodeStatus.split("DETECTING_")[1]) * 1000;
				SystemClock.sleep(timeMs);
			}
			
			// Any final status other than ok_connected, in any letter case, gets the code 3
			// dialog, the same as an exception.
			if (decodeStatus.compareToIgnoreCase("ok_connected") == 0) {
				this.showUpdateNotice();
			} else {
				DialogBuilder dialogBuilder = new DialogBuilder();
				dialogBuilder.iconResId = 2131690101;
				dialogBuilder.themeResId = 2131689556;
				dialogBuilder.positiveListener = new UpgradeClickHandler(this, 3);
				dialogBuilder.show(this.getTopFragment().l());
			}
		} catch (Throwable t) {			
			DialogBuilder dialogBuilder = new DialogBuilder();
			dialogBuilder.iconResId = 2131690101;
			dialogBuilder.themeResId = 2131689556;
			dialogBuilder.positiveListener = new UpgradeClickHandler(this, 3);
			dialogBuilder.show(this.getTopFragment().l());
		}
	}
	
	public void showIncompatibleDialog()
	{
		DialogBuilder dialogBuilder = new DialogBuilder();
		dialogBuilder.iconResId = 2131690068;
		dialogBuilder.themeResId = 2131690103;
		dialogBuilder.positiveListener = new UpgradeClickHandler(this, 4);
		dialogBuilder.show(this.getTopFragment().l());
	}
	
	public void showUpdateNotice() {
		Object[] args = new Object[1];
		args[0] = TextUtils.htmlEncode(Double.toString(RouterStore.wanSettings.addOn.firmwareVersion));
		// The resource text goes to HTML and back so that its styling survives String.format;
		// htmlEncode escapes the version, and 1.2 enters the placeholder as "1.2".
		CharSequence s = Html.fromHtml(String.format(Html.toHtml(new SpannedString(this.getTopFragment().j().getText(2131690087))), args));
		
		ScreenBinder callback = new ScreenBinder(s, 13);
		
		DialogBuilder dialogBuilder = new DialogBuilder();
		// The dialog message is the plain text, while the ScreenBinder keeps the styled sequence.
		dialogBuilder.message = s.toString();
		dialogBuilder.themeResId = 2131690103;
		dialogBuilder.positiveListener = new UpgradeClickHandler(this, 7);
		dialogBuilder.accountCallback = callback;
		dialogBuilder.show(this.getTopFragment().l());
	}
	
	public void showErrorDialog() {
		DialogBuilder dialogBuilder = new DialogBuilder();
		dialogBuilder.iconResId = 2131690104;
		dialogBuilder.themeResId = 2131690103;
		dialogBuilder.positiveListener = new UpgradeClickHandler(this, 6);
		dialogBuilder.show(this.getTopFragment().l());
	}

	/** Where the firmware update's worker posts its progress: the main thread. */
	public final Handler getUiHost() {
		// A new Handler is created on each call; every one posts to the main looper.
		return new Handler(Looper.getMainLooper());
	}

	/** The firmware update's worker ends here: the wait page goes to the index its provider gives. */
	public final void onUpdateFinished() {
		// The top fragment must be a StackFragment with a non-null indexProvider, or the cast or
		// the call throws.
		StackFragment page = (StackFragment) this.getTopFragment();
		this.navigate(page.indexProvider.getIndex());
	}
}

package app.listeners;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activities.BaseFragment;
import app.api.HnapClient;
import app.cache.DeviceConfigManager;
import app.dialogs.SettingsTask;
import app.nav.StackFragment;
import app.parental.schedule.ParentalScheduleFragment;
import app.parental.schedule.ProfileTask;
import app.router.ui.ConfigItemsFragment;
import app.setup.RouterCheckFlow;
import app.setup.SetupPage;
import app.setup.WanSetupFlow;
import app.setup.WanSetupStep;
import app.setup2.LoginFragment;
import app.solbelor.AlertBuilder;
import app.solbelor.DialogBuilder;
import app.solbelor.DialogButtonClickListener;
import app.solbelor.DialogKeyListener;
import app.solbelor.SecondaryButtonClickListener;
import app.solbelor.SingleInstanceDialog;

import com.drarano.router.hnap.data.ClientInfoV2Settings;
import com.drarano.router.hnap.data.DeviceSettings;
import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.HNAPObject;
import com.drarano.router.hnap.data.ProfileSettingsV2Lite;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Runs one of several small UI or background jobs, chosen by kind; target and data are cast to
 * the types that kind expects. Kinds 21 and 22 build and show the dialogs of DialogBuilder and
 * AlertBuilder on the main thread.
 */
public final class ClickRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object data;

    public ClickRunnable(Object target, int kind, Object data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // Removes the fragment; after the state is saved the removal is kept and
                // Main2Activity replays it on resume.
                Main2Activity activity = (Main2Activity) target;
                Fragment fragment = (Fragment) data;
                try {
                    // The page on top of the back stack hands its entry to the next page shown.
                    if (fragment == activity.getCurrentFragment()) {
                        activity.detachedPage = fragment;
                    }
                    activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                } catch (IllegalStateException e) {
                    activity.pendingRemoval = true;
                    activity.pendingFragment = fragment;
                }
                break;
            }
            case 4: {
                // Sends the profile again with its changed schedules, then opens the schedule
                // list as the plain save does.
                ParentalScheduleFragment fragment = (ParentalScheduleFragment) target;
                ProfileSettingsV2Lite settings = new ProfileSettingsV2Lite();
                ArrayList profiles = new ArrayList();
                profiles.add((ParentalProfile) data);
                settings.ModifiedProfiles = profiles;
                try {
                    HnapClient.sendAction("SetProfileSettingsv2Lite", settings).getResult();
                    fragment.scheduleDirty = false;
                    fragment.j().runOnUiThread(new ProfileTask(fragment, 1));
                } catch (Throwable t) {
                    t.printStackTrace();
                    fragment.scheduleUpdate();
                }
                break;
            }
            case 5: {
                // A reply that is neither OK, reboot nor restart is shown as it came.
                BaseFragment fragment = (BaseFragment) target;
                fragment.scheduleUpdate();
                DialogBuilder builder = new DialogBuilder();
                builder.message = (String) data;
                builder.themeResId = 2131689556;
                builder.show(fragment.j());
                break;
            }
            case 6:
                // The internet is reachable again, so the dialog that asked to retry goes away.
                ((SingleInstanceDialog) data).dismiss();
                break;
            case 7: {
                // The firmware row is the one the page leaves for the router's own answer.
                ConfigItemsFragment fragment = (ConfigItemsFragment) ((SettingsTask) target).target;
                fragment.itemThree.setMessage(((DeviceSettings) data).FirmwareVersion);
                break;
            }
            case 8:
                // Saves the client's nickname on the router, off the UI thread.
                saveOnRouter("SetClientInfov2", (ClientInfoV2Settings) data, (BaseFragment) target);
                break;
            case 10:
                // Saves the edited parental profile on the router, off the UI thread.
                saveOnRouter("SetProfileSettingsv2Lite", (ProfileSettingsV2Lite) data, (BaseFragment) target);
                break;
            case 12: {
                // The kept presenter signs in again with what the login page holds; unsure, the
                // flow that reaches this is not built anywhere yet.
                RouterCheckFlow flow = (RouterCheckFlow) target;
                LoginFragment login = (LoginFragment) data;
                flow.presenter.startLogin(login.provider, login.loginEmail.toLowerCase(Locale.getDefault()), login.providerUid, login.providerToken);
                break;
            }
            case 13: {
                // The skippable 30-second wait: the skip sets the shared abort flag.
                boolean[] abort = (boolean[]) target;
                waitThenContinue((StackFragment) data, 30, abort);
                break;
            }
            case 14: {
                // Waits three sync periods of the model, as the page's countdown shows.
                SetupPage page = (SetupPage) target;
                waitThenContinue((StackFragment) data, DeviceConfigManager.getSyncTime(page.getTitle()) * 3, null);
                break;
            }
            case 15: {
                // Detects the WAN type again and goes on to the page it picks.
                WanSetupFlow flow = (WanSetupFlow) target;
                int next = flow.resolveWanType();
                ((BaseFragment) data).scheduleUpdate();
                flow.navigate(next);
                break;
            }
            case 16: {
                WanSetupStep step = (WanSetupStep) target;
                int next = step.detectWanType();
                ((BaseFragment) data).scheduleUpdate();
                step.navigate(next);
                break;
            }
            case 21:
                showDialog((DialogBuilder) target, (Context) data);
                break;
            case 22:
                showAlert((AlertBuilder) target, (Context) data);
                break;
        }
    }

    /**
     * Sends one Set action; a reply that asks for a reboot reboots the router. The page's loading
     * state ends either way.
     */
    private static void saveOnRouter(String action, HNAPObject settings, BaseFragment fragment) {
        try {
            String result = HnapClient.sendAction(action, settings).getResult();
            if (result.toLowerCase(Locale.ROOT).contains("reboot")) {
                HnapClient.reboot();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        fragment.scheduleUpdate();
    }

    /**
     * Sleeps one second at a time until seconds have passed or abort[0] is set, then the page's
     * stack goes to the index its provider gives.
     */
    private static void waitThenContinue(StackFragment page, int seconds, boolean[] abort) {
        for (int i = 0; i < seconds && (abort == null || !abort[0]); i++) {
            SystemClock.sleep(1000L);
        }
        page.owningStack.navigate(page.indexProvider.getIndex());
    }

    /**
     * One-button dialog. messageResId holds the title's string id and iconResId the message's,
     * themeResId the button's; the strings set directly win over them.
     */
    private static void showDialog(DialogBuilder builder, Context context) {
        SingleInstanceDialog dialog = new SingleInstanceDialog(context);
        dialog.priority = builder.limit;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogKeyListener(0));
        dialog.setContentView(builder.style != 0 ? builder.style : R.layout.common_dialog);
        setText(dialog, R.id.text_title, builder.title, builder.messageResId);
        setText(dialog, R.id.text_message, builder.message, builder.iconResId);
        View button = setText(dialog, R.id.button_positive, builder.buttonText, builder.themeResId);
        if (button != null) {
            // Mode 0 dismisses after the listener; a cancelable dialog stays open instead.
            button.setOnClickListener(new DialogButtonClickListener(builder.positiveListener, dialog, builder.cancelable ? 1 : 0));
        }
        if (builder.accountCallback != null) {
            builder.accountCallback.bind(dialog);
        }
        dialog.show();
    }

    /**
     * Two-button alert. gravity holds the title's string id and width the message's; height
     * labels the button of positiveListener and padding that of negativeListener.
     */
    private static void showAlert(AlertBuilder builder, Context context) {
        SingleInstanceDialog dialog = new SingleInstanceDialog(context);
        dialog.priority = builder.limit;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogKeyListener(1));
        dialog.setContentView(builder.style != 0 ? builder.style : R.layout.common_alert);
        setText(dialog, R.id.text_title, builder.title, builder.gravity);
        setText(dialog, R.id.text_message, builder.text, builder.width);
        View positive = setText(dialog, R.id.button_positive, null, builder.height);
        if (positive != null) {
            positive.setOnClickListener(new SecondaryButtonClickListener(builder, dialog, 0));
        }
        View negative = setText(dialog, R.id.button_negative, null, builder.padding);
        if (negative != null) {
            negative.setOnClickListener(new SecondaryButtonClickListener(builder, dialog, 1));
        }
        if (builder.accountCallback != null) {
            builder.accountCallback.bind(dialog);
        }
        dialog.show();
    }

    /**
     * Sets text, or else the string resId, on the dialog's view id and returns the view; a view
     * with neither is hidden. A layout without the view gives null.
     */
    private static View setText(SingleInstanceDialog dialog, int id, CharSequence text, int resId) {
        TextView view = (TextView) dialog.findViewById(id);
        if (view == null) return null;
        if (text != null) {
            view.setText(text);
        } else if (resId != 0) {
            view.setText(resId);
        } else {
            view.setVisibility(View.GONE);
        }
        return view;
    }
}

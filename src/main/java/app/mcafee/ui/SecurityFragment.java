/*
 * Security page that derives a securityState from router and account data, draws one of four
 * layouts for it, and drives a chain of OpenApiHelper requests. refreshView computes the state
 * (1..4) from the RouterStore device settings, from the Logger login flag and from which fragments
 * the parent manager holds. It then sets texts, visibility and ActionClickListener instances,
 * which read the same securityState on click. Replies come to onResponse, which handles request
 * codes 1022, 1023, 1211 and 1619; on success each either calls the next openApiController method
 * or ends the chain. onPause marks the page for a redraw, which onResume performs.
 */
package app.mcafee.ui;

import app.activities.FragmentCallback;
import app.activities.BaseFragment;

import app.device.session.RouterStore;

import app.router.ui.RouterTaskThread;

import app.openapi2.OpenApiHelper;
import app.openapi2.ResponseListener;
import app.openapi2.LoginResponse;
import app.openapi2.ApiResponse;
import app.openapi2.AccountData;

import app.scene.LabelPair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solsalix.unify.activity.Main2Activity;

import java.util.HashMap;

import util.ConditionChecker;

import app.solbelor.DialogBuilder;

import app.signup.ClickDispatcher;
import app.signup.ToggleDispatcher;

import app.check.Logger;

public class SecurityFragment extends BaseFragment implements ResponseListener, FragmentCallback {
    /**
     * Shared API controller, reloaded from the navigator's OpenApiCtrl entry in refreshView and on
     * the state-1 click path; onResponse reads it and detaches from it.
     */
    public OpenApiHelper openApiController;
    /**
     * View returned by BaseFragment.onCreateView; while it is null, showLoading and refreshView do
     * nothing.
     */
    public View rootView;
    /**
     * When true, onCreateView skips the loading step and draws directly, and onResume unregisters
     * the fragment from Main2Activity; it is also copied to LoginOptionsFragment as bypassCloud.
     */
    public boolean loginRequested = false;
    /**
     * Page state 1..4 set in refreshView; 1 is the default and the fallback.
     */
    public int securityState = 1;
    /**
     * Set on pause so that the next resume redraws once; resume clears it before redrawing.
     */
    public boolean refreshPending = false;

    @Override
    public final void onPause() {
        super.onPause();
        this.refreshPending = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.refreshPending) {
            this.refreshPending = false;
            refreshView();
        }
        if (this.loginRequested) {
            ((Main2Activity) j()).unregisterResultListener(this);
        }
    }

    @Override
    public final void onResponse(int i, ApiResponse apiResponse) {
        // A failed reply ends the chain, so the page stops listening until the next tap adds it.
        if (apiResponse.statusCode.intValue() != 200) {
            this.openApiController.removeListener(this);
        }
        // Request codes not listed here fall through every branch, so only the listener removal
        // above applies to them.
        if (apiResponse.requestCode.intValue() == 1022) {
            if (apiResponse.statusCode.intValue() == 200) {
                OpenApiHelper openApiHelper = this.openApiController;
                AccountData accountData = openApiHelper.accountInfo;
                // Stores the returned access token on the shared accountInfo, then continues with
                // fetchRegionInfo for the device id while keeping the listener attached.
                accountData.accessToken = ((LoginResponse) apiResponse.payload).accessToken;
                openApiHelper.fetchRegionInfo(accountData.deviceId);
                return;
            }
            // On failure scheduleUpdate runs before the error is reported; the same order is used
            // in every branch below.
            scheduleUpdate();
            // Event 14 gets its own dialog, whose positive button dispatches ClickDispatcher code
            // 12; other failures go to a_2.A0 with the status and event ids.
            if (apiResponse.eventId.intValue() == 14) {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.message = q(2131689601);
                dialogBuilder.themeResId = 2131689556;
                dialogBuilder.positiveListener = new ClickDispatcher(this, 12);
                dialogBuilder.show(l());
                return;
            }
            android.support.v4.media.session.a_2.A0(this, apiResponse.statusCode, apiResponse.eventId);
        } else if (apiResponse.requestCode.intValue() == 1023) {
            if (apiResponse.statusCode.intValue() == 200) {
                OpenApiHelper openApiHelper2 = this.openApiController;
                // The payload's accessToken is stored as the app token before fetchSiteInformation
                // continues the chain.
                openApiHelper2.accountInfo.appToken = ((LoginResponse) apiResponse.payload).accessToken;
                openApiHelper2.fetchSiteInformation();
                return;
            }
            scheduleUpdate();
            android.support.v4.media.session.a_2.A0(this, apiResponse.statusCode, apiResponse.eventId);
        } else if (apiResponse.requestCode.intValue() == 1211) {
            if (apiResponse.statusCode.intValue() == 200) {
                // Stores the site info under id_site_info before the state check; the non-state-3
                // branch then reads a LabelPair under that key from controllers.
                getNavigator().putObject(apiResponse.payload, "id_site_info");
                // In state 3 the chain continues with applyServerKeys(12) and fetchAccountToken
                // and keeps the listener; otherwise the listener is removed here and the site
                // detail goes to a_2.a.
                if (this.securityState == 3) {
                    OpenApiHelper.applyServerKeys(12);
                    this.openApiController.fetchAccountToken();
                    return;
                }
                this.openApiController.removeListener(this);
                android.support.v4.media.session.a_2.a(this, this.openApiController, ((LabelPair) getNavigator().controllers.get("id_site_info")).detail);
                return;
            }
            scheduleUpdate();
            android.support.v4.media.session.a_2.A0(this, apiResponse.statusCode, apiResponse.eventId);
        } else if (apiResponse.requestCode.intValue() == 1619) {
            if (apiResponse.statusCode.intValue() == 200) {
                // A success payload here is a map: its access_token is saved through Logger for
                // the activity after applyServerKeys(11) runs and the listener is removed.
                String accessToken = (String) ((HashMap) apiResponse.payload).get("access_token");
                OpenApiHelper.applyServerKeys(11);
                this.openApiController.removeListener(this);
                Logger.saveAccessToken((Main2Activity) j(), accessToken);
                scheduleUpdate();
                return;
            }
            scheduleUpdate();
            android.support.v4.media.session.a_2.A0(this, apiResponse.statusCode, apiResponse.eventId);
        }
    }

    @Override
    public final void onResult(Fragment source, Object result) {
        // Any result reported back to this fragment redraws the page.
        refreshView();
    }

    @Override
    public final int getLayoutId() {
        return 2131493075;
    }

    /**
     * True only when account status and the service ability are on, both emails are non-null and
     * equal, and Logger reports a login; every other case returns false.
     */
    public final boolean isMcAfeeEligible() {
        OpenApiHelper openApiHelper;
        OpenApiHelper openApiHelper2;
        if (RouterStore.getDevice().solsaLixSettings.AccountStatus && RouterStore.getDevice().solsaLixAbilitiesStatus.McAfee) {
            if ((openApiHelper = this.openApiController) != null && openApiHelper.accountInfo != null && openApiHelper.accountInfo.email != null && RouterStore.getDevice().solsaLixSettings.Email != null && this.openApiController.accountInfo.email.compareTo(RouterStore.getDevice().solsaLixSettings.Email) == 0) {
                return Logger.isLoggedIn(j());
            }
            if ((openApiHelper2 = this.openApiController) != null && openApiHelper2.accountInfo != null && openApiHelper2.accountInfo.email != null && RouterStore.getDevice().solsaLixSettings.Email != null) {
                this.openApiController.accountInfo.email.compareTo(RouterStore.getDevice().solsaLixSettings.Email);
            }
        }
        return false;
    }

    /**
     * Shows the loading image and text, then starts router task 21.
     */
    public final void showLoading() {
        if (this.rootView != null) {
            ((ImageView) this.contentView.findViewById(2131296518)).setImageResource(2131231044);
            ((TextView) this.contentView.findViewById(2131297226)).setText(2131689785);
            postMessage("");
            new RouterTaskThread(this, 21).start();
        }
    }

    /**
     * Reloads openApiController first because the state checks below read its accountInfo.
     */
    public final void refreshView() {
        if (this.rootView != null) {
            ((ImageView) this.contentView.findViewById(2131296518)).setImageResource(2131231044);
            ((TextView) this.contentView.findViewById(2131297226)).setText(2131689785);
            this.openApiController = (OpenApiHelper) getNavigator().controllers.get("OpenApiCtrl");
            TextView textView = (TextView) this.rootView.findViewById(2131297053);
            View policyLink = (TextView) this.rootView.findViewById(2131297373);
            View infoLayout = (LinearLayout) this.rootView.findViewById(2131297186);
            View actionButton = (RelativeLayout) this.rootView.findViewById(2131297232);
            TextView actionText = (TextView) this.rootView.findViewById(2131297233);
            // While a QRCodeMessage fragment exists, view 2131296593 is shown with a
            // NoOpClickListener, so taps on it do nothing.
            if (getParentFragmentManager().findFragmentByTag("QRCodeMessage") != null) {
                this.rootView.findViewById(2131296593).setVisibility(View.VISIBLE);
                this.rootView.findViewById(2131296593).setOnClickListener(new NoOpClickListener());
            }
            // With no QRCodeMessage fragment and both account status and the service ability on, a
            // CloudServiceRegistered fragment gives 4, a login gives 3 and otherwise 2; any other
            // case gives 1.
            if (getParentFragmentManager().findFragmentByTag("QRCodeMessage") == null && RouterStore.getDevice().solsaLixSettings != null && RouterStore.getDevice().solsaLixSettings.AccountStatus
                    && RouterStore.getDevice().solsaLixAbilitiesStatus != null && RouterStore.getDevice().solsaLixAbilitiesStatus.McAfee) {
                if (getParentFragmentManager().findFragmentByTag("CloudServiceRegistered") != null) {
                    this.securityState = 4;
                } else if (Logger.isLoggedIn(j())) {
                    this.securityState = 3;
                } else {
                    this.securityState = 2;
                }
            } else {
                this.securityState = 1;
            }
            // Overrides the state with 3 when the account is active but the API email is empty or
            // differs from the device email, unless a MainFunctions or QRCodeMessage fragment
            // exists. Example: account status on, ability off gives 1 above, and mismatched emails
            // then make it 3.
            if (RouterStore.getDevice().solsaLixSettings != null && RouterStore.getDevice().solsaLixSettings.AccountStatus
                    && (this.openApiController.accountInfo.email.length() == 0 || RouterStore.getDevice().solsaLixSettings.Email == null || RouterStore.getDevice().solsaLixSettings.Email.compareTo(this.openApiController.accountInfo.email) != 0)
                    && getParentFragmentManager().findFragmentByTag("MainFunctions") == null && getParentFragmentManager().findFragmentByTag("QRCodeMessage") == null) {
                this.securityState = 3;
            }
            // securityState values 1..4 map to indices 0..3
            int stateIndex = ConditionChecker.ordinal(this.securityState);
            if (stateIndex != 0) {
                if (stateIndex != 1) {
                    if (stateIndex != 2) {
                        // Index 3 (securityState 4): hides the policy link, checkbox and button,
                        // and shows view 2131296593 with new text, whose click runs action 1.
                        if (stateIndex == 3) {
                            policyLink.setVisibility(View.GONE);
                            this.contentView.findViewById(2131296296).setVisibility(View.GONE);
                            actionButton.setVisibility(View.GONE);
                            this.rootView.findViewById(2131296593).setVisibility(View.VISIBLE);
                            ((TextView) this.rootView.findViewById(2131296731)).setText(2131690639);
                            this.rootView.findViewById(2131296593).setOnClickListener(new ActionClickListener(this, 1));
                        }
                    } else {
                        // Index 2 (securityState 3): the button is enabled and visible only when
                        // the eligibility check holds. Otherwise it is INVISIBLE, keeping its
                        // layout space, and the text depends on whether the API email is empty.
                        infoLayout.setVisibility(View.GONE);
                        policyLink.setVisibility(View.GONE);
                        actionText.setText(q(2131690635));
                        actionButton.setEnabled(isMcAfeeEligible());
                        this.contentView.findViewById(2131296296).setVisibility(View.GONE);
                        if (isMcAfeeEligible()) {
                            textView.setText(q(2131689789));
                            actionButton.setVisibility(View.VISIBLE);
                        } else {
                            if (this.openApiController.accountInfo.email.length() == 0) {
                                textView.setText(q(2131689582));
                            } else {
                                textView.setText(q(2131689786));
                            }
                            actionButton.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Index 1 (securityState 2): shows the info layout, hides the policy link and
                    // checkbox, and enables the button unconditionally.
                    textView.setText(q(2131689788));
                    infoLayout.setVisibility(View.VISIBLE);
                    policyLink.setVisibility(View.GONE);
                    this.contentView.findViewById(2131296296).setVisibility(View.GONE);
                    actionText.setText(q(2131690626));
                    actionButton.setEnabled(true);
                }
            } else {
                // Index 0 (securityState 1): shows the policy link with action 0 and an unchecked
                // checkbox whose change listener is a ToggleDispatcher given the button and code
                // 11.
                infoLayout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(q(2131690640));
                actionText.setText(q(2131690633));
                actionButton.setVisibility(View.VISIBLE);
                policyLink.setVisibility(View.VISIBLE);
                policyLink.setOnClickListener(new ActionClickListener(this, 0));
                // The overlay is hidden only when no QRCodeMessage fragment is present.
                if (getParentFragmentManager().findFragmentByTag("QRCodeMessage") == null) {
                    this.rootView.findViewById(2131296593).setVisibility(View.GONE);
                }
                this.contentView.findViewById(2131296296).setVisibility(View.VISIBLE);
                ((CheckBox) this.contentView.findViewById(2131296296)).setChecked(false);
                // The box was just unchecked, so this always disables the button.
                actionButton.setEnabled(((CheckBox) this.contentView.findViewById(2131296296)).isChecked());
                ((CheckBox) this.contentView.findViewById(2131296296)).setOnCheckedChangeListener(new ToggleDispatcher(actionButton, 11));
            }
            // Every state gets action 2 on the button, so its clicks take the state-driven path of
            // ActionClickListener.
            actionButton.setOnClickListener(new ActionClickListener(this, 2));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView must be set before showLoading or refreshView, since both return early while it
        // is null.
        this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        boolean loginFlow = this.loginRequested;
        // Outside the login flow, view 2131297175 is shown and the loading path with router task
        // 21 runs; in the login flow the page is drawn at once.
        if (!loginFlow) {
            this.contentView.findViewById(2131297175).setVisibility(View.VISIBLE);
        }
        if (!loginFlow) {
            showLoading();
        } else {
            refreshView();
        }
        return this.rootView;
    }
}

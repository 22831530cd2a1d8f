/*
 * Shows an email-and-password registration screen with an agreement option and an embedded web
 * view. It drives a chain of API requests through an OpenApiHelper taken from the navigator's
 * controllers under "OpenApiCtrl". A 200 reply to 1019 saves the returned account with the typed
 * credentials and asks for region info, and a 200 to 1023 asks for site information. Request 1211
 * stores the site info, starts a SettingsTask and picks the next screen. It registers as listener
 * in onCreateView and onResume and unregisters in onPause and when navigating away.
 */
package app.signup;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.custom.view.edittext.ClearableEditText;

import app.activities.BaseFragment;

import app.presenters.ClickHandler;

import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.ResponseListener;

import app.signin2.AppHelper;

import app.dialogs.FaqWebViewClient;
import app.dialogs.SettingsTask;

import app.scene.LabelPair;

import app.account.AccountFragment;

import app.dialog.timeout.TimeoutStore;

import app.check.CommonUtils;

public class RegisterFragment extends BaseFragment implements ResponseListener {
   public View rootView;
   public RelativeLayout agreeLayout;
   public TextView titleText;
   public TextView linkText;
   public CheckBox agreeCheckBox;
   public ClearableEditText emailInput;
   public ClearableEditText passwordInput;
   public WebView webView;
   public boolean skipNav = false;
   public OpenApiHelper apiController;
   public ApiHolder accountStore;
   /**
    * Loaded in onCreateView and null when nothing is stored; after a 200 reply to 1019 it is
    * replaced by that reply's payload.
    */
   public AccountData account;
   public final ClickHandler clickHandler = new ClickHandler(this, 2);

   @Override
   public final void onPause() {
      super.onPause();
      OpenApiHelper controller = this.apiController;
      if (controller != null) {
         controller.removeListener(this);
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      OpenApiHelper controller = this.apiController;
      // Re-registers only while this fragment is on top, so a fragment covered by another screen
      // does not react to replies.
      if (controller != null && this.getTopFragment() == this) {
         controller.addListener(this);
      }
   }

   @Override
   public final void onDestroyView() {
      if (this.webView != null) {
         // The page is cleared and loading stopped before destroy, and the field is nulled so
         // goBack treats the view as gone.
         this.webView.loadUrl("");
         this.webView.stopLoading();
         this.webView.destroy();
         this.webView = null;
      }

      super.onDestroyView();
   }

   @Override
   public final void onResponse(int i, ApiResponse response) {
      if (response.requestCode == 1019) {
         if (response.statusCode == 200) {
             this.account = (AccountData) response.payload;
             this.account.email = this.emailInput.getText().toString();
             this.account.deviceName = this.emailInput.getText().toString();
             this.account.password = this.passwordInput.getText().toString();
             // The account is saved with the typed email and password before the region request,
             // whose device id comes from the same account.
             CommonUtils.saveUserData(this.getHostContext(), this.accountStore, this.account);
             this.apiController.fetchRegionInfo(this.account.deviceId);
         } else {
            this.hideProgress();
            int baseCode;
            if (response.eventId == -1) {
               // When eventId is -1, the status code carries both parts: 40312 splits into base
               // 40300 and sub-code 12.
               baseCode = response.statusCode - response.statusCode % 100;
               int subCode = response.statusCode % 100;
               android.support.v4.media.session.a_2.A0(this, baseCode, subCode);
            } else {
               android.support.v4.media.session.a_2.A0(this, response.statusCode, response.eventId);
            }
         }

      } else if (response.requestCode == 1023) {
         if (response.statusCode == 200) {
            this.apiController.fetchSiteInformation();
         } else {
            this.hideProgress();
            android.support.v4.media.session.a_2.A0(this, response.statusCode, response.eventId);
         }

      } else if (response.requestCode == 1211) {
         // Site info is stored only on success, but the settings task and the navigation below run
         // for any status.
         if (response.statusCode == 200) {
            this.accountStore.putObject(response.payload, "id_site_info");
         }

         int type = 1;
         SettingsTask task = new SettingsTask(this, type);
         task.start();
         // True only when neither a "CloudService" nor a "KeepUpdated" fragment is present and
         // skipNav is false. Then a previous "MainFunctions" screen is returned to, and any other
         // previous screen is replaced by the account screen.
         boolean skip = this.getParentFragmentManager().findFragmentByTag("CloudService") == null && this.getParentFragmentManager().findFragmentByTag("KeepUpdated") == null && !this.skipNav;
         if (skip) {
            String tag = this.findPreviousBaseFragment().getTag();
            if (tag.compareTo("MainFunctions") == 0) {
               this.hideProgress();
               this.exitPage();
            } else {
               this.hideProgress();
               this.detachFragment(this);
               AccountFragment fragment = new AccountFragment();
               int costIn = 2130772004;
               int costOut = 2130772005;
               int costIn2 = 2130772002;
               int costOut2 = 2130772003;
               this.navigateDelayed(fragment, "MyAccount", costIn, costOut, costIn2, costOut2);
            }
         } else if (android.support.v4.media.session.a_2.i("Enable")) {
            // Reads the entry under "id_site_info", the same key the payload was stored under
            // above, and passes its detail string on.
            TimeoutStore navi = this.getNavigator();
            LabelPair pair = (LabelPair)navi.controllers.get("id_site_info");
            String token = pair.detail;
            android.support.v4.media.session.a_2.a(this, this.apiController, token);
         } else {
            this.hideProgress();
         }

      }
   }

   /**
    * Closes the busy dialog.
    */
   private void hideProgress() {
      this.hideLoading();
   }

   @Override
   public final int getLayoutId() {
      return 2131492993;
   }

   @Override
   public final void navigateDelayed(androidx.fragment.app.Fragment fragment, String tag, int costIn, int costOut, int costIn2, int costOut2) {
      // The animation arguments from callers are ignored in favour of fixed ones; the listener is
      // then dropped so the replaced screen gets no further replies.
      super.navigateDelayed(fragment, tag, 2130772004, 2130772005, 2130772002, 2130772003);
      OpenApiHelper compModel = this.apiController;
      if (compModel != null) {
         compModel.removeListener(this);
      }
   }

   @Override
   public final void goBack() {
      // Back first clears and hides a visible web view (0 is VISIBLE, 8 is GONE); only when none
      // is shown does it leave the page.
      boolean webViewVisible = this.webView != null && this.webView.getVisibility() == 0;
      if (webViewVisible) {
         this.webView.loadUrl("");
         this.webView.setVisibility(8);
      } else {
         this.exitPage();
      }
   }

   public final void bindViews() {
      // Needs rootView to be set, so it is called from onCreateView after inflation.
      this.agreeLayout = (RelativeLayout)this.rootView.findViewById(2131297204);
      this.titleText = (TextView)this.rootView.findViewById(2131297214);
      this.linkText = (TextView)this.rootView.findViewById(2131297212);
      this.agreeCheckBox = (CheckBox)this.rootView.findViewById(2131296935);
      this.webView = (WebView)this.rootView.findViewById(2131296777);
      WebSettings settings = this.webView.getSettings();
      settings.setAllowFileAccess(true);
      settings.setJavaScriptEnabled(true);
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      settings.setSupportZoom(true);
      settings.setBuiltInZoomControls(true);
      settings.setCacheMode(1);
      settings.setDefaultTextEncodingName("utf-8");
      this.webView.setWebViewClient(new FaqWebViewClient(this, 1));
      this.titleText.setText(Html.fromHtml(this.getString(2131689487) + " <font color=\"#18CEF9\">" + this.getString(2131689479) + "</font>"));
      // Mode 0 of DebouncedTouchListener swaps this screen for the sign-up options screen.
      this.titleText.setOnTouchListener(new DebouncedTouchListener(0, this));
      this.emailInput = (ClearableEditText)this.rootView.findViewById(2131297031);
      this.passwordInput = (ClearableEditText)this.rootView.findViewById(2131297292);
      AppHelper listener1 = new AppHelper(this, 13);
      this.passwordInput.setListener(listener1);
      AccountData current = this.account;
      if (current != null) {
         // Saved credentials are prefilled only for an account with a non-empty access token.
         if (!TextUtils.isEmpty(current.accessToken)) {
            AccountData saved = this.account;
            String email = saved.email;
            String password = saved.password;
            this.emailInput.setText(email);
            this.passwordInput.setText(password);
         }
      }

      View layout = this.agreeLayout;
      ClickHandler clickHandler = this.clickHandler;
      // One shared ClickHandler serves both the agreement row and the link text.
      layout.setOnClickListener(clickHandler);
      this.linkText.setOnClickListener(clickHandler);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = super.onCreateView(inflater, container, savedInstanceState);

      try {
         // Any exception in this block is printed and the view is still returned, which can leave
         // fields such as apiController null; onPause and onResume check for that.
         this.toolbarHolder = android.support.v4.media.session.a_2.T(this.getHostContext(), this.getString(2131691733), 0, new app.logging.ClickHandler(this, 17));
         TimeoutStore navigatorContext = this.getNavigator();
         // The navigator object doubles as the account store; if it is not an ApiHolder, the cast
         // throws and the catch below takes over.
         this.accountStore = (ApiHolder) navigatorContext;
         OpenApiHelper apiHelper = (OpenApiHelper)navigatorContext.controllers.get("OpenApiCtrl");
         this.apiController = apiHelper;
         apiHelper.addListener(this);
         this.account = CommonUtils.loadUserData(this.getHostContext(), this.accountStore);
         this.bindViews();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return this.rootView;
   }
}

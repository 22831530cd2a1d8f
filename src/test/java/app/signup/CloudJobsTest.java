package app.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.cache.DeviceConfigManager;

import app.openapi2.OpenApiHelper;
import app.solbelor.SingleInstanceDialog;

import cloud.CloudStandIn;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.karumi.dexter.DexterActivity;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Launch2Activity;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.fragment.view.SideMenu;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import start.StartTest;

/** The cloud account's jobs, each from the start against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {

    /** Each test starts as a fresh process: no dialog of an earlier test is on screen. */
    @Before
    public void freshProcess() {
        SingleInstanceDialog.currentDialog = null;
    }

    /** Side menu, My account with no token: the login options. */
    static Main2Activity openLogin() throws Exception {
        // a fresh process: no router chosen yet
        app.device.session.RouterStore.currentRouter = null;
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        main.findViewById(R.id.layoutMyAccount).performClick();
        StartTest.settle(5);
        assertEquals("MainLogin", StartTest.topTag(main));
        return main;
    }

    static View view(Main2Activity main, int id) {
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(StartTest.topTag(main));
        return page.getView().findViewById(id);
    }

    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : String.valueOf(((TextView) dialog.findViewById(R.id.text_message)).getText());
    }

    static OpenApiHelper account(Main2Activity main) {
        return (OpenApiHelper) main.dataHolder.controllers.get("OpenApiCtrl");
    }

    /** The side menu shown (the drawer's child becomes visible) fetches the account's sites; then My devices: their list. */
    public static ListView openMyDevices(Main2Activity main) throws Exception {
        View menu = main.findViewById(R.id.layoutMyDevicesTitle);
        while (!(menu instanceof SideMenu)) {
            menu = (View) menu.getParent();
        }
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(menu);
        menu.onVisibilityAggregated(true);
        StartTest.settle(15);
        main.findViewById(R.id.layoutMyDevicesTitle).performClick();
        StartTest.settle(3);
        return (ListView) main.findViewById(R.id.listDevices);
    }

    /** Login options, Email row, email and password, Log in. */
    static void emailLogin(Main2Activity main, String email, String password) throws Exception {
        view(main, 2131297209).performClick();
        StartTest.settle(3);
        assertEquals("EmailLogin", StartTest.topTag(main));
        ((TextView) view(main, R.id.email_field)).setText(email);
        ((TextView) view(main, R.id.password_field)).setText(password);
        view(main, R.id.sign_up_button).performClick();
        StartTest.settle(20);
    }

    /** Login options, sign-up link, Email sign-up, the form filled and the terms box ticked, Sign up. */
    static void emailSignUp(Main2Activity main, String email) throws Exception {
        touch(view(main, 2131297214));
        StartTest.settle(3);
        assertEquals("MainSignup", StartTest.topTag(main));
        view(main, R.id.v_loginButton).performClick();
        StartTest.settle(3);
        assertEquals("EmailSignUp", StartTest.topTag(main));
        ((TextView) view(main, R.id.first_name_field)).setText("Ann");
        ((TextView) view(main, R.id.email_field)).setText(email);
        ((TextView) view(main, R.id.password_field)).setText("secret1");
        ((CheckBox) view(main, R.id.agree_check_box)).setChecked(true);
        view(main, R.id.sign_up_button).performClick();
        StartTest.settle(25);
    }

    @Test
    public void emailSignUpCreatesTheAccountAndOpensMyAccount() throws Exception {
        Main2Activity main = openLogin();
        emailSignUp(main, "Ann@Example.com");
        CloudStandIn.Account created = StartTest.cloud.account("ann@example.com");
        assertNotNull(created);
        assertEquals("Ann", created.firstName);
        assertEquals("secret1", created.password);
        // signed in, subscription set, My account open
        assertTrue(created.subscribed);
        assertTrue(account(main).accountInfo.accessToken.length() > 0);
        assertEquals("MyAccount", StartTest.topTag(main));
    }

    @Test
    public void emailSignUpOfATakenEmailShowsTheReply() throws Exception {
        Main2Activity main = openLogin();
        StartTest.cloud.addAccount("ann@example.com", "other1", "A", "B");
        emailSignUp(main, "ann@example.com");
        assertTrue(dialogMessage(), dialogMessage().contains("email already registered"));
        assertEquals("EmailSignUp", StartTest.topTag(main));
        assertEquals("", account(main).accountInfo.accessToken);
    }

    @Test
    public void emailLoginSignsInAndOpensMyAccount() throws Exception {
        Main2Activity main = openLogin();
        StartTest.cloud.addAccount("bob@example.com", "secret2", "Bob", "");
        emailLogin(main, "bob@example.com", "secret2");
        assertEquals("MyAccount", StartTest.topTag(main));
        assertTrue(account(main).accountInfo.accessToken.length() > 0);
        // site info of the account (1211)
        assertNotNull(main.dataHolder.controllers.get("id_site_info"));
        assertEquals("bob@example.com", String.valueOf(((TextView) view(main, R.id.txt_email)).getText()));
        // the login pages left with their entries: Back returns to where the login began
        main.getOnBackPressedDispatcher().onBackPressed();
        StartTest.settle(3);
        assertEquals("ConfiguredDeviceNoRecord", StartTest.topTag(main));
    }

    @Test
    public void emailLoginWithAWrongPasswordIsRefused() throws Exception {
        Main2Activity main = openLogin();
        StartTest.cloud.addAccount("bob@example.com", "secret2", "Bob", "");
        emailLogin(main, "bob@example.com", "wrong12");
        assertEquals("EmailLogin", StartTest.topTag(main));
        assertTrue(dialogMessage(), dialogMessage().contains("400"));
        assertEquals("", account(main).accountInfo.accessToken);
    }

    @Test
    public void loginAndSignUpOptionsShowTheirRowsAndSocialPathsEndAtTheStandIns() throws Exception {
        Main2Activity main = openLogin();
        for (int row : new int[] {2131297210, 2131297211, 2131297209, 2131297207}) {
            assertEquals(View.VISIBLE, view(main, row).getVisibility());
        }
        // Facebook: the stand-in signs nobody in, the page says so
        view(main, 2131297210).performClick();
        StartTest.settle(2);
        assertNotNull(dialogMessage());
        // Google: the stand-in's sign-in screen is opened for a result
        view(main, 2131297211).performClick();
        StartTest.settle(2);
        assertEquals(SignInHubActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // the sign-up options page and back to the login page
        touch(view(main, 2131297214));
        StartTest.settle(3);
        assertEquals("MainSignup", StartTest.topTag(main));
        for (int row : new int[] {R.id.v_loginButton, R.id.v_emailSignUpRow, R.id.v_googleSignUpRow, R.id.v_loginSupportButton}) {
            assertEquals(View.VISIBLE, view(main, row).getVisibility());
        }
        touch(view(main, R.id.login_terms));
        StartTest.settle(3);
        assertEquals("MainLogin", StartTest.topTag(main));
    }

    @Test
    public void myAccountShowsTheEmailAndSavesTheSubscription() throws Exception {
        Main2Activity main = openLogin();
        StartTest.cloud.addAccount("bob@example.com", "secret2", "Bob", "");
        emailLogin(main, "bob@example.com", "secret2");
        // side menu, My account again: now the account page
        main.findViewById(R.id.layoutMyAccount).performClick();
        StartTest.settle(15);
        assertEquals("MyAccount", StartTest.topTag(main));
        assertEquals("bob@example.com", String.valueOf(((TextView) view(main, R.id.txt_email)).getText()));
        ((CompoundButton) view(main, R.id.btn_deleteAccount)).setChecked(true);
        StartTest.settle(10);
        assertTrue(StartTest.cloud.account("bob@example.com").subscribed);
    }

    @Test
    public void logoutSwitchesServicesOffAndClearsTheAccount() throws Exception {
        Main2Activity main = openLogin();
        StartTest.cloud.addAccount("bob@example.com", "secret2", "Bob", "");
        emailLogin(main, "bob@example.com", "secret2");
        assertEquals("MyAccount", StartTest.topTag(main));
        view(main, R.id.btn_logout).performClick();
        StartTest.settle(25);
        assertEquals("", account(main).accountInfo.accessToken);
        // this phone's push entry is switched off in the account's services
        assertEquals(0, StartTest.cloud.account("bob@example.com").services.get("mpn").get(0).optInt("enabled", -1));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("MyAccount"));
    }

    @Test
    public void myDevicesListsTheAccountsSitesAndUnbindsAnOfflineOne() throws Exception {
        Main2Activity main = openLogin();
        CloudStandIn.Account bob = StartTest.cloud.addAccount("bob@example.com", "secret2", "Bob", "");
        bob.devices.add(new JSONObject().put("solsalix_id", "7001").put("mac", "AABBCCDDEE01").put("device_model", "DIR-X1860")
                .put("hw_ver", "A1").put("fw_ver", "1.00").put("online", true));
        bob.devices.add(new JSONObject().put("solsalix_id", "7002").put("mac", "AABBCCDDEE02").put("device_model", "DIR-X1860")
                .put("hw_ver", "A1").put("fw_ver", "1.00").put("online", false));
        emailLogin(main, "bob@example.com", "secret2");
        ListView sites = openMyDevices(main);
        assertEquals(2, sites.getAdapter().getCount());
        // the offline site: its page, then Remove and confirm
        sites.performItemClick(null, 1, 1);
        StartTest.settle(3);
        assertEquals("RemoteDeviceOffline", StartTest.topTag(main));
        view(main, R.id.home_menu_button).performClick();
        StartTest.settle(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        StartTest.settle(15);
        assertEquals(1, bob.devices.size());
        assertEquals("7001", bob.devices.get(0).optString("solsalix_id"));
    }

    /** Logged in to the router, on its home grid; the cloud knows bob@example.com. */
    static Main2Activity grid() throws Exception {
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        StartTest.logIn(main, "password");
        main.findViewById(2131296361).performClick();
        StartTest.settle(5);
        assertEquals("MainFunctions", StartTest.topTag(main));
        StartTest.cloud.addAccount("bob@example.com", "secret2", "Bob", "");
        return main;
    }

    /** Logged in to the router, on its home grid, and signed in to the cloud through the side menu. */
    static Main2Activity gridSignedIn() throws Exception {
        Main2Activity main = grid();
        main.findViewById(R.id.layoutMyAccount).performClick();
        StartTest.settle(5);
        emailLogin(main, "bob@example.com", "secret2");
        // the login page closes back to the grid
        assertNull(main.getSupportFragmentManager().findFragmentByTag("EmailLogin"));
        assertTrue(account(main).accountInfo.accessToken.length() > 0);
        return main;
    }

    /** A tap on the home grid's entry. */
    static void tile(Main2Activity main, int id) throws Exception {
        View tile = new View(main);
        tile.setId(id);
        ((app.router.ui.RouterHomeFragment) main.getSupportFragmentManager().findFragmentByTag("MainFunctions")).clickListener.onClick(tile);
        StartTest.settle(10);
    }

    @Test
    public void cloudServiceRegistersTheRouterWithTheSignedInAccount() throws Exception {
        Main2Activity main = gridSignedIn();
        // the router has no account yet: the service link page
        tile(main, 2131296895);
        assertEquals("CloudService", StartTest.topTag(main));
        view(main, 2131296282).performClick();
        StartTest.settle(40);
        assertEquals("bob@example.com", StartTest.router.value("GetSolsaLixRegistration", null, "Account"));
        assertEquals("true", StartTest.router.value("GetSolsaLixRegistration", null, "Registration"));
        assertEquals("CloudServiceRegistered", StartTest.topTag(main));
    }

    @Test
    public void cloudServiceWhenSignedOutLogsInAndRegistersTheRouter() throws Exception {
        Main2Activity main = grid();
        tile(main, 2131296895);
        assertEquals("CloudService", StartTest.topTag(main));
        // no account yet: the sign-up options, their login link, the email login
        view(main, 2131296282).performClick();
        StartTest.settle(3);
        assertEquals("SignUpOptionsFragment", StartTest.topTag(main));
        touch(view(main, R.id.login_terms));
        StartTest.settle(3);
        assertEquals("MainLogin", StartTest.topTag(main));
        emailLogin(main, "bob@example.com", "secret2");
        StartTest.settle(20);
        assertEquals("bob@example.com", StartTest.router.value("GetSolsaLixRegistration", null, "Account"));
        assertEquals("CloudServiceRegistered", StartTest.topTag(main));
    }

    @Test
    public void securityServiceEnableRegistersTheRouterAndTurnsTheServiceOn() throws Exception {
        Main2Activity main = gridSignedIn();
        tile(main, 2131296899);
        assertEquals("McAfeeEula", StartTest.topTag(main));
        view(main, 2131297232).performClick();
        StartTest.settle(40);
        assertEquals("bob@example.com", StartTest.router.value("GetSolsaLixRegistration", null, "Account"));
        assertEquals("true", StartTest.router.value("GetSolsaLixAbilitiesStatus", null, "McAfee"));
        // the security page stays and shows the new state
        assertEquals("McAfeeEula", StartTest.topTag(main));
    }

    @Test
    public void cloudServiceWithAnEndedSessionSwitchesThePhonesPushOffAndSignsOut() throws Exception {
        Main2Activity main = gridSignedIn();
        // the account's sessions end elsewhere: the stored refresh token no longer works
        StartTest.cloud.endSessions("bob@example.com");
        tile(main, 2131296895);
        assertEquals("CloudService", StartTest.topTag(main));
        view(main, 2131296282).performClick();
        StartTest.settle(10);
        assertEquals(main.getString(2131689601), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        StartTest.settle(25);
        // this phone's push entry is switched off, the account cleared and the page left
        assertEquals(0, StartTest.cloud.account("bob@example.com").services.get("mpn").get(0).optInt("enabled", -1));
        assertEquals("", account(main).accountInfo.accessToken);
        assertEquals("", account(main).accountInfo.email);
        // the ended session was told once: the sign-in's task no longer answers the sign-out's replies
        assertEquals(1, StartTest.shownDialogs(main.getString(2131689601)));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("CloudService"));
    }

    /** Security service Enable with an ended session: the page says so and, once left, does not answer the next sign-in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void securityServiceWithAnEndedSessionStopsListeningOnceLeft() throws Exception {
        Main2Activity main = gridSignedIn();
        StartTest.cloud.endSessions("bob@example.com");
        tile(main, 2131296899);
        assertEquals("McAfeeEula", StartTest.topTag(main));
        ((CompoundButton) view(main, 2131296296)).setChecked(true);
        tapRow(main, 2131297232);
        assertEquals(main.getString(2131689601), dialogMessage());
        StartTest.screen(main, "cloud-security-session-ended");
        // OK signs out; the user leaves the page and signs in again from the side menu
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        StartTest.settle(25);
        main.getOnBackPressedDispatcher().onBackPressed();
        StartTest.settle(5);
        main.findViewById(R.id.layoutMyAccount).performClick();
        StartTest.settle(5);
        emailLogin(main, "bob@example.com", "secret2");
        // the sign-in's replies went to the login only: signed in, back on the grid, the router not registered
        assertTrue(account(main).accountInfo.accessToken.length() > 0);
        assertEquals("MainFunctions", StartTest.topTag(main));
        assertEquals("", StartTest.router.value("GetSolsaLixRegistration", null, "Account"));
    }

    @Test
    public void landingOffersANewerAppVersionAndOpensTheStore() throws Exception {
        StartTest.startStandIns();
        StartTest.cloud.latestVersion = "1.1.0";
        Main2Activity main = StartTest.launch();
        assertEquals(main.getString(2131689524), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        StartTest.settle(2);
        Intent store = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.solsalix.unify", store.getDataString());
    }

    /** The app started again as after a restart of the phone: the terms are agreed, the permissions given. */
    static Main2Activity restart() throws Exception {
        app.device.session.RouterStore.currentRouter = null;
        DeviceConfigManager.instance = null;
        Launch2Activity launch = Robolectric.buildActivity(Launch2Activity.class).setup().get();
        for (int i = 0; i < 30 && Shadows.shadowOf(launch).peekNextStartedActivity() == null; i++) {
            StartTest.settle(1);
        }
        Robolectric.buildActivity(DexterActivity.class, Shadows.shadowOf(launch).getNextStartedActivity()).setup();
        StartTest.settle(5);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, Shadows.shadowOf(launch).getNextStartedActivity()).setup().get();
        StartTest.settle(40);
        return main;
    }

    @Test
    public void secondStartWithTheStoredPasswordReportsThePushTokenToTheCloud() throws Exception {
        app.device.session.RouterStore.currentRouter = null;
        StartTest.startStandIns();
        Main2Activity first = StartTest.launch();
        StartTest.logIn(first, "password");
        StartTest.cloud.addAccount("bob@example.com", "secret2", "Bob", "");
        first.findViewById(R.id.layoutMyAccount).performClick();
        StartTest.settle(5);
        emailLogin(first, "bob@example.com", "secret2");
        // (the first start's connect page registered the push token already)
        StartTest.cloud.notifications.clear();
        // the next start connects with the stored password and reports the phone's push token
        Main2Activity main = restart();
        assertEquals("DashboardFragment", StartTest.topTag(main));
        String token = "local-FCM-default-" + FirebaseInstanceId.getInstance().getId();
        assertTrue(StartTest.cloud.notifications.containsKey(token));
        JSONObject entry = null;
        for (JSONObject each : StartTest.cloud.account("bob@example.com").services.get("mpn")) {
            entry = token.equals(each.optString("token")) ? each : entry;
        }
        assertEquals("1", entry.optString("enabled"));
    }

    /**
     * A router bound to bob's account, with the cloud abilities it offers (security off): logged in
     * to it, on its home grid, and signed in to the cloud.
     */
    static Main2Activity boundRouterSignedIn() throws Exception {
        StartTest.startStandIns();
        StartTest.router.seed("<GetSolsaLixSupportStatus><SupportSolsaLix>true</SupportSolsaLix>"
                + "<SupportSolsaLixAbilities>McAfee,Alexa,GoogleAssistant,IFTTT</SupportSolsaLixAbilities></GetSolsaLixSupportStatus>");
        StartTest.router.set("GetSolsaLixRegistration", "Registration", "true");
        StartTest.router.set("GetSolsaLixRegistration", "Account", "bob@example.com");
        StartTest.router.set("GetSolsaLixSettings", "AccountStatus", "true");
        StartTest.router.set("GetSolsaLixSettings", "Email", "bob@example.com");
        Main2Activity main = StartTest.launch();
        StartTest.logIn(main, "password");
        main.findViewById(2131296361).performClick();
        StartTest.settle(5);
        StartTest.cloud.addAccount("bob@example.com", "secret2", "Bob", "");
        main.findViewById(R.id.layoutMyAccount).performClick();
        StartTest.settle(5);
        emailLogin(main, "bob@example.com", "secret2");
        // the cloud service tile: the router's registered page
        tile(main, 2131296895);
        assertEquals("CloudServiceRegistered", StartTest.topTag(main));
        return main;
    }

    /** A tap on a row of the page on top, which the user sees. */
    static void tapRow(Main2Activity main, int id) throws Exception {
        View row = view(main, id);
        assertTrue(id + " shown " + row.isShown() + ", height " + row.getHeight(), row.isShown() && row.getHeight() > 0);
        row.performClick();
        StartTest.settle(10);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registeredRouterPageOpensTheBoundAccountAndUnbindsTheRouter() throws Exception {
        Main2Activity main = boundRouterSignedIn();
        StartTest.screen(main, "cloud-registered");
        tapRow(main, R.id.usb_layout);
        assertEquals("AccountDetail", StartTest.topTag(main));
        assertEquals("bob@example.com", String.valueOf(((TextView) view(main, R.id.txt_email)).getText()));
        StartTest.screen(main, "cloud-account-detail");
        tapRow(main, R.id.btn_delete);
        assertEquals("MainFunctions", StartTest.topTag(main));
        // the router is no longer bound: the cloud tile opens the page of an unregistered router
        assertEquals("false", StartTest.router.value("GetSolsaLixRegistration", null, "Registration"));
        assertEquals("", StartTest.router.value("GetSolsaLixSettings", null, "Email"));
        tile(main, 2131296895);
        assertEquals("CloudService", StartTest.topTag(main));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registeredRouterPageTurnsTheSecurityServiceOnAndOff() throws Exception {
        Main2Activity main = boundRouterSignedIn();
        tapRow(main, R.id.vpn_layout);
        assertEquals("McAfeeEula", StartTest.topTag(main));
        // the terms ticked, Enable
        ((CompoundButton) view(main, 2131296296)).setChecked(true);
        tapRow(main, 2131297232);
        assertEquals("true", StartTest.router.value("GetSolsaLixAbilitiesStatus", null, "McAfee"));
        StartTest.screen(main, "cloud-security-on");
        // the page now offers to turn it off
        tapRow(main, 2131296593);
        assertEquals("false", StartTest.router.value("GetSolsaLixAbilitiesStatus", null, "McAfee"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registeredRouterPageOpensAVoiceAssistantPage() throws Exception {
        Main2Activity main = boundRouterSignedIn();
        tapRow(main, R.id.alexa_layout);
        assertEquals("AmazonAlexa", StartTest.topTag(main));
        assertEquals("Alexa", String.valueOf(((TextView) view(main, R.id.title)).getText()));
        StartTest.screen(main, "cloud-alexa");
        tapRow(main, R.id.next_button);
        assertEquals("CloudServiceRegistered", StartTest.topTag(main));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void securityServiceEnableWhenSignedOutLogsInAndReturnsToTheSecurityPage() throws Exception {
        Main2Activity main = grid();
        tile(main, 2131296899);
        assertEquals("McAfeeEula", StartTest.topTag(main));
        ((CompoundButton) view(main, 2131296296)).setChecked(true);
        tapRow(main, 2131297232);
        assertEquals("MainLogin", StartTest.topTag(main));
        emailLogin(main, "bob@example.com", "secret2");
        StartTest.settle(40);
        StartTest.screen(main, "cloud-security-after-login");
        assertEquals("bob@example.com", StartTest.router.value("GetSolsaLixRegistration", null, "Account"));
        assertEquals("true", StartTest.router.value("GetSolsaLixAbilitiesStatus", null, "McAfee"));
        // the login page closed: the security page is the one on screen
        assertNull(main.getSupportFragmentManager().findFragmentByTag("EmailLogin"));
        ViewGroup pages = main.findViewById(2131296962);
        assertEquals(main.getSupportFragmentManager().findFragmentByTag("McAfeeEula").getView(), pages.getChildAt(pages.getChildCount() - 1));
    }
}

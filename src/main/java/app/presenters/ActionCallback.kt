/*
 * Wraps a payload object and an integer kind, and each method casts the payload to the page or
 * flow type that the kind selects, then acts on it. handleNavigation picks the next page from a
 * login, sign-up or service-link step code. setState reacts to a device-check code. getIndex
 * returns a per-kind integer, and its fallback branch also pushes the device's WAN settings to the
 * router. The caller must pair each kind with the payload type its branch casts to, or the cast
 * throws ClassCastException.
 */
package app.presenters

import android.content.Context
import android.support.v4.media.session.a_2
import android.util.Log
import app.account.AccountFragment
import app.activities.BaseFragment
import app.api.HnapClient
import app.api.HnapSession
import app.cache.DeviceConfigManager
import app.sync.SettingsSync
import app.device.session.OpenApiLoginManager
import app.device.session.Refreshable
import app.device.session.RouterStore
import app.listeners.DispatchRunnable
import app.solbelor.DialogBuilder
import app.nav.IndexProvider
import app.openapi2.OpenApiTask
import app.router.ui.DashboardFragment
import app.router.ui.FunctionsFragment
import app.router.ui.MainDrawerFragment
import app.router.ui.OperationModeFragment
import app.guard.TaskGuard
import app.scene.DeviceInfo
import app.service.TransportContextLoader
import app.setup.RouterCheckFlow
import app.setup.SetupPage
import app.setup.WanSetupFlow
import app.setup2.CountdownFragment4
import app.setup2.MessageFragment
import app.setup2.ProgressCountdownFragment
import app.signup.DeviceCheckFragment
import app.signup.LoginOptionsFragment
import app.signup.SignUpOptionsFragment
import app.site.SetupTask
import ui.setup.ConnectClickListener
import ui.setup.ServiceLinkFragment
import android.text.TextUtils
import com.drarano.router.hnap.data.Device
import com.drarano.router.hnap.data.MultipleActions
import com.solsalix.unify.activity.KomfyApplication
import com.solsalix.unify.activity.Main2Activity
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import org.json.JSONObject

/**
 * handleNavigation branches on kinds 2, 3 and 10, and getIndex on kinds 13 to 17; in both methods
 * any other kind goes to the final branch.
 */
class ActionCallback(
    val payload: Any,
    val kind : Int
) : Refreshable,
    IndexProvider{

    /**
     * Casts the payload to OperationModeFragment whatever the kind is.
     */
    override fun refresh2() {
        val fragment = payload as OperationModeFragment
        fragment.showHtmlMessage(fragment.r(2131690725), false)
    }

    /**
     * Kinds 2 and 3 run the same logic on LoginOptionsFragment and SignUpOptionsFragment, and they
     * differ only in the DispatchRunnable code they post (1 or 2).
     */
    fun handleNavigation() {
        if (kind == 2){
            val fragment = payload as LoginOptionsFragment
            // Step 4 is handled by the else-if chain further down, and every other step by the
            // when.
            val lastResult = fragment.loginTask.step
            if (lastResult != 4) {
                when (lastResult) {
                    // compareTo returning 0 means the previous fragment's tag is exactly
                    // "MainFunctions". In that case the page just exits; otherwise it removes
                    // itself and opens AccountFragment under the tag "MyAccount". The !! throws if
                    // the previous fragment has no tag.
                    6 -> if (fragment.findPreviousBaseFragment().tag!!.compareTo("MainFunctions") == 0) {
                        fragment.scheduleUpdate()
                        fragment.exitPage()
                    } else {
                        fragment.scheduleUpdate()
                        fragment.detachFragment(fragment)
                        // The same four numeric arguments go to navigateDelayed in every
                        // navigation in this file.
                        fragment.navigateDelayed(
                            AccountFragment(),
                            "MyAccount",
                            2130772004,
                            2130772005,
                            2130772002,
                            2130772003
                        )
                    }
                    7 -> {
                        fragment.scheduleUpdate()
                        fragment.exitPage()
                    }
                    else -> if (fragment.loginTask.lastResult.enabled) {
                        fragment.postOnUi(
                            DispatchRunnable(
                                fragment,
                                1
                            )
                        )
                    } else {
                        // reset is called while the reference still exists, and only then is the
                        // field cleared.
                        fragment.loginTask.reset()
                        fragment.loginTask = null
                    }
                }
            } else if (fragment.parentFragmentManager.findFragmentByTag("CloudService") != null) {
                fragment.scheduleUpdate()
                fragment.navigateDelayed(
                    FunctionsFragment(),
                    "CloudServiceRegistered",
                    2130772004,
                    2130772005,
                    2130772002,
                    2130772003
                )
            } else if (fragment.findPreviousBaseFragment().tag!!.compareTo("MainFunctions") == 0) {
                fragment.scheduleUpdate()
                fragment.exitPage()
            } else {
                val loginTask = fragment.loginTask
                SetupTask(
                    loginTask,
                    1
                ).start()
            }
        }
        else if(kind == 3){
            // Same flow as kind 2, applied to SignUpOptionsFragment.
            val fragment2 = payload as SignUpOptionsFragment
            val lastResult2 = fragment2.loginTask.step
            if (lastResult2 != 4) {
                when (lastResult2) {
                    6 -> if (fragment2.findPreviousBaseFragment().tag!!.compareTo("MainFunctions") == 0) {
                        fragment2.scheduleUpdate()
                        fragment2.exitPage()
                    } else {
                        fragment2.scheduleUpdate()
                        fragment2.detachFragment(fragment2)
                        fragment2.navigateDelayed(
                            AccountFragment(),
                            "MyAccount",
                            2130772004,
                            2130772005,
                            2130772002,
                            2130772003
                        )
                    }
                    7 -> {
                        fragment2.scheduleUpdate()
                        fragment2.exitPage()
                    }
                    else -> if (fragment2.loginTask.lastResult.enabled) {
                        // Code 2 here, against code 1 in the kind 2 branch, is the only difference
                        // between the two flows.
                        fragment2.postOnUi(
                            DispatchRunnable(
                                fragment2,
                                2
                            )
                        )
                    } else {
                        fragment2.loginTask.reset()
                        fragment2.loginTask = null
                    }
                }
            } else if (fragment2.parentFragmentManager.findFragmentByTag("CloudService") != null) {
                fragment2.scheduleUpdate()
                fragment2.navigateDelayed(
                    FunctionsFragment(),
                    "CloudServiceRegistered",
                    2130772004,
                    2130772005,
                    2130772002,
                    2130772003
                )
            } else if (fragment2.findPreviousBaseFragment().tag!!.compareTo("MainFunctions") == 0) {
                fragment2.scheduleUpdate()
                fragment2.exitPage()
            } else {
                val loginTask2 = fragment2.loginTask
                SetupTask(
                    loginTask2,
                    1
                ).start()
            }
        }
        else if (kind == 10){
            val fragment = payload as ServiceLinkFragment
            // scheduleUpdate runs before the step is read, so it happens for every step value.
            // Steps other than 4 and 5 do nothing further.
            fragment.scheduleUpdate()
            val v = fragment.pageSwitcher.step
            if (v == 4) {
                // The CloudService page is removed from the parent manager before the registered
                // Functions page opens.
                fragment.detachFragment(fragment.parentFragmentManager.findFragmentByTag("CloudService"))
                fragment.navigateDelayed(
                    FunctionsFragment(),
                    "CloudServiceRegistered",
                    2130772004,
                    2130772005,
                    2130772002,
                    2130772003
                )
            } else if (v == 5) {
                // The sign-in ends here; its task stops listening, so the sign-out's replies don't
                // reach it after the page has closed.
                fragment.pageSwitcher.reset()
                // For step 5, a dialog is built with this message, theme and a
                // ConnectClickListener with code 0, then shown.
                val message = fragment.q(2131689601)
                val dialogBuilder = DialogBuilder()
                dialogBuilder.message = message
                dialogBuilder.themeResId = 2131689556
                dialogBuilder.positiveListener =
                    ConnectClickListener(
                        fragment,
                        0
                    )
                dialogBuilder.show(fragment.l())
            }
        }
        else (payload as RouterCheckFlow).reloadStack()
    }

    fun setState(code: Int) {
        val fragment = payload as DeviceCheckFragment
        // Shifts the code to zero-based. Code 1 gives 0 and opens the drawer; code 2 gives 1 and
        // posts DispatchRunnable code 3 when j() is non-null; any other code does nothing.
        val ordinal = code - 1
        if (ordinal != 0) {
            if (ordinal == 1 && fragment.j() != null) {
                fragment.j()!!.runOnUiThread(DispatchRunnable(fragment, 3))
                return
            }
        } else if (!fragment.loading) {
            fragment.loading = true
            // Casts the activity to Main2Activity, which throws if it is another type.
            val current = (fragment.j() as Main2Activity).currentFragment
            if (current is DashboardFragment) {
                // The dashboard's refresh timer is stopped before the HNAP session is cleared and
                // the drawer replaces the page.
                current.cancelRefreshTimer()
            }
            HnapSession.getInstance().clear()
            val drawer = MainDrawerFragment()
            // Names the drawer from the cached device at selectedIndex, and throws if that index
            // is out of range.
            drawer.title = RouterStore.getCloudWifiName(
                fragment.j(),
                (OpenApiLoginManager.cachedDevices.get(fragment.selectedIndex) as DeviceInfo).deviceName
            )
            fragment.navigateDelayed(
                drawer,
                "Oops",
                2130772004,
                2130772005,
                2130772002,
                2130772003
            )
            // The is check also skips the call when there is no current fragment.
            if (current is BaseFragment) {
                current.scheduleUpdate()
            }
        }
    }

    /**
     * Kinds 13 to 17 return fixed codes; every other kind runs the WAN save and returns 22.
     */
    override fun getIndex(): Int {
        if (kind == 17){
            val fragment = payload as MessageFragment
            // Kind 17 returns 2 while the footer is shown and -3 when it is hidden.
            if (!fragment.hideFooter)
            {
                return 2
            }
            return -3
        }

       if (kind == 16){
           val page = payload as SetupPage
           // onTopResumed runs first. A reachable network returns 6 with the page still resumed;
           // otherwise onTopHidden undoes it and -1 is returned.
           page.onTopResumed()

           if (RouterStore.isInternetReachable())
           {
               return 6
           }
           page.onTopHidden()
           return -1
       }
        if (kind == 15){
           val flags = payload as BooleanArray
           val list =
               DeviceConfigManager.getContainedDevices(a_2.chosenModel)
           if (list != null) {
               flags[0]
           }
            // Returns 4 only when the model has contained devices and flags[0] is false; otherwise
            // it returns 5.
            if (DeviceConfigManager.getContainedDevices(a_2.chosenModel) == null || flags[0]) {
                return 5
            }
            return 4
        }
        if (kind == 14){
           val fragment = payload as ProgressCountdownFragment
           // && binds tighter than ||, so the test is: not animating, and either both SSIDs set or
           // no internet. For example, with no animation, only the 2.4 GHz SSID set and internet
           // reachable, the test fails and -3 is returned.
           if (!fragment.animating && (!TextUtils.isEmpty(RouterStore.getDevice().Get24GSSID()) && !TextUtils.isEmpty(
                       RouterStore.getDevice().Get5GSSID()
                   ) || !RouterStore.isInternetReachable())
           ) {
               return 1
           }
          // a_2.settingsChanging is cleared here. The WAN save below sets it to true.
          a_2.settingsChanging = false
          return -3
        }

        if (kind == 13) {
           val fragment = payload as CountdownFragment4
            // Kind 13 returns 12 once confirmed, and 24 otherwise.
            return if (fragment.confirmed) {
                12
            } else {
                24
            }
        }
        else    {
            val flow = payload as WanSetupFlow
            flow.onTopResumed()
            val device: Device = RouterStore.getDevice()
            // CreateXMLBody runs before any of the HNAP calls below.
            device.CreateXMLBody()
            try {

                // Set before anything is sent, and not reset on this path.
                a_2.settingsChanging = true
                val vlanSettings = device.vlanSettings
                if (vlanSettings != null) {
                    // VLAN settings are sent only when present, and always before the multiple
                    // actions.
                    HnapClient.setVLANSettings(vlanSettings)
                }
                // The result is kept on the flow; its text decides below whether to reboot.
                flow.multipleActions = HnapClient.setMultipleActions(device)


                val appContext: Context = KomfyApplication.appContext
                val router = RouterStore.currentRouter
                // Stores the current router's MAC and model together with the device's 2.4 GHz
                // SSID, password and name.
                RouterStore.saveRouter(appContext, router.mac,
                    router.modelNumber, device.Get24GSSID(), device.Get24GPassword(), device.deviceSettings.DeviceName)

                SettingsSync.sync()
                if (RouterStore.currentRouter.modelNumber.compareTo(
                        "covr-p2500", ignoreCase = true
                    ) == 0
                ) {
                    // For a covr-p2500 (compared case-insensitively), the result is replaced, so
                    // that model always reboots.
                    flow.multipleActions = MultipleActions("reboot")
                }
                // Lowercasing makes a result of "Reboot" or "REBOOT" also trigger the reboot.
                if (flow.multipleActions!!.GetResult().lowercase().compareTo(
                        "reboot"
                    ) == 0
                ) {
                    HnapClient.reboot()
                }
            } catch (th2: Throwable) {
            }
        }
        // Only the fallback branch reaches this line; every kind 13 to 17 returns earlier.
        return 22

    }
       }

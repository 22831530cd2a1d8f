package app.device

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.support.v4.media.session.a_2
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.analytics2.ApiClient
import app.api.ApiDescriptor
import app.api.ApiEntry
import app.apiclient.ApiCall
import app.apiclient.ApiClientImpl
import app.apiclient.ClientState
import app.apiclient.ConnectingState
import app.apiclient.ConnectionCoordinator
import app.apiclient.ConnectionListener
import app.apiclient.RemoteCall
import app.auth.AuthClient
import app.auth.AuthServiceProxy
import app.cache.DeviceConfigManager
import app.collection.ValuesView
import app.common.ConnectResult
import app.coroutines.ResumeCallback
import app.device.model.LoadError
import app.device.model.SdkContext
import app.device.session.RouterStore
import app.device2.BoundsCallback
import app.device2.ItemLayoutParams
import app.device2.ListLayoutManager
import app.errors.Failures
import app.hnap.SetupClient
import app.intrinsics.SuspendMarker
import app.json.JsonUtils
import app.menu.MenuModel
import app.menu.MenuModelCallback
import app.menu.MenuPresenterCallback
import app.menu.SubMenuModel
import app.nav.IndexProvider
import app.net.ResponseSink
import gmsclient.ItemListParcel
import app.parcel.RemoteClient
import app.reflect.InstanceFactory
import app.device.model.DeviceInfo
import app.setup.QuickSetupFlow
import app.setup.RepeaterSetupFlow
import app.setup2.EmailSignUpFragment
import app.setup2.LoginFragment
import app.setup2.PageDescriptor
import app.setup2.PasswordFragment
import app.setup2.ScreenConfig
import app.setup2.VoiceAssistantFragment
import app.signin.SignInListener
import app.socket.SessionRunnable
import app.socket.SocketSession
import app.task.SetupTask
import app.tasks.TaskCompletion
import app.theme.ThemedResources
import app.util.AppState
import app.util.StringChecks
import app.widget.ActionMenuController
import app.widget.ToolbarListener
import app.wifi.WifiSecurity
import com.drarano.router.hnap.data.SetupWizardStatus
import com.google.android.gms.internal.clearcut.C0_2
import com.google.android.gms.internal.vision.C_2
import com.google.android.gms.internal.vision.J_2
import com.google.android.gms.internal.vision.r_2
import com.google.android.gms.internal.vision.x_2
import com.google.android.gms.internal.vision.z0_2
import com.solsalix.unify.activity.KomfyApplication
import com.solsalix.unify.activity.Main2Activity
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock

class FragmentCallback(var payload: Any?, val kind: Int) : ScreenConfig, PageDescriptor, SetupTask, SignInListener,
    ThemedResources, ConnectionListener, ClientState, IndexProvider,
    com.google.android.gms.internal.clearcut.e_2, BoundsCallback, InstanceFactory, RemoteCall, MenuPresenterCallback,
    ToolbarListener, MenuModelCallback, kotlinx.coroutines.flow.e_2, kotlinx.coroutines.flow.b_2, Callback<Any?> {

    constructor(output: J_2) : this(output, 16) {
        output.e = this
    }

    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            17 -> payload = SparseIntArray()
            19 -> {
                val sharedPreferences: SharedPreferences = SdkContext.appContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                payload = sharedPreferences
            }
        }
    }

    constructor(client: ApiClient, sink: ResponseSink) : this(sink, 28)

    fun clearCounts() {
        (payload as SparseIntArray).clear()
    }

    fun onMessage(s: String) {
        val session = payload as SocketSession
        var hashedPassword: String? = null
        var serializable: Serializable? = null
        if (s.length != 0) {
            try {
                val jSONTokener = JSONTokener(s)
                val obj = jSONTokener.nextValue()
                if (obj is JSONObject) serializable = JsonUtils.toMap(obj)
            } catch (e: JSONException) {
                e.printStackTrace()
                serializable = null
            }
        }

        val map = serializable as HashMap<*, *>?
        if (map != null) {
            val command = map["command"] as String?
            if (command != null) {
                if (command == "sign_in") {
                    if ((map["code"] as Int) == 0) {
                        session.signedIn = true
                        val clientId = map["client_id"] as String?
                        if (clientId != null && clientId.isNotEmpty()) session.clientId = clientId
                        if (!session.authKeyPreset) {
                            val init = map["init"] as Int?
                            val device = map["device_id"] as String?
                            val salt = map["salt"] as String?
                            var plainPassword: String? = "123456"
                            if (init != null && init == 0) {
                                plainPassword = "123456"
                            } else {
                                plainPassword = "null"
                            }
                            val hash = r_2.q(plainPassword, salt)
                            session.localCid = if (map["local_cid"] == null) -1 else (map["local_cid"] as Int)
                            val builder = r_2.l(device, "-")
                            try {
                                val messageDigest = MessageDigest.getInstance("SHA-1")
                                messageDigest.reset()
                                val digest = messageDigest.digest(hash.toByteArray(Charset.forName("UTF-8")))
                                val stringBuffer = StringBuffer()
                                var index = 0
                                while (index < digest.size) {
                                    stringBuffer.append(String.format("%02x", digest[index]))
                                    index++
                                }
                                hashedPassword = stringBuffer.toString()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            session.authKey = builder.append(hashedPassword).toString()
                            session.deviceId = device
                        }
                        session.dispatch(5, map["message"] as String?)
                        if (session.keepAlive) {
                            val handler: Handler? = session.handler
                            handler?.postDelayed(SessionRunnable(session, 0), 30000L)
                        }
                    }
                } else if (command == "keep_alive") {
                    return
                }
                session.dispatch(4, map)
            }
        }
    }

    fun writeBytes(fieldNumber: Int, bytes: C_2) {
        (payload as J_2).y(fieldNumber, bytes)
    }

    fun writeGroup(fieldNumber: Int, message: Any?, schema: z0_2) {
        val x = message as x_2
        val output = payload as J_2
        output.M(fieldNumber, 3)
        schema.g(x, output.e)
        output.M(fieldNumber, 4)
    }

    override fun getChildAt(index: Int): View {
        return (payload as ListLayoutManager).getChildAtIndex(index)
    }

    override fun getTitleRes(): Int {
        if ((payload as DeviceModel).useAltContent) {
            return 2131690331
        }
        return 2131690027
    }

    override fun getParentStart(): Int {
        return (payload as ListLayoutManager).getStartPadding()
    }

    override fun isCancelable(): Boolean = true

    override fun onPositionChanged(position: Int) {}

    override fun getIconRes(): Int {
        val c = payload as DeviceInfoHolder
        val model = c.getModelName()
        val key: String = DeviceConfigManager.colorOf(model)
        val colorIndex = when (key) {
            "Blue" -> 0
            "White" -> 1
            "Green" -> 2
            else -> -1
        }
        return when (colorIndex) {
            0 -> 2131231438
            1 -> 2131231440
            else -> 2131231439
        }
    }

    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.right + (view.layoutParams as ItemLayoutParams).decorInsets.right + layoutParams.rightMargin
    }

    override fun construct(): Any {
        val c = payload as Constructor<*>
        try {
            return c.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $c with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke $c with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    override fun getMessageRes(): Int {
        if ((payload as DeviceModel).useAltContent) {
            return 2131690333
        }
        return 2131690047
    }

    override fun onConnectionFailed(result: ConnectResult) {
        val c = payload as ConnectionCoordinator
        val lock: ReentrantLock = c.lock
        lock.lock()
        try {
            c.result = result
            ConnectionCoordinator.finishConnecting(c)
        } finally { lock.unlock() }
    }

    override fun onConnectionSuspended(cause: Int) {
        val c = payload as ConnectionCoordinator
        val lock: ReentrantLock = c.lock
        lock.lock()
        try {
            if (c.suspendPending) {
                c.suspendPending = false
                ConnectionCoordinator.notifySuspended(c, cause)
            } else {
                c.suspendPending = true
                c.callbacks.onConnectionSuspended(cause)
            }
        } finally { lock.unlock() }
    }

    override fun accept(taskClient: Any?, taskSource: Any?) {
        val client: RemoteClient = taskClient as AuthClient
        val completion = taskSource as TaskCompletion
        val service: com.google.android.gms.internal.firebase_auth_api.a_2 = client.getService() as AuthServiceProxy
        val obtain = Parcel.obtain()
        obtain.writeInterfaceToken(service.d)
        val s = payload as ItemListParcel?
        if (s == null) obtain.writeInt(0) else {
            obtain.writeInt(1)
            s.writeToParcel(obtain, 0)
        }
        try {
            service.c.transact(1, obtain, null, 1)
        } finally {
            obtain.recycle()
        }
        completion.setResult(null)
    }

    override fun runSetup(): Int = when (kind) {
        2 -> {
            val c = payload as QuickSetupFlow
            c.showProgress()
            val device = RouterStore.getDevice()
            if (!a_2.t() || device.wLanRadioSecurity24G.Key.isEmpty()) {
                // no key set, keep the current security type
            } else if (WifiSecurity.supports(device.wLanRadios, "WPA2-PSK")) {
                device.wLanRadioSecurity24G.Type = "WPA2-PSK"
                device.wLanRadioSecurity24G.Encryption = "AES"
            } else if (WifiSecurity.supports(device.wLanRadios, "WPA2ORWPA3-PSK")) {
                device.wLanRadioSecurity24G.Type = "WPA2ORWPA3-PSK"
                device.wLanRadioSecurity24G.Encryption = "AES"
            }
            device.CreateXMLBody()
            try {
                if (device.HasCommand("SetSetupWizardStatus")) {
                    val status = SetupWizardStatus()
                    device.setupWizardStatus = status
                    status.Enabled = false
                    status.Duration = 0
                }
                if (c.repeaterMode) device.operationModeInfo.CurrentOPMode = "WirelessRepeaterExtender" else device.operationModeInfo.CurrentOPMode = "WirelessAp"
                a_2.f = true
                c.setupResult = SetupClient.applySettings(device)
                RouterStore.savePassword(KomfyApplication.appContext, device.GetDevicePassword())
                val context: Context = KomfyApplication.appContext
                val router: DeviceInfo = RouterStore.currentRouter
                RouterStore.saveRouter(context, router.mac, router.modelNumber, device.Get24GSSID(), device.Get24GPassword(), device.deviceSettings.DeviceName)
                AppState.reset()
                if (c.setupResult.GetResult().lowercase(Locale.getDefault()) == "reboot") SetupClient.reboot()
            } catch (th: Throwable) {}
            12
        }
        else -> {
            val c = payload as RepeaterSetupFlow
            c.showProgress()
            val device = RouterStore.getDevice()
            if (!a_2.t() || device.wLanRadioSecurity24G.Key.isEmpty()) {
                // no key set, keep the current security type
            } else if (WifiSecurity.supports(device.wLanRadios, "WPA2-PSK")) {
                device.wLanRadioSecurity24G.Type = "WPA2-PSK"
                device.wLanRadioSecurity24G.Encryption = "AES"
            } else if (WifiSecurity.supports(device.wLanRadios, "WPA2ORWPA3-PSK")) {
                device.wLanRadioSecurity24G.Type = "WPA2ORWPA3-PSK"
                device.wLanRadioSecurity24G.Encryption = "AES"
            }
            device.CreateXMLBody()
            if (device.HasCommand("SetSetupWizardStatus")) {
                val status = SetupWizardStatus()
                device.setupWizardStatus = status
                status.Enabled = false
                status.Duration = 0
            }
            if (c.repeaterMode) device.operationModeInfo.CurrentOPMode = "WirelessRepeaterExtender" else device.operationModeInfo.CurrentOPMode = "WirelessAp"
            try {
                a_2.f = true
                c.setupResult = SetupClient.applySettings(device)
                RouterStore.savePassword(KomfyApplication.appContext, RouterStore.getDevice().GetDevicePassword())
                val context: Context = KomfyApplication.appContext
                val router: DeviceInfo = RouterStore.currentRouter
                RouterStore.saveRouter(context, router.mac, router.modelNumber, device.Get24GSSID(), device.Get24GPassword(), device.deviceSettings.DeviceName)
                AppState.reset()
                if (c.setupResult.GetResult().lowercase(Locale.getDefault()) == "reboot") SetupClient.reboot()
            } catch (th: Throwable) {}
            16
        }
    }

    override fun c(): Any {
        val contentResolver: ContentResolver = com.google.android.gms.internal.clearcut.b_2.g.contentResolver
        val cacheVersion = synchronized(C0_2::class.java) {
            C0_2.c(contentResolver)
            C0_2.k
        }
        val cache = C0_2.g
        var defaultValue: Boolean? = false
        val key = payload as String
        val cached = C0_2.a(cache, key, defaultValue) as Boolean?
        val booleanValue: Boolean
        if (cached != null) {
            booleanValue = cached
        } else {
            val raw = C0_2.b(contentResolver, key)
            if (raw != null && raw != "") {
                if (C0_2.c.matcher(raw).matches()) {
                    defaultValue = true
                    booleanValue = true
                } else {
                    if (!C0_2.d.matcher(raw).matches()) {
                        defaultValue = cached
                    }
                    booleanValue = false
                }
            } else {
                defaultValue = cached
                booleanValue = false
            }
            C0_2.d(cacheVersion, cache, key, defaultValue)
        }
        return booleanValue
    }

    override fun d(collector: kotlinx.coroutines.flow.c_2, continuation: ResumeCallback): Any {
        (payload as kotlinx.coroutines.flow.g).d(collector, continuation)
        return SuspendMarker.COROUTINE_SUSPENDED
    }

    override fun onTogglePasswordVisibility() {
        if (kind != 6) {
            val c = payload as EmailSignUpFragment
            if (c.passwordInput.getInputType() == 4080) c.passwordInput.setInputType(129) else c.passwordInput.setInputType(4080)
        } else {
            val c = payload as PasswordFragment
            if (c.passwordInput.getInputType() == 4080) c.passwordInput.setInputType(129) else c.passwordInput.setInputType(4080)
        }
    }

    override fun onConnected(bundle: Bundle?) {
        val c = payload as ConnectionCoordinator
        val lock: ReentrantLock = c.lock
        lock.lock()
        try {
            c.result = ConnectResult.SUCCESS
            ConnectionCoordinator.finishConnecting(c)
        } finally { lock.unlock() }
    }

    override fun onTokenReceived(accountName: String?, idToken: String?) {
        if (kind == 5) {
            val c = payload as VoiceAssistantFragment
            c.loadingView.hide()
            c.refreshAccounts()
            c.updateViews()
            return
        }
        val valid = StringChecks.isValid(idToken)
        val c = payload as LoginFragment
        if (!valid) {
            c.showAlert(c.getString(2131691522), c.getString(2131690624))
            c.loadingView.hide()
        } else {
            c.showLoading("")
            c.idToken = idToken
            c.loginProvider = "google"
            c.accountName = accountName
            c.password = null
            c.loginType = 3
            c.submitLogin()
        }
    }

    override fun getNameRes(): Int {
        val c = payload as DeviceInfoHolder
        val model = c.getModelName()
        val key: String = DeviceConfigManager.colorOf(model)
        val colorIndex = when (key) {
            "Blue" -> 0
            "White" -> 1
            "Green" -> 2
            else -> -1
        }
        return when (colorIndex) {
            0 -> 2131690312
            1 -> 2131690314
            else -> 2131690190
        }
    }

    override fun handleConnected(bundle: Bundle?) {}

    override fun handleSuspended(cause: Int) {}

    override fun getParentEnd(): Int {
        val c = payload as ListLayoutManager
        return c.width - c.getEndPadding()
    }

    override fun handleConnectionLost(cause: Int) {}

    override fun onPrimaryClick(activity: Main2Activity) {
        if ((payload as DeviceModel).useAltContent) {
            a_2.B0(activity, 2131492965, DeviceAction(18))
            return
        }
        a_2.B0(activity, 2131492965, DeviceAction(19))
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    override fun getImageRes(): Int {
        if ((payload as DeviceModel).useAltContent) {
            return 2131231497
        }
        return 2131231734
    }

    override fun onFailure(call: Call<Any?>, e: Throwable) {
        e.message
        (payload as ResponseSink).onError(LoadError(e.toString(), 0))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        response.code()
        val successful = response.isSuccessful
        val c = payload as ResponseSink
        if (successful) {
            c.onSuccess(response.code())
            return
        }
        response.code()
        val error = response.errorBody()!!.toString()
        c.onError(LoadError(error))
    }

    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.left - (view.layoutParams as ItemLayoutParams).decorInsets.left - layoutParams.leftMargin
    }

    override fun begin() {
        val c = payload as ApiClientImpl
        for (client in (c.clients.values as ValuesView) as Iterable<*>) {
            (client as ApiEntry).disconnect()
        }
        c.owner.validatedScopes = Collections.EMPTY_SET
    }

    override fun execute(call: ApiCall): ApiCall = throw IllegalStateException("GoogleApiClient is not connected yet.")

    override fun getDescriptionRes(): Int {
        val c = payload as DeviceInfoHolder
        val model = c.getModelName()
        val key: String = DeviceConfigManager.colorOf(model)
        val colorIndex = when (key) {
            "Blue" -> 0
            "White" -> 1
            "Green" -> 2
            else -> -1
        }
        return when (colorIndex) {
            0 -> 2131690221
            1 -> 2131690360
            else -> 2131690097
        }
    }

    override fun handleConnectionFailure(result: ConnectResult, api: ApiDescriptor, optional: Boolean) {}

    override fun onSecondaryClick(activity: Main2Activity) {
        a_2.B0(activity, 2131492965, DeviceAction(12))
    }

    override fun onMenuModeChange(menu: MenuModel) {
        val c = payload as Toolbar
        val presenter: ActionMenuController? = c.b.E
        if (presenter != null && presenter.isOverflowMenuShowing()) return
        val iterator: Iterator<*> = c.R.b.iterator()
        if (iterator.hasNext()) {
            throw Failures.unexpected(iterator)
        }
    }

    override fun connect() {
        val c = payload as ApiClientImpl
        val lock = c.lock
        lock.lock()
        try {
            c.state = ConnectingState(c, c.clientSettings, c.apiFlags, c.context, c.apiClientBuilder, c.lock, c.availability)
            c.state.begin()
            c.lockCondition.signalAll()
        } finally { lock.unlock() }
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) menu.parentMenu.getRootMenu().close(false)
        val callback: MenuPresenterCallback? = (payload as ActionMenuController).callback
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val c = payload as ActionMenuController
        if (menu === c.menu) return false
        val callback: MenuPresenterCallback? = c.callback
        return callback != null && callback.onOpenSubMenu(menu)
    }

    override fun onSignInFailed() {
        if (kind == 5) {
            val c = payload as VoiceAssistantFragment
            c.loadingView.hide()
            c.refreshAccounts()
            c.updateViews()
            return
        }
        val c = payload as LoginFragment
        c.showAlert(c.getString(2131691522), c.getString(2131691540))
    }

    override fun enqueue(call: ApiCall): ApiCall {
        (payload as ApiClientImpl).owner.pendingCalls.add(call)
        return call
    }

    companion object {
        // Counts how many rows of rowSize are needed for itemCount items.
        @JvmStatic
        fun rowCount(itemCount: Int, rowSize: Int): Int {
            var inRow = 0
            var rows = 0
            for (i in 0 until itemCount) {
                inRow++
                if (inRow == rowSize) {
                    rows++
                    inRow = 0
                } else if (inRow > rowSize) {
                    rows++
                    inRow = 1
                }
            }
            return if (inRow + 1 > rowSize) rows + 1 else rows
        }
    }
}

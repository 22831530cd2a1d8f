/*
 * Turns a setup-wizard callback into the next step code: getIndex switches on kind, casts owner
 * and payload to the types that branch needs, and either returns a fixed code or builds another
 * flow object, calls its getRootId, and returns that value or -2. Kinds 3 to 6 keep one LoginTask
 * in RouterCheckFlow.presenter across calls. The first call creates, stores and starts it and
 * returns -1; a later call reads its step to continue the setup, leave with 6 or -3, or reset and
 * clear it. Kind 8 connects to the router picked in a list through HnapClient and loads that
 * router's settings into the device held by RouterStore.
 */
package app.presenters

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.widget.RadioGroup
import app.api.HnapClient
import app.cache.DeviceConfigManager
import app.device.FragmentCallback
import app.check.CommonUtils
import com.drarano.router.hnap.data.Device
import com.drarano.router.hnap.data.EventNotification
import com.drarano.router.hnap.data.FirmwareAutoUpdate
import com.drarano.router.hnap.data.SolsaLixSupportStatus
import com.solsalix.unify.activity.KomfyApplication
import com.solsalix.unify.activity.Main2Activity
import app.solbelor.AlertBuilder
import app.solbelor.DialogBuilder
import app.nav.IndexProvider
import app.setup2.ChoiceFragment
import app.setup2.CountdownFragment
import app.setup2.CountdownFragment3
import app.setup2.CountdownFragment2
import app.setup2.EmailSignUpFragment
import app.setup2.MessageFragment
import app.setup2.InfoFragment
import app.setup2.LoginFragment
import app.setup2.NetworkSelectFragment
import app.setup2.PasswordEntryFragment
import app.setup2.VoiceAssistantFragment
import app.setup2.LoginFragment2
import app.guard.TaskGuard
import app.listeners.ClickRunnable
import app.site.LoginTask
import app.device.model.DeviceInfo
import app.openapi2.OpenApiHelper
import app.sparse.ListenerRegistry
import app.device.session.ActionClickListener
import app.device.session.RouterStore
import app.setup.ActionResolver
import app.setup.ConfigFlowHost
import app.setup.ConfigFlowStep
import app.setup.ModeSetupResolver
import app.setup.RepeaterSetupFlow
import app.setup.RouterCheckFlow
import app.setup.RouterSetupPresenter
import app.setup.RouterSetupStep
import app.setup.RouterView
import app.setup.SetupPage
import app.setup.SetupStepTask
import app.setup.StatusCodeTask
import app.setup.StepPageFlow
import app.setup.TaskDispatcher
import app.setup.WanSetupFlow
import app.setup.WanSetupFlow2
import app.setup.WanSetupStep
import app.setup.WizardHost
import app.signup.ClickDispatcher
import app.service.TransportContextLoader
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One object serves several callback interfaces. Each entry point casts owner and payload to the
 * types that path expects, so a mismatched pair throws ClassCastException. In getIndex, kind picks
 * the branch.
 */
class ResultListener(val owner: Any?, val kind: Int, val payload: Any?) :
    IndexProvider {

    // Returns the next step code for the setup screen selected by kind.
    override fun getIndex(): Int {
        // These defaults are vars so that a branch can overwrite one before returning it.
        // defaultCode is used only by kind 15, codeSixteen by 17 and 18, codeFive by 5 and 14,
        // codeOne by 11 and 20, codeTwo by 6 and 8, and codeNegTwo by the branches that start a
        // flow and then discard its root id.
        var defaultCode = 8
        var codeSixteen = 16
        var codeFive = 5
        var codeOne = 1
        var codeTwo = 2
        var codeNegTwo = -2
        val data: Any? = payload
        // owner is dereferenced for every kind, so a null owner throws NullPointerException before
        // any branch runs.
        val target: Any = owner!!
        return when (kind) {
            // Sign-in with account and password. The first call, with no presenter, starts a
            // LoginTask and returns -1. A later call with a presenter at step 3 runs startSetup,
            // and one at step 4 returns 6 or -3. Any other step resets the task and clears
            // presenter, so the next call starts a fresh login.
            3 -> {
                val checkFlow = target as RouterCheckFlow
                val signIn = data as LoginFragment2?
                val task = checkFlow.presenter
                if (task == null) {
                    val api = checkFlow.view
                    val loginTask = LoginTask(ActionCallback(checkFlow, 12), checkFlow.getTopFragment(), api)
                    // The task is stored in presenter before the request is sent, so the next
                    // getIndex call takes the else path and reads its step instead of starting a
                    // second login.
                    checkFlow.presenter = loginTask
                    // The payload is read only on this first-call path; a follow-up call ignores
                    // it, so only the first call needs a non-null form.
                    val email = signIn!!.accountEdit.text.toString().lowercase(Locale.getDefault())
                    val password = signIn.passwordEdit.text.toString()
                    loginTask.step = 2
                    loginTask.pending = false
                    loginTask.username = email
                    loginTask.password = password
                    // The task is added as a listener before fetchUserToken is called, so it is
                    // already attached when the request goes out.
                    api.addListener(loginTask)
                    api.fetchUserToken("api.auto.cloud.example", email, password)
                } else {
                    val step = task.step
                    if (step == 3) {
                        task.startSetup()
                    } else {
                        if (step == 4) {
                            // The result is 6 only when a_2.g() is true and the
                            // DeviceConfigManager flag is false; otherwise it is -3. The task is
                            // not reset on this path and stays in presenter.
                            return if (!a_2.g() || DeviceConfigManager.instance.disableMcAfee) -3 else 6
                        }
                        task.reset()
                        checkFlow.presenter = null
                    }
                }
                -1
            }
            // Same sequence as kind 3, but it takes its input from the sign-up form. It also
            // stores the name field in domain, and it starts with fetchRedirectApiSite, which gets
            // no credentials; the task holds them instead.
            4 -> {
                val checkFlow = target as RouterCheckFlow
                val signUp = data as EmailSignUpFragment?
                val task = checkFlow.presenter
                if (task == null) {
                    val api = checkFlow.view
                    val loginTask = LoginTask(ActionCallback(checkFlow, 12), checkFlow.getTopFragment(), api)
                    checkFlow.presenter = loginTask
                    val email = signUp!!.emailInput.text.toString().lowercase(Locale.getDefault())
                    val password = signUp.passwordInput.text.toString()
                    val name = signUp.nameInput.text.toString()
                    loginTask.step = 2
                    loginTask.pending = false
                    loginTask.username = email
                    loginTask.password = password
                    loginTask.domain = name
                    api.addListener(loginTask)
                    api.fetchRedirectApiSite()
                } else {
                    val step = task.step
                    if (step == 3) {
                        task.startSetup()
                    } else {
                        if (step == 4) {
                            return if (!a_2.g() || DeviceConfigManager.instance.disableMcAfee) -3 else 6
                        }
                        task.reset()
                        checkFlow.presenter = null
                    }
                }
                -1
            }
            // option 1 gives 3 and option 2 keeps the default 5. Any other option runs a provider
            // login through the same stored LoginTask and gives -1, for example option 0 on a
            // first call.
            5 -> {
                val checkFlow = target as RouterCheckFlow
                val login = data as LoginFragment
                val option = login.selectedOption
                var code = codeFive
                if (option == 1) {
                    code = 3
                } else if (option != 2) {
                    val task = checkFlow.presenter
                    if (task == null) {
                        val loginTask = LoginTask(ActionCallback(checkFlow, 12), checkFlow.getTopFragment(), checkFlow.view)
                        checkFlow.presenter = loginTask
                        loginTask.startLogin(login.provider, login.loginEmail.lowercase(Locale.getDefault()), login.providerUid, login.providerToken)
                    } else {
                        if (task.step == 4) {
                            // This is the same test as in kinds 3, 4 and 6 written the other way
                            // round: a_2.g() true and the flag false gives 6, anything else gives
                            // -3.
                            return if (a_2.g() && !DeviceConfigManager.instance.disableMcAfee) 6 else -3
                        } else if (task.lastResult.enabled) {
                            // When the last result is enabled, the task stays in presenter and a
                            // ClickRunnable is posted to the UI thread of the host activity
                            // instead of resetting.
                            checkFlow.getTopFragment().getHostActivity().runOnUiThread(ClickRunnable(checkFlow, 12, login))
                        } else {
                            task.reset()
                            checkFlow.presenter = null
                        }
                    }
                    code = -1
                }
                code
            }
            // A form that is not ready gives -3. When ready, the outcome depends on the stored
            // task: a step 4 task gives 6 or -3, a step 5 task is cleared and gives 2, and a task
            // at any other step is cleared and gives -1.
            6 -> {
                val checkFlow = target as RouterCheckFlow
                val readyCheck = data as VoiceAssistantFragment
                if (readyCheck.ready) {
                    val task = checkFlow.presenter
                    if (task == null) {
                        // The view is replaced before the token check and stays replaced even when
                        // the token is empty. The cast fails unless the host activity is
                        // Main2Activity. With an empty token no task is made and the branch
                        // returns 2.
                        checkFlow.view = (checkFlow.getTopFragment().getHostActivity() as Main2Activity).dataHolder.controllers.get("OpenApiCtrl") as OpenApiHelper
                        if (checkFlow.view.accountInfo.accessToken.length != 0) {
                            checkFlow.onTopResumed()
                            val loginTask = LoginTask(ActionCallback(checkFlow, 12), checkFlow.getTopFragment(), checkFlow.view)
                            checkFlow.presenter = loginTask
                            loginTask.startSetup()
                            return -1
                        }
                    } else {
                        val step = task.step
                        if (step == 4) {
                            return if (!a_2.g() || DeviceConfigManager.instance.disableMcAfee) -3 else 6
                        }
                        if (step != 5) {
                            task.reset()
                            checkFlow.presenter = null
                            return -1
                        }
                        task.reset()
                        checkFlow.presenter = null
                    }
                    codeTwo
                } else {
                    -3
                }
            }
            // A finished countdown gives 114. Otherwise the result is the root id of a new
            // StepPageFlow whose default index provider is TransportContextLoader(16).
            7 -> {
                val setupStep = target as RouterSetupStep
                val countdown = data as CountdownFragment3
                if (countdown.finished) {
                    114
                } else {
                    val stepFlow = StepPageFlow(setupStep, 0)
                    stepFlow.defaultIndexProvider = TransportContextLoader(16)
                    stepFlow.getRootId()
                }
            }
            // With no selection (index -1), the branch shows a dialog and returns -1 only when the
            // previous page was a NetworkSelectFragment; otherwise it returns 2. With a selection,
            // it returns 4 when the version alert is shown or the connection fails, -3 when the
            // settings load, and -1 when reading them throws.
            8 -> {
                val stepFlow = target as StepPageFlow
                val deviceList = data as CountdownFragment2
                if (deviceList.selectedIndex == -1) {
                    if (stepFlow.getPreviousFragment() is NetworkSelectFragment) {
                        val dialog = DialogBuilder()
                        dialog.messageResId = 2131690244
                        dialog.iconResId = 2131691039
                        dialog.themeResId = 2131689994
                        dialog.positiveListener = ClickDispatcher(deviceList, 14)
                        dialog.show(deviceList.l())
                        codeTwo = -1
                    }
                } else {
                    // The password comes from the previous PasswordEntryFragment's selectedName
                    // when there is one, otherwise from the stored session. With no session it is
                    // "".
                    val password: String? = if (stepFlow.getPreviousFragment() is PasswordEntryFragment) {
                        (stepFlow.getPreviousFragment() as PasswordEntryFragment).selectedName
                    } else {
                        val loginInfo = RouterStore.sessionState
                        if (loginInfo != null) loginInfo.password else ""
                    }
                    val index = deviceList.selectedIndex
                    // The login makes a new device object: the WAN settings chosen for this router
                    // before it (WanSetupStep.applyDhcp) go on to it.
                    val chosenRouter = RouterStore.currentRouter
                    val chosenWan = RouterStore.device?.wanSettings
                    // A router whose version converts to an integer below 202, for example 201,
                    // gets an alert instead of a connection attempt. The branch then falls through
                    // to return 4.
                    if (index != -1 && (RouterStore.routerList[index] as DeviceInfo).version.toInt() < 202) {
                        val listener = ActionClickListener(index, deviceList)
                        val alert = AlertBuilder()
                        alert.width = 2131689816
                        alert.height = 2131689550
                        alert.padding = 2131689994
                        alert.negativeListener = listener
                        alert.show(deviceList.l())
                    } else if (HnapClient.connectDevice(index, password)) {
                        RouterStore.savePassword(KomfyApplication.appContext, password)
                        a_2.settingsChanging = false
                        try {
                            val device = RouterStore.getDevice()
                            // The WAN settings are carried over only when a router was current
                            // before the login and its MAC matches the new current router's,
                            // ignoring case. If chosenRouter is null they are not copied.
                            if (chosenRouter != null && chosenRouter.mac.equals(RouterStore.currentRouter.mac, true)) {
                                device.wanSettings = chosenWan
                            }
                            device.deviceSettings = HnapClient.getDeviceSettings()
                            device.wLanRadios = HnapClient.getWLanRadios()
                            // Any radio whose id contains "5ghz", ignoring case (for example
                            // "RADIO_5GHz"), fills the 5G fields. Every other radio fills the 2.4G
                            // fields, so if there are two such radios the later one overwrites the
                            // earlier.
                            for (info in device.wLanRadios.RadioInfos) {
                                if (info.RadioID.lowercase(Locale.getDefault()).contains("5ghz")) {
                                    device.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(info.RadioID)
                                    device.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(info.RadioID)
                                } else {
                                    device.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(info.RadioID)
                                    device.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(info.RadioID)
                                }
                            }
                            // Each optional read runs only if the device reports the feature or
                            // command. RouterStore.getDevice() is called again for each read
                            // rather than reusing device.
                            if (RouterStore.getDevice().HasSmartConnect()) {
                                RouterStore.getDevice().smartConnectSettings = HnapClient.getSmartConnectSettings()
                            }
                            if (RouterStore.getDevice().HasCommand("GetSolsaLixAbilitiesStatus")) {
                                RouterStore.getDevice().solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus()
                            }
                            if (RouterStore.getDevice().HasCommand("GetSolsaLixSupportStatus")) {
                                RouterStore.getDevice().solsaLixSupportStatus =
                                    SolsaLixSupportStatus(HnapClient.sendAction("GetSolsaLixSupportStatus", null))
                            }
                            // All three firmware-update values are read under the single
                            // GetFOTARegistration check. Kind 13 edits the firmwareAutoUpdate and
                            // eventNotification objects of the Device it receives.
                            if (RouterStore.getDevice().HasCommand("GetFOTARegistration")) {
                                RouterStore.getDevice().fotaRegistration = HnapClient.getFOTARegistration()
                                RouterStore.getDevice().firmwareAutoUpdate = HnapClient.getFirmwareAutoUpdate()
                                RouterStore.getDevice().eventNotification = HnapClient.getEventNotification()
                            }
                        } catch (e: Throwable) {
                            // The router's settings could not be read, so the setup does not go on
                            // with them: the error's OK leaves the page, as with no selection.
                            val dialog = DialogBuilder()
                            // Any Throwable from the reads above lands here. Fields assigned
                            // before the failure stay set on the device.
                            dialog.iconResId = com.solsalix.unify.R.string.txt_unknown_err
                            dialog.themeResId = 2131689994
                            dialog.positiveListener = ClickDispatcher(deviceList, 14)
                            dialog.show(deviceList.l())
                            return -1
                        }
                        return -3
                    }
                    codeTwo = 4
                }
                codeTwo
            }
            // A finished countdown starts a RouterCheckFlow with TransportContextLoader(17),
            // discards its root id and returns -2. Otherwise the result is the root id of a
            // StepPageFlow driven by SetupStepTask(setupStep, 8).
            9 -> {
                val setupStep = target as RouterSetupStep
                val countdown = data as CountdownFragment3
                if (countdown.finished) {
                    val checkFlow = RouterCheckFlow(setupStep)
                    checkFlow.defaultIndexProvider = TransportContextLoader(17)
                    checkFlow.getRootId()
                    codeNegTwo
                } else {
                    val stepFlow = StepPageFlow(setupStep, 0)
                    stepFlow.defaultIndexProvider = SetupStepTask(setupStep, 8)
                    stepFlow.getRootId()
                }
            }
            // onTopResumed is called first, and onTopHidden is called only when the status query
            // with the typed text fails. On success the text is saved as the password before
            // loadNetworkState(false) runs. Both paths return -1.
            10 -> {
                val presenter = target as RouterSetupPresenter
                presenter.onTopResumed()
                val device = presenter.selectedDevice
                val info = data as InfoFragment
                if (CommonUtils.queryDeviceStatus(device, info.text)) {
                    RouterStore.savePassword(KomfyApplication.appContext, info.text)
                    presenter.loadNetworkState(false)
                } else {
                    presenter.onTopHidden()
                    a_2.C0(KomfyApplication.appContext)
                }
                -1
            }
            // A presenter result of 1 gives 1. A result of 3 starts a WanSetupStep, and any other
            // result starts a repeater flow; both of these return -2.
            11 -> {
                val setupStep = target as RouterSetupStep
                val result = (data as RouterSetupPresenter).result
                if (result != 1) {
                    if (result == 3) {
                        WanSetupStep(setupStep).getRootId()
                    } else {
                        val repeaterFlow = RepeaterSetupFlow(setupStep)
                        repeaterFlow.initialized = false
                        repeaterFlow.retryCount = RepeaterSetupFlow.getExtendMode()
                        repeaterFlow.extendEnabled = false
                        repeaterFlow.nextAction = FragmentCallback(repeaterFlow, 3)
                        repeaterFlow.host = setupStep.getNameProvider() as ConfigFlowHost?
                        repeaterFlow.advanced = DeviceConfigManager.instance.getWorkFlag("NotSoMesh_ExtenderWorkaround_WarningWordingA")
                        // initialized goes back to true only after all the fields above are set,
                        // and before getRootId.
                        repeaterFlow.initialized = true
                        repeaterFlow.getRootId()
                    }
                    codeNegTwo
                } else {
                    codeOne
                }
            }
            // A presenter result of 1 gives 13. Any other result starts a ConfigFlowStep with
            // setupMode off and returns -2.
            12 -> {
                val page = target as SetupPage
                if ((data as RouterSetupPresenter).result == 1) {
                    13
                } else {
                    val extenderFlow = ConfigFlowStep(page.getTopFragment(), page.getNameProvider())
                    extenderFlow.setupMode = false
                    extenderFlow.dialogListener = FragmentCallback(extenderFlow, 2)
                    extenderFlow.getRootId()
                    codeNegTwo
                }
            }
            13 -> {
                // z is true only when the checked button in the radio group is the one id compared
                // here. The !! throws if the content view has no such group.
                val z = (target as MessageFragment).contentView.findViewById<RadioGroup>(2131296575)!!.checkedRadioButtonId == 2131296577
                val device = data as Device
                val firmwareAutoUpdate: FirmwareAutoUpdate = device.firmwareAutoUpdate
                // The choice in z sets automatic download, automatic update and both notification
                // flags. AutoQuery is always true, beta firmware always off, and TimeToUpdate is
                // cleared whatever z is.
                firmwareAutoUpdate.AutoDownload = z
                firmwareAutoUpdate.AutoQuery = true
                firmwareAutoUpdate.AutoUpdate = z
                firmwareAutoUpdate.BetaFirmware = false
                firmwareAutoUpdate.TimeToUpdate = null
                val eventNotification: EventNotification = device.eventNotification
                eventNotification.Enabled = z
                eventNotification.AutoFirmwareUpgrade = z
                device.SetFOTAAlready()
                val state = if (z) "enabled" else "disabled"
                val context: Context = KomfyApplication.appContext
                Bundle().putString("enabled", state)
                -3
            }
            // When the payload is not loaded, a ClickDispatcher(page, 16) is registered under a
            // view id, the registry is passed to a_2.x0, and the branch returns -1. A loaded
            // payload gives 5.
            14 -> {
                val page = target as SetupPage
                if (!(data as CountdownFragment).loaded) {
                    val registry = ListenerRegistry()
                    registry.register(2131296916, ClickDispatcher(page, 16))
                    a_2.x0(KomfyApplication.appContext, 2131492967, null, registry)
                    codeFive = -1
                }
                codeFive
            }
            // A false target gives 9 without reading data, so the cast of data happens only when
            // target is true. target true with data true gives 6, and with data false the default
            // 8 remains.
            15 -> {
                if (!(target as AtomicBoolean).get()) {
                    defaultCode = 9
                } else if ((data as AtomicBoolean).get()) {
                    defaultCode = 6
                }
                defaultCode
            }
            // A finished countdown gives 29. Otherwise the result is the root id of a StepPageFlow
            // over the WAN flow with StatusCodeTask(27).
            16 -> {
                val wanFlow = target as WanSetupFlow
                val countdown = data as CountdownFragment3
                if (countdown.finished) {
                    29
                } else {
                    val stepFlow = StepPageFlow(wanFlow, 0)
                    stepFlow.defaultIndexProvider = StatusCodeTask(27)
                    stepFlow.getRootId()
                }
            }
            // Declining the choice applies DHCP and returns -2; confirming it returns 16.
            17 -> {
                val wanStep = target as WanSetupStep
                if (!(data as ChoiceFragment).confirmed) {
                    wanStep.applyDhcp()
                    codeSixteen = -2
                }
                codeSixteen
            }
            18 -> {
                val wanStep = target as WanSetupStep
                val connectionType = (data as NetworkSelectFragment).filterText
                // Matching is exact and case-sensitive: "DHCP" applies DHCP and gives -2, "PPPoE"
                // gives 16, and anything else, including null or "dhcp", gives 15.
                if (connectionType != null && connectionType == "DHCP") {
                    wanStep.applyDhcp()
                    codeSixteen = -2
                } else if (connectionType == null || connectionType != "PPPoE") {
                    codeSixteen = 15
                }
                codeSixteen
            }
            // A finished countdown starts a RouterCheckFlow with ModeSetupResolver(wanStep, 4) and
            // returns -2. Otherwise the result is the root id of a StepPageFlow with
            // ModeSetupResolver(wanStep, 5).
            19 -> {
                val wanStep = target as WanSetupStep
                val countdown = data as CountdownFragment3
                if (countdown.finished) {
                    val checkFlow = RouterCheckFlow(wanStep)
                    checkFlow.defaultIndexProvider = ModeSetupResolver(wanStep, 4)
                    checkFlow.getRootId()
                    codeNegTwo
                } else {
                    val stepFlow = StepPageFlow(wanStep, 0)
                    stepFlow.defaultIndexProvider = ModeSetupResolver(wanStep, 5)
                    stepFlow.getRootId()
                }
            }
            // When the payload page is not connected, a WanSetupFlow2 is started with both region
            // flags off and the host taken from the name provider, and the branch returns -2. A
            // connected page gives 1.
            20 -> {
                val setupStep = target as RouterSetupStep
                if (!(data as SetupPage).connected) {
                    val wanFlow = WanSetupFlow2(setupStep)
                    wanFlow.isP2500 = false
                    wanFlow.inEurope = false
                    wanFlow.deviceInfo = setupStep.getNameProvider() as WizardHost?
                    wanFlow.getRootId()
                    codeOne = -2
                }
                codeOne
            }
            else -> {
                // Every kind not listed above lands here, including values below 3 and above 20,
                // so the owner must be a WanSetupFlow2 and the payload a CountdownFragment3. An
                // unfinished countdown returns the root id of a StepPageFlow with
                // ActionResolver(wanFlow, 3), and a finished one starts a RouterCheckFlow with
                // TaskDispatcher(8) and returns -2.
                val wanFlow = target as WanSetupFlow2
                val countdown = data as CountdownFragment3
                if (!countdown.finished) {
                    val stepFlow = StepPageFlow(wanFlow, 0)
                    stepFlow.defaultIndexProvider = ActionResolver(wanFlow, 3)
                    stepFlow.getRootId()
                } else {
                    val checkFlow = RouterCheckFlow(wanFlow)
                    checkFlow.defaultIndexProvider = TaskDispatcher(8)
                    checkFlow.getRootId()
                    codeNegTwo
                }
            }
        }
    }
}

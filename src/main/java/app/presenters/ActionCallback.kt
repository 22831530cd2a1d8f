package app.presenters

import android.content.Context
import android.support.v4.media.session.a_2
import android.util.Log
import app.account.AccountFragment
import app.activities.BaseFragment
import app.api.HnapClient
import app.api.HnapSession
import app.backend.HttpBackend
import app.backend.model.LogBatch
import app.backend.model.UploadResponse
import app.cache.DeviceConfigManager
import app.check.Logger
import app.config.ConfigEntry
import app.device.session.DeviceRegistry
import app.device.session.Refreshable
import app.device.session.RouterStore
import app.download.FileDownloadListener
import app.events.EnabledCallback
import app.listeners.DispatchRunnable
import app.logging.AuthFlow
import app.solbelor.DialogBuilder
import app.ml.Model
import app.ml.ModelStore
import app.ml.ModelTask
import app.ml.Tensor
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
import app.status.StatusCodes
import app.storage.SqlEventStorage
import app.text.CharsetHolder
import app.transport.SyncSection
import app.transport.model.EventContext
import app.transport.model.QueryFunction
import ui.setup.ConnectClickListener
import ui.setup.ServiceLinkFragment
import app.util.CommonUtils
import com.drarano.router.hnap.data.Device
import com.drarano.router.hnap.data.MultipleActions
import com.google.android.gms.internal.clearcut.j_2
import com.google.firebase.encoders.EncodingException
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

class ActionCallback(
    val payload: Any,
    val kind : Int
) : Refreshable,
    EnabledCallback,
    SyncSection,
    IndexProvider,
    FileDownloadListener{

    override fun refresh() {
        val fragment = payload as OperationModeFragment
        fragment.showMessage(fragment.r(2131690725), false)
    }

    override fun applyIfEnabled(enabled: Boolean) {
        val string = payload as String
        if (!enabled) return
        try {
            val entry = ConfigEntry(string)
            if (entry.value != null && entry.extra != null) {
                a_2.G0(entry.key, entry.toString())
            }
        } catch (unused: Exception) {
        }
    }

    override fun loadRulesFile(file: File) {
        val tasks = payload as ArrayList<ModelTask>
        val mapping = Model.mapping
        // Layout: 4-byte little-endian header length, JSON table of tensor shapes, then the float data
        val tensors = if (TaskGuard.isCrashing(ModelStore::class.java)) {
            null
        } else {
            try {
                val fileInputStream = FileInputStream(file)
                // The whole file is read into memory, and this byte count bounds every offset
                // check below.
                val available = fileInputStream.available()
                val dataInputStream = DataInputStream(fileInputStream)
                val bArr = ByteArray(available)
                dataInputStream.readFully(bArr)
                dataInputStream.close()
                // With fewer than 4 bytes there is no header length, so nothing is loaded.
                if (available < 4) {
                    null
                } else {
                    val wrap = ByteBuffer.wrap(bArr, 0, 4)
                    wrap.order(ByteOrder.LITTLE_ENDIAN)
                    val i = wrap.int
                    // push2 is the read cursor for float data, just past the JSON. A header length
                    // of 20 puts the first float at offset 24.
                    var push2 = i + 4
                    // If the JSON would run past the end of the file, the file is rejected.
                    if (available < push2) {
                        null
                    } else {
                        val jSONObject = JSONObject(String(bArr, 4, i, CharsetHolder.charset))
                        val jSONArray = jSONObject.names()
                        val length = jSONArray.length()
                        val arr = arrayOfNulls<String>(length)
                        for (i2 in 0 until length) {
                            arr[i2] = jSONArray.getString(i2)
                        }
                        // JSON object key order is not fixed, so names are sorted. Tensor data in
                        // the file must appear in ascending name order because the cursor consumes
                        // it in that order.
                        if (length > 1) {
                            Arrays.sort(arr)
                        }
                        val hashMap = HashMap<String, Tensor>()
                        var complete = true
                        for (str in arr) {
                            if (str == null) continue
                            val jSONArray2 = jSONObject.getJSONArray(str)
                            val length2 = jSONArray2.length()
                            val iArr = IntArray(length2)
                            // i7 is the element count, the product of the shape. Shape [2, 3]
                            // gives 6 floats, or 24 bytes. An empty shape gives 1.
                            var i7 = 1
                            for (i3 in 0 until length2) {
                                val integer = jSONArray2.getInt(i3)
                                iArr[i3] = integer
                                i7 *= integer
                            }
                            val push4 = push2 + (i7 * 4)
                            // A tensor that would overrun the file discards every tensor read so
                            // far, not just this one.
                            if (push4 > available) {
                                complete = false
                                break
                            }
                            val wrap2 = ByteBuffer.wrap(bArr, push2, i7 * 4)
                            wrap2.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = Tensor(iArr)
                            wrap2.asFloatBuffer().get(tensor.data, 0, i7)
                            hashMap[str] = tensor
                            push2 = push4
                        }
                        if (complete) hashMap else null
                    }
                }
            } catch (e2: Exception) {
                // A bad or short file yields null rather than a partial model.
                null
            } catch (th: Throwable) {
                TaskGuard.handleThrowable(th, ModelStore::class.java)
                null
            }
        }
        val renamed = if (tensors != null) run {
            val hashMap = HashMap<String, Tensor>()
            val map2 = if (!TaskGuard.isCrashing(Model::class.java)) {
                try {
                    mapping
                } catch (t2: Throwable) {
                    TaskGuard.handleThrowable(t2, Model::class.java)
                    null
                }
            } else null
            for ((key, value) in tensors) {
                var str = key
                // Names missing from the mapping are kept unchanged.
                if (map2!!.containsKey(key)) {
                    // A mapping entry whose value is null abandons the whole renamed map, so no
                    // rule is built.
                    str = map2[key] ?: return@run null
                }
                hashMap.put(str, value)
            }
            hashMap
        }
        else null
        val rule = if (renamed != null) {
            try {
                // If the Model cannot be built from the tensors, no task below is processed.
                Model(renamed)
            } catch (e: Exception) {
                null
            }
        }
        else null
        if (rule != null) {
            for (task in tasks) {
                val name = com.google.android.gms.internal.vision.r_2.i(
                    StringBuilder().append(task.useCase).append('_'),
                    task.version,
                    "_rule"
                )
                // Every task shares the one rule built above.
                val handler = SaveHandler(task, 23, rule)
                val file2 = File(ModelStore.getDirectory(), name)
                val str = task.assetUri
                // The file is downloaded only when an asset URI exists and no copy is cached. The
                // handler then receives the file after download. Otherwise it is given the local
                // path directly, even if that file does not exist.
                if (str != null && !file2.exists()) {
                    OpenApiTask(str, file2, handler).execute(*arrayOf<String>())
                    continue
                }
                handler.loadRulesFile(file2)
            }
        }
    }

    /**
     * Kinds 2 and 3 share the same step handling for the login and sign-up pages; they differ only
     * in the DispatchRunnable code, 1 or 2. Kind 10 drives ServiceLinkFragment. Any other kind is
     * treated as a RouterCheckFlow payload.
     */
    fun handleNavigation() {
        if (kind == 2){
            val fragment = payload as LoginOptionsFragment
            val lastResult = fragment.loginTask.step
            if (lastResult != 4) {
                when (lastResult) {
                    // When the previous page is "MainFunctions", this page just closes. Otherwise
                    // it detaches itself and opens the account page.
                    6 -> if (fragment.findPreviousBaseFragment().tag!!.compareTo("MainFunctions") == 0) {
                        fragment.scheduleUpdate()
                        fragment.exitPage()
                    } else {
                        fragment.scheduleUpdate()
                        fragment.detachFragment(fragment)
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
                    else -> if (fragment.loginTask.lastResult.success) {
                        fragment.postOnUi(
                            DispatchRunnable(
                                fragment,
                                1
                            )
                        )
                    } else {
                        // The task is reset before the fragment drops its reference to it.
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
                    else -> if (fragment2.loginTask.lastResult.success) {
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
            fragment.scheduleUpdate()
            val v = fragment.pageSwitcher.step
            if (v == 4) {
                // The "CloudService" page is removed before the registered-services page opens, so
                // it is not left behind it.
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
        else (payload as RouterCheckFlow).continueFlow()
    }

    fun handleErrorCode(code: Int) {
        val fragment = payload as DeviceCheckFragment
        val ordinal = StatusCodes.ordinalOf(code)
        if (ordinal != 0) {
            if (ordinal == 1 && fragment.j() != null) {
                fragment.j()!!.runOnUiThread(DispatchRunnable(fragment, 3))
                return
            }
        } else if (!fragment.loading) {
            // Ordinal 0 causes a full session reset. The loading flag makes it run only once per
            // fragment.
            fragment.loading = true
            val current = (fragment.j() as Main2Activity).currentFragment()
            if (current is DashboardFragment) {
                // Dashboard polling stops before the HNAP session is cleared below.
                current.stopPolling()
            }
            HnapSession.getInstance().clear()
            val drawer = MainDrawerFragment()
            drawer.title = RouterStore.getCloudWifiName(
                fragment.j(),
                (DeviceRegistry.devices.get(fragment.deviceIndex) as DeviceInfo).deviceName
            )
            fragment.navigateDelayed(
                drawer,
                "Oops",
                2130772004,
                2130772005,
                2130772002,
                2130772003
            )
            // The page that was current before navigation, not this fragment, is updated
            // afterwards.
            if (current is BaseFragment) {
                current.scheduleUpdate()
            }
        }
    }

    override fun execute(): Any? {
        if (kind == 5) {
            val storage = payload as SqlEventStorage
            // The cutoff is an absolute time. A clock at 1,000,000 with a maxAgeMs of 600,000
            // gives 400,000.
            val cutoff = storage.clock.getTime() - storage.config.maxAgeMs
            val database = storage.getDatabase()
            database.beginTransaction()
            val delete: Int
            try {
                // The comparison is strictly less-than, so an event stamped exactly at the cutoff
                // is kept.
                delete = database.delete("events", "timestamp_ms < ?", arrayOf(cutoff.toString()))
                database.setTransactionSuccessful()
            } finally {
                // If setTransactionSuccessful was not reached, endTransaction rolls the delete
                // back.
                database.endTransaction()
            }
            // Kind 5 returns the number of deleted rows.
            return delete
        }
        val loader = payload as TransportContextLoader
        for (context in (loader.eventStorage as SqlEventStorage).runInTransaction(QueryFunction(3)) as Iterable<EventContext>) {
            // Every context returned by the query is handed to the scheduler with 1 and false.
            loader.scheduler.schedule(context, 1, false)
        }
        return null
    }

    /**
     * Each kind returns its own index. Any kind outside 13 to 17 is treated as a WanSetupFlow
     * payload and returns 22.
     */
    override fun getIndex(): Int {
        if (kind == 17){
            val fragment = payload as MessageFragment
            if (!fragment.hideFooter)
            {
                return 2
            }
            return -3
        }

       if (kind == 16){
           val page = payload as SetupPage
           page.onTopResumed()

           // The loading view stays shown when online and is hidden only on the offline path.
           if (CommonUtils.isOnline())
           {
               return 6
           }
           page.onTopHidden()
           return -1
       }
        if (kind == 15){
           val flags = payload as BooleanArray
           val list =
               DeviceConfigManager.getContainedDevices(a_2.k)
           if (list != null) {
               flags[0]
           }
            // This returns 5 when no contained devices are found or when the flag is set.
            if (DeviceConfigManager.getContainedDevices(a_2.k) == null || flags[0]) {
                return 5
            }
            return 4
        }
        if (kind == 14){
           val fragment = payload as ProgressCountdownFragment
           // Because of precedence, this returns 1 only when not animating and either both SSIDs
           // are set or the device is offline.
           if (!fragment.animating && (!CommonUtils.isEmpty(RouterStore.getDevice().Get24GSSID()) && !CommonUtils.isEmpty(
                       RouterStore.getDevice().Get5GSSID()
                   ) || !CommonUtils.isOnline())
           ) {
               return 1
           }
          // a_2.f is cleared here. The WAN save below sets it to true.
          a_2.f = false
          return -3
        }

        if (kind == 13) {
           val fragment = payload as CountdownFragment4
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
            // The XML body is built before any settings are sent from this device object.
            device.CreateXMLBody()
            try {

                a_2.f = true
                val vlanSettings = device.vlanSettings
                if (vlanSettings != null) {
                    HnapClient.setVLANSettings(vlanSettings)
                }
                // VLAN settings go first, so the combined actions are sent after them.
                flow.multipleActions = HnapClient.setMultipleActions(device)


                val appContext: Context = KomfyApplication.appContext
                val router = RouterStore.currentRouter
                // The router record is saved with the new 2.4 GHz SSID, password and device name.
                RouterStore.saveRouter(appContext, router.mac,
                    router.modelNumber, device.Get24GSSID(), device.Get24GPassword(), device.deviceSettings.DeviceName)

                Logger.flush()
                if (RouterStore.currentRouter.modelNumber.compareTo(
                        "covr-p2500", ignoreCase = true
                    ) == 0
                ) {
                    // This model always reboots, whatever result the router reported.
                    flow.multipleActions = MultipleActions("reboot")
                }
                if (flow.multipleActions!!.GetResult().toLowerCase().compareTo(
                        "reboot"
                    ) == 0
                ) {
                    // A reboot is sent only when the result reads "reboot", compared
                    // case-insensitively.
                    HnapClient.reboot()
                }
            } catch (th2: Throwable) {
            }
        }
        return 22

    }

   @Throws(IOException::class)
   fun sendRequest(flow: AuthFlow): j_2 {

        val backend = payload as HttpBackend
        val url = flow.url as URL
        CommonUtils.logDebug(
            "CctTransportBackend",
            "Making request to: %s",
            url
        )
        val openConnection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds. The read timeout comes from the backend.
        openConnection.connectTimeout = 30000
        openConnection.readTimeout = backend.readTimeout
        openConnection.setDoOutput(true)
        // Redirects are not followed. A 301, 302 or 307 is returned with its Location header so
        // the caller can retry there.
        openConnection.setInstanceFollowRedirects(false)
        openConnection.requestMethod = "POST"
        openConnection.setRequestProperty("User-Agent", "datatransport/" + "3.0.0" + " android/")
        openConnection.setRequestProperty("Content-Encoding", "gzip")
        openConnection.setRequestProperty("Content-Type", "application/json")
        openConnection.setRequestProperty("Accept-Encoding", "gzip")
        val str = flow.apiKey as String?
        if (str != null) {
            openConnection.setRequestProperty("X-Goog-Api-Key", str)
        }
        try {
            // The gzip stream closes inside the output stream's use block, so its trailer is
            // written before the connection stream closes.
            openConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    backend.encoder.encode(
                        flow.request as LogBatch,
                        BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                    )
                }
            }
        } catch (e: ConnectException) {
            Log.e(
                "TransportRuntime.CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e
            )
            // Connection failures map to 500 and encoding or write failures map to 400. Every
            // error result carries no redirect and a wait of 0.
            return j_2(500, null, 0.toLong())
        } catch (e2: UnknownHostException) {
            Log.e(
                "TransportRuntime.CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e2
            )
            return j_2(500, null, 0.toLong())
        } catch (e3: EncodingException) {
            Log.e(
                "TransportRuntime.CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e3
            )
            return j_2(400, null, 0.toLong())
        } catch (e4: IOException) {
            Log.e(
                "TransportRuntime.CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e4
            )
            return j_2(400, null, 0.toLong())
        }

        val responseCode = openConnection.responseCode
        CommonUtils.checkLoggable("CctTransportBackend")
        openConnection.getHeaderField("Content-Type")
        CommonUtils.checkLoggable("CctTransportBackend")
        openConnection.getHeaderField("Content-Encoding")
        CommonUtils.checkLoggable("CctTransportBackend")
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = openConnection.getHeaderField("Location")
            return j_2(responseCode, URL(headerField), 0.toLong())
        }
        // Any code other than 200 returns without reading the body.
        if (responseCode != 200) {
            return j_2(responseCode, null, 0.toLong())
        }
        val inputStream = openConnection.inputStream
        inputStream.use {
            val inputStream2: InputStream =
                if ("gzip" == openConnection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
            // A successful result carries the wait time parsed from the response body.
            return inputStream2.use { stream ->
                j_2(
                    responseCode, null, UploadResponse.parse(BufferedReader(
                        InputStreamReader(
                            stream
                        )
                    )
                    ).waitMillis
                )
            }
        }
        }
       }

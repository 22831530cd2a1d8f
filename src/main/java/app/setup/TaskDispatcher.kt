package app.setup

import android.content.Context
import android.support.v4.media.session.a_2
import app.appevents.ExecutorGuard
import app.check.CommonUtils
import app.codeless.CommonUtilsListener
import app.compare.ReportComparator
import app.crash.CrashHandler
import app.device.session.RouterStore
import app.errorreport.ErrorReportData
import app.errors.ErrorReporter
import app.features.FeatureSwitch
import app.features.ReportFileFilter
import app.features.ReportLogger
import app.features.ReportRegistry
import app.features.ReportType
import app.features.StringUtils
import app.features.TaskQueue
import app.flags.FeatureFlagTracker
import app.guard.TaskGuard
import app.io.ViewBinder
import app.lifecycle.LifecycleTracker
import app.ml.MetricsLogger
import app.nav.IndexProvider
import app.reports.AnrReporter
import app.sdk.BatchTask
import app.sdk.ErrorCodes
import app.sdk.InstrumentConfig
import app.sdk.RequestBatch
import app.sdk.RequestBuilder
import app.sdk.ResponseCallback
import app.session.SessionTracker
import app.shield.CrashShieldState
import app.wifi.ByteEncodingUtil
import app.wifi.ProcessTracker
import app.work.RequestWorker
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.Collections

/**
 * One class serves several roles, and kind picks the behaviour. Each interface method reads only
 * some kind values, and any other value falls through to that method's else branch.
 */
class TaskDispatcher : IndexProvider, LibraryVersionComponent.VersionExtractor<Context>, FeatureSwitch {
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kinds 0 to 10 each have their own branch. Any other kind, negative ones included, behaves
     * exactly like kind 4. Kinds 1 and 10 give the same result, as do kinds 5 and 8, and kinds 6
     * and 9.
     */
    override fun getIndex(): Int {
        when (kind) {
            0 -> {
                return 28
            }
            1 -> {
                return if (a_2.v()) 20 else 21
            }
            2 -> {
                return 25
            }
            3 -> {
                // Kind 3 returns 19 only when the device supports GetFirmwareAutoUpdate and FOTA
                // is not yet set. Kind 7 below checks only the command.
                if (!RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate") || RouterStore.getDevice().IsFOTAAlreadySet()) {
                    return if (a_2.v()) {
                        20
                    } else {
                        21
                    }
                } else {
                    return 19
                }
            }
            4 -> {
                var result: Boolean
                // Being on the device's 2.4G SSID gives -3; any other network, or none, gives 31.
                if (ByteEncodingUtil.isConnectedTo(RouterStore.getDevice().Get24GSSID())) {
                    result = true
                } else {
                    result = false
                }

                if (result) {
                    return -3
                } else {
                    return 31
                }
            }
            5 -> {
                var result: Boolean

                result = a_2.i

                if (result) {
                    return 29
                } else {
                    return 24
                }
            }
            6 -> {
                if (!a_2.e) {
                    return -3
                } else {
                    return 30
                }
            }
            7 -> {
                if (!RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate")) {
                    if (!a_2.v()) {
                        return 21
                    } else {
                        return 20
                    }
                } else {
                    return 19
                }
            }
            8 -> {
                var result: Boolean

                result = a_2.i

                if (result) {
                    return 29
                } else {
                    return 24
                }
            }
            9 -> {
                if (!a_2.e) {
                    return -3
                } else {
                    return 30
                }
            }
            10 -> {
                if (a_2.v()) {
                    return 20
                } else {
                    return 21
                }
            }
            else -> {

                var result: Boolean
                if (ByteEncodingUtil.isConnectedTo(RouterStore.getDevice().Get24GSSID())) {
                    result = true
                } else {
                    result = false
                }

                if (result) {
                    return -3
                } else {
                    return 31
                }
            }
        }
    }

    /**
     * Kinds 17 to 28 have their own branches, and every other kind runs the error-report upload.
     * Only kind 27 acts when enabled is false; everywhere else false is a no-op.
     */
    override fun applyFeature(enabled: Boolean) {
        when (kind) {
            17 ->
                if (enabled && InstrumentConfig.isEnabled()) {
                    // The dispatchers registered here land in this same method: kind 28 installs
                    // the crash handler and kind 29 takes the else branch that uploads error
                    // reports.
                    ReportRegistry.register(TaskDispatcher(28), ReportType.CrashReport)
                    ReportRegistry.register(TaskDispatcher(29), ReportType.ErrorReport)
                    ReportRegistry.register(AnrReporter(), ReportType.AnrReport)
                }
            18 ->
                if (enabled && !TaskGuard.isCrashing(CommonUtils::class.java)) {
                    // Any throwable goes to TaskGuard under CommonUtils instead of leaving
                    // applyFeature.
                    try {
                        val l = CommonUtilsListener()
                        TaskQueue.listeners.add(l)
                        TaskQueue.process()
                    } catch (t: Throwable) {
                        TaskGuard.handleThrowable(t, CommonUtils::class.java)
                    }

                }
            // Kinds 19 to 21 only ever set their flags to true. Calling with false never clears
            // them.
            19 -> if (enabled) ErrorCodes.crashEnabled = true
            20 -> if (enabled) ErrorCodes.anrEnabled = true
            21 -> if (enabled) ErrorCodes.errorEnabled = true
            22 -> if (enabled && !TaskGuard.isCrashing(ExecutorGuard::class.java)) {
                try {
                    try {
                        // Exceptions from execute are swallowed here, so only non-Exception
                        // throwables reach the outer recordFailure.
                        ErrorCodes.getExecutor().execute(RequestWorker(6))
                    } catch (ex: Exception) {
                    }

                } catch (t: Throwable) {
                    TaskGuard.handleThrowable(t, ExecutorGuard::class.java)
                }

            }
            23 -> if (enabled && !TaskGuard.isCrashing(SessionTracker::class.java)) {
                try {
                    SessionTracker.enabled = true
                    SessionTracker.instance.start()
                } catch (t: Throwable) {
                    TaskGuard.handleThrowable(t, SessionTracker::class.java)
                }

            }
            24 -> if (enabled && !TaskGuard.isCrashing(MetricsLogger::class.java)) {
                try {
                    val runnable = RequestWorker(12)
                    try {
                        ErrorCodes.getExecutor().execute(runnable)
                    } catch (ex: Exception) {
                    }

                } catch (t: Throwable) {
                    TaskGuard.handleThrowable(t, MetricsLogger::class.java)
                }

            }
            25 -> if (enabled && !TaskGuard.isCrashing(LifecycleTracker::class.java)) {
                try {
                    LifecycleTracker.enabled = true
                    LifecycleTracker.instance.start()
                } catch (t: Throwable) {
                    TaskGuard.handleThrowable(t, LifecycleTracker::class.java)
                }

            }
            26 -> if (enabled && !TaskGuard.isCrashing(ProcessTracker::class.java)) {
                try {
                    ProcessTracker.enabled.set(true)
                    ProcessTracker.start()
                } catch (t: Throwable) {
                    TaskGuard.handleThrowable(t, ProcessTracker::class.java)
                }

            }
            // This is the only branch that acts on false: it clears the flag and does not leave it
            // unchanged.
            27 -> if (!enabled) {
                if (!TaskGuard.isCrashing(FeatureFlagTracker::class.java)) {
                    try {
                        FeatureFlagTracker.enabled.set(false)
                    } catch (t: Throwable) {
                        TaskGuard.handleThrowable(t, FeatureFlagTracker::class.java)
                    }

                }
            } else if (!TaskGuard.isCrashing(FeatureFlagTracker::class.java)) {
                try {
                    FeatureFlagTracker.enabled.set(true)
                } catch (t: Throwable) {
                    TaskGuard.handleThrowable(t, FeatureFlagTracker::class.java)
                }

            }
            28 -> if (enabled) {
                // The lock and the null check together install at most one CrashHandler, even with
                // concurrent or repeated calls. The earlier default handler is passed to it, not
                // dropped.
                synchronized(CrashHandler.lock) {
                    if (InstrumentConfig.isEnabled()) {
                        ErrorReporter.start()
                    }
                    if (CrashHandler.instance == null) {
                        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                        CrashHandler.instance = CrashHandler(previousHandler)
                        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                    }
                }
                if (ReportRegistry.isEnabled(ReportType.CrashShield)) {
                    CrashShieldState.enabled = true
                    if (InstrumentConfig.isEnabled() && !StringUtils.isRestricted()) {
                        val directory = a_2.c0()
                        // A null directory, or a null result from listFiles, leaves an empty
                        // array, so the loop does nothing.
                        val files = directory?.listFiles(ReportFileFilter(3)) ?: emptyArray<File>()
                        val shields = ArrayList<RequestBuilder>()
                        for (afile in files) {
                            val shield = ViewBinder.readReport(afile)
                            // Invalid reports are skipped. A JSONException drops only that one
                            // report, not the batch.
                            if (shield.isValid()) {
                                val entityData = JSONObject()
                                try {
                                    entityData.put("crash_shield", shield.toString())
                                    val req = RequestBuilder.buildPost(
                                            null,
                                            String.format("%s/instruments", ErrorCodes.getAppId()),
                                            entityData,
                                            ResponseCallback(shield, 2))
                                    shields.add(req)
                                } catch (e: JSONException) {
                                }

                            }
                        }
                        // No batch is logged or run when no file gave a valid report.
                        if (!shields.isEmpty()) {
                            val batch = RequestBatch(shields)
                            ReportLogger.log(batch)
                            BatchTask(batch).executeOnExecutor(ErrorCodes.getExecutor())
                        }
                    }
                    // This is set whenever CrashShield is enabled, whether or not anything was
                    // uploaded.
                    TaskGuard.guarded = true
                }
                ReportRegistry.isEnabled(ReportType.ThreadCheck)
            }
            else -> if (enabled) {
                if (InstrumentConfig.isEnabled() && !StringUtils.isRestricted()) {
                    val directory = a_2.c0()
                    val files: Array<File> = if (directory == null) {
                        emptyArray()
                    } else {
                        directory.listFiles(ReportFileFilter(4))
                    }
                    val reports = ArrayList<ErrorReportData>()
                    for (afile in files) {
                        val report = ErrorReportData()
                        val name = afile.name
                        report.filename = name
                        val json = a_2.s0(name)
                        if (json != null) {
                            // optLong gives 0 for a missing key, so any file with parsed JSON gets
                            // a timestamp. Whether the report is kept then depends on
                            // error_message.
                            report.timestamp = json.optLong("timestamp", 0L)
                            report.errorMessage = json.optString("error_message", null)
                        }
                        // Only reports with both a message and a timestamp are sent
                        if (report.errorMessage != null && report.timestamp != null) {
                            reports.add(report)
                        }
                    }
                    val comparator = ReportComparator(5)
                    // Lists of 0 or 1 entries need no sort.
                    if (reports.size > 1) {
                        Collections.sort(reports, comparator)
                    }
                    val array = JSONArray()
                    var i = 0
                    // At most 1000 reports are sent, taken after sorting, so the comparator
                    // decides which survive. For example, 1500 eligible files send the first 1000
                    // in comparator order.
                    while (i < reports.size && i < 1000) {
                        array.put(reports[i])
                        i++
                    }
                    a_2.u0("error_reports", array, ResponseCallback(reports, 3))
                }
            }
        }
    }

    override fun extract(context: Context): String {
        when (kind) {
            12 -> return FirebaseCommonRegistrar.c(context)
            13 -> return FirebaseCommonRegistrar.b(context)
            14 -> return FirebaseCommonRegistrar.d(context)
            else -> return FirebaseCommonRegistrar.a(context)
        }
    }
}

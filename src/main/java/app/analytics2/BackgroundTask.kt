/*
 * Runs one of several unrelated jobs picked by kind, with value holding the object that job casts
 * and works on. The constructors fix kind for common cases, and call dispatches on it: a
 * HEAD-request reachability check, sign-in waiting for an AsyncTask2, a JPEG snapshot of a View,
 * SessionQueue maintenance, a preferences lookup, and others. As a ValueMapper, apply ignores its
 * input and hands back value.
 */
package app.analytics2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Process
import android.util.Base64
import android.view.View

import com.google.android.gms.internal.measurement.N1_2

import app.apiclient.ApiClient
import app.config.NetworkSettings
import app.functions.ValueMapper
import app.async.AsyncTask2
import app.queue.SessionQueue
import app.rx.ReplaySource

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Callable whose work is chosen by [kind].
 */
class BackgroundTask(var value: Any?, val kind: Int) : Callable<Any?>, ValueMapper {

    /**
     * Leaves value null, so a kind 2 call returns false until value is set to a URL string,
     * because the failed cast is caught like any other exception.
     */
    constructor() : this(null, 2)

    /**
     * Only client is kept; metadata and name are not stored.
     */
    constructor(client: ClientFragment2, metadata: AppMetadata, name: String) : this(client, 1)

    /**
     * The weak reference keeps a pending snapshot from holding the view alive, and kind 4 returns
     * an empty string once the view is collected.
     */
    constructor(view: View) : this(WeakReference(view), 4)

    override fun apply(input: Any?): Any? {
        return value
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> {
                return N1_2((value as DialogContext).data)
            }

            // Runs the manager and store checks, then always throws, so kind 1 never yields a
            // result, and a failing check throws before the final exception.
            1 -> {
                val client = value as ClientFragment2
                client.manager.prepare()
                val store = client.manager.store
                AnalyticsManager.requireInitialized(store)
                store.checkState()
                throw IllegalStateException("Unexpected call on client side")
            }

            2 -> {
                var code_ok = false
                var connection: HttpURLConnection? = null
                try {
                    // HEAD fetches only the status line and headers, not a body.
                    connection = URL(value as String).openConnection() as HttpURLConnection
                    connection.requestMethod = "HEAD"
                    connection.connectTimeout = NetworkSettings.timeoutMillis
                    connection.readTimeout = NetworkSettings.timeoutMillis
                    val responseCode = connection.responseCode
                    // Only 2xx and 3xx count as reachable: 204 gives true, 404 or 500 gives false.
                    code_ok = responseCode in 200..399
                    // For codes of 400 and up, getInputStream throws, but code_ok is already false
                    // then, so the catch only logs.
                    connection.inputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Runs on success and failure, and the null check covers a failure before the
                    // connection was assigned.
                    connection?.disconnect()
                }
                return code_ok
            }

            3 -> {
                val task = value as AsyncTask2
                task.invoked.set(true)
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    val loader = task.loader
                    var pending = 0
                    // Counts clients whose requestSignIn returned true; that count is the number
                    // of permits awaited below.
                    for (client in loader.clients) {
                        if ((client as ApiClient).requestSignIn(loader)) {
                            pending++
                        }
                    }
                    try {
                        // Proceeds after at most 5 seconds either way: with 3 pending and only 2
                        // released, it returns at the timeout.
                        loader.semaphore.tryAcquire(pending, 5L, TimeUnit.SECONDS)
                    } catch (e: InterruptedException) {
                        // Restores the interrupt flag so code further up can still see the
                        // interruption.
                        Thread.currentThread().interrupt()
                    }
                    Binder.flushPendingCommands()
                } catch (e: Throwable) {
                    try {
                        // On any throwable it marks the task cancelled, posts a null result in
                        // finally and rethrows, so the result is posted once on both paths.
                        task.cancelled.set(true)
                        throw e
                    } finally {
                        task.postResult(null)
                    }
                }
                task.postResult(null)
                return null
            }

            4 -> {
                val view = (value as WeakReference<*>).get() as View?
                var imageString = ""
                if (view != null) {
                    // createBitmap rejects a zero width or height, so an unlaid-out view yields an
                    // empty string.
                    if (view.width != 0 && view.height != 0) {
                        val bitmap = Bitmap.createBitmap(
                            view.width, view.height,
                            Bitmap.Config.RGB_565
                        )
                        val canvas = Canvas(bitmap)
                        view.draw(canvas)
                        val byteArrayOutputStream =
                            ByteArrayOutputStream()
                        // Quality 10 of 100 keeps the encoded string small.
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG, 10,
                            byteArrayOutputStream
                        )
                        val imageBytes = byteArrayOutputStream.toByteArray()
                        imageString =
                            Base64.encodeToString(imageBytes, Base64.NO_WRAP)
                    }
                }
                return imageString
            }

            5 -> {
                // Locks on the queue so trimming and rebuilding don't interleave with other code
                // that locks the same object.
                synchronized(value as SessionQueue) {
                    val sessionQueue = value as SessionQueue
                    if (sessionQueue.writer != null) {
                        sessionQueue.trimToSize()
                        // pendingOps is reset only after a rebuild, not after a plain trim.
                        if ((value as SessionQueue).rebuildRequired()) {
                            (value as SessionQueue).rebuild()
                            (value as SessionQueue).pendingOps = 0
                        }
                    }
                }
                return null
            }

            6 -> {
                val context = value as Context
                return context.getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE)
            }

            7 -> {
                return value
            }

            else -> {
                // Any kind outside 0 to 7, negative included, lands here and must hold a
                // ReplaySource.
                val endpoint = value as ReplaySource
                return endpoint.replay()
            }
        }
    }
}

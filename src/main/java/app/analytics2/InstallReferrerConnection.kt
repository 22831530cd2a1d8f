/*
 * Handles binding to an install referrer service in one of three ways chosen by kind. In kind 0,
 * the binder is resolved to a B_2, locally or through z_2. The target ReferrerClient's host logger
 * records each outcome, and a DispatchTask is posted on the host scheduler. In kind 1, a
 * ReferrerService, local or a proxy, is stored on a ReferrerClientImpl, which goes to state 2 and
 * tells its listener 0; a disconnect resets it to null and 0. Other kinds, like the no-argument
 * constructor, put the binder on a blocking deque that the binder getter takes from, blocking
 * until it arrives.
 */
package app.analytics2

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.z_2

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean

import tasks.dispatch.DispatchTask
import app.listener.ConnectionListener
import app.referrer.ReferrerClientImpl
import app.referrerapi.ReferrerService
import app.referrerapi.ReferrerServiceProxy

/**
 * Service connection with three modes: 0 reports to a [ReferrerClient], 1 updates a
 * [ReferrerClientImpl], 2 queues the connected binder for [binder].
 */
class InstallReferrerConnection : ServiceConnection {
    /**
     * Any value other than 0 and 1 takes the queue path, so target must then be a
     * LinkedBlockingDeque.
     */
    val kind: Int
    /**
     * Holds a ConnectionListener in kind 1 and an AtomicBoolean in the queue mode; its type
     * depends on kind.
     */
    val consumed: Any?
    val target: Any?

    constructor(target: Any?, kind: Int, consumed: Any?) {
        // Nothing ties target and consumed to kind here; a mismatch surfaces as a
        // ClassCastException inside a callback.
        this.kind = kind
        this.target = target
        this.consumed = consumed
    }

    /**
     * Queue mode: an empty deque and a consumed flag starting false.
     */
    constructor() {
        kind = 2
        consumed = AtomicBoolean(false)
        target = LinkedBlockingDeque<IBinder>()
    }

    /**
     * Waits for and returns the binder delivered to [onServiceConnected].
     *
     * @throws InterruptedException if the current thread was interrupted while waiting
     */
    @get:Throws(InterruptedException::class)
    val binder: IBinder
        get() {
            // Throws IllegalStateException when consumed is already true.
            check(!(consumed as AtomicBoolean).compareAndSet(true, true)) { "Binder already consumed" }
            // take blocks until onServiceConnected puts a binder and removes it, so a second read
            // waits for another connection.
            return (target as LinkedBlockingDeque<IBinder>).take()
        }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
            0 -> {
                val r = target as ReferrerClient
                if (service != null) {
                    try {
                        // The in-process implementation is used directly when the binder returns
                        // one for this descriptor; otherwise the remote binder is wrapped in z_2.
                        val localInterface =
                            service.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService")
                        val referrerService: B_2? = if (localInterface is B_2) {
                            localInterface
                        } else {
                            z_2(
                                service,
                                "com.google.android.finsky.externalreferrer.IGetInstallReferrerService",
                                1
                            )
                        }
                        if (referrerService == null) {
                            val logger = r.host.logger
                            // Each use of the host logger or scheduler is preceded by
                            // requireInitialized on that object.
                            MeasurementHost.requireInitialized(logger)
                            logger.error.write("Install Referrer Service implementation was not found")
                        } else {
                            val logger = r.host.logger
                            MeasurementHost.requireInitialized(logger)
                            logger.verbose.write("Install Referrer Service connected")
                            val scheduler = r.host.scheduler
                            MeasurementHost.requireInitialized(scheduler)
                            // The resolved service goes to the scheduler, so the referrer call
                            // runs there, not in this callback.
                            scheduler.post(DispatchTask(this, referrerService, this))
                        }
                    }
                    catch (runtimeException: RuntimeException) {
                        // A RuntimeException from resolving or posting is logged with its cause
                        // instead of escaping into the binding callback.
                        val logger = r.host.logger
                        MeasurementHost.requireInitialized(logger)
                        logger.error.writeWith(runtimeException, "Exception occurred while calling Install Referrer API")
                    }
                } else {
                    // A null binder is only logged; nothing is posted.
                    val logger = r.host.logger
                    MeasurementHost.requireInitialized(logger)
                    logger.error.write("Install Referrer connection returned with null binder")
                }
                return
            }

            1 -> {
                val iInterface: ReferrerService?
                if (service == null) {
                    iInterface = null
                } else {
                    val localInterface =
                        service.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService")
                    iInterface = if (localInterface is ReferrerService) {
                        localInterface
                    } else {
                        // The proxy forwards calls to the remote binder.
                        val proxy = ReferrerServiceProxy()
                        proxy.remote = service
                        proxy
                    }
                }
                val client = target as ReferrerClientImpl
                client.service = iInterface
                client.state = 2
                (consumed as ConnectionListener).onResult(0)
                return
            }

            else -> {
                // A null binder is not queued, so a waiting binder getter keeps blocking.
                if (service != null) {
                    try {
                        (target as LinkedBlockingDeque<IBinder>).put(service)
                    } catch (interruptedException: InterruptedException) {
                    }
                }
                return
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            0 -> {
                // Kind 0 only logs the disconnect; nothing is cancelled or cleared.
                val logger = (target as ReferrerClient).host.logger
                MeasurementHost.requireInitialized(logger)
                logger.verbose.write("Install Referrer Service disconnected")
                return
            }

            1 -> {
                val client = target as ReferrerClientImpl
                // Clearing service and setting state 0 undo what onServiceConnected set.
                client.service = null
                client.state = 0
                return
            }

            else -> ignoreComponent(name)

        }
    }

    /**
     * Queue mode ignores disconnects, so an already queued binder stays available to the getter.
     */
    private fun ignoreComponent(name: ComponentName?)=Unit


}

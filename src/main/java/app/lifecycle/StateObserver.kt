/*
 * Bridges lifecycle events from any LifecycleOwner to one of two targets chosen by kind. Kind 0
 * releases a SaveClickListener on destroy; any other kind keeps a ViewerDialog's started flag in
 * step with ON_START and ON_STOP. The cast runs on every event, so a mismatched target throws on
 * the first event delivered.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.viewer.ViewerDialog

class StateObserver(
    val target: Any,
    val kind: Int,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val listener = target as SaveClickListener
                if (event == Lifecycle.Event.ON_DESTROY) {
                    listener.release()
                }
            }
            else -> {
                val dialog = target as ViewerDialog
                when (event) {
                    Lifecycle.Event.ON_START -> dialog.started = true
                    // All other events, including ON_DESTROY, leave started unchanged.
                    Lifecycle.Event.ON_STOP -> dialog.started = false
                    else -> {}
                }
            }
        }
    }
}

package app.sequence

import android.view.View
import android.webkit.WebChromeClient

// kind 0 returns the view, other kinds hide a custom view.
class ViewSupplier(val source: Any?, val kind: Int) : () -> Any? {
    /**
     * Kind 0 returns the view, which may be null; other kinds call onCustomViewHidden and return
     * Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> source as View?
        else -> (source as WebChromeClient.CustomViewCallback).onCustomViewHidden()
    }
}

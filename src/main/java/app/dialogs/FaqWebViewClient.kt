/*
 * Routes WebView navigation and page-load callbacks to whichever screen owns the WebView, with
 * mode picking both the behaviour and the cast applied to owner. Modes 2 and 4 run a timeout
 * watchdog: onPageStarted arms a Timer on the owner and onPageFinished cancels it and dismisses
 * the owner's loading dialog. Mode 2 also picks out a localhost OAuth redirect and stores the
 * parsed session in the account info. Other modes close the screen on a marker URL, block
 * navigation, or inject JavaScript that sends the loaded HTML back to a JS interface.
 */
package app.dialogs

import android.graphics.Bitmap
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.support.v4.media.session.a_2
import app.activities.WebFragment
import app.check.CommonUtils
import app.openapi2.OpenApiHelper
import app.router.ui.FaqFragment
import app.router.ui.TermsFragment2
import app.setup2.LoginFragment2
import app.signup.ApiHolder
import app.signup.RegisterFragment
import app.signup.WebPageFragment
import app.signup.WebSignInFragment
import app.common.Logger
import com.solsalix.unify.activity.Launch2Activity
import app.timer.WaveTimerTask
import java.util.Timer

/**
 * One client serves several owners: mode picks the branch and the type that owner is cast to, so a
 * mismatched pair throws ClassCastException on the first callback. (Mode 9, a copied social-login
 * web dialog client that nothing built, is left out.)
 */
class FaqWebViewClient(
    val owner: Any,
    val mode: Int,
) : WebViewClient() {

    @Suppress("UNUSED_PARAMETER")
    private fun logPageError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning true means the owner handled the URL and the WebView will not load it on its
        // own; super defers to the default loading.
        when (mode) {
            1 -> {
                // Only an exact match on this portal address closes the register screen; any other
                // URL, even one with a longer path, loads normally.
                if (url == "http://tw.portal.example/") {
                    (owner as RegisterFragment).goBack()
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
            2 -> {
                if (!url.contains("redirect_uri") && url.contains("localhost")) {
                    Log.e("RD", "url received")
                    val o = owner as WebSignInFragment
                    val oauthRes = OpenApiHelper.parseOAuthRedirect(url)
                    val apiCtrl = o.apiCtrl
                    // A redirect that contains OAuthException, or a missing apiCtrl, skips saving,
                    // but the dialog is still dismissed and the page still exits.
                    if (apiCtrl != null && !url.contains("OAuthException")) {
                        val acctInfo = apiCtrl.accountInfo
                        acctInfo.email = o.email
                        acctInfo.deviceName = o.email
                        acctInfo.password = ""
                        acctInfo.session = oauthRes
                        acctInfo.accessToken = oauthRes.mode
                        acctInfo.refreshToken = oauthRes.status
                        acctInfo.deviceId = oauthRes.note
                        val islog = o.arguments.getString("isLogin")
                        // The account is marked logged in and pushed upstream only when the
                        // isLogin argument equals "false", ignoring case; any other value or a
                        // missing one just saves locally.
                        if (islog != null && islog.equals("false", ignoreCase = true)) {
                            acctInfo.loggedIn = true
                            apiCtrl.updateAccountInfo(acctInfo, null, 77023)
                        }
                        CommonUtils.saveUserData(
                            o.requireActivity().applicationContext,
                            o.requireHost() as ApiHolder,
                            apiCtrl.accountInfo,
                        )
                    }
                    o.loadingDialog?.dismiss()
                    o.exitPage()
                }
                // Every URL in this mode, the callback included, is loaded by this same WebView
                // and never passed to the default handling.
                view.loadUrl(url)
                return true
            }
            // Consumes every navigation, so links clicked in this view never load.
            3 -> return true
            4 -> {
                view.loadUrl(url)
                return true
            }
            6 -> {
                // Matches "done" anywhere in the URL, query included; ignoreBack is set before
                // goBack so the owner treats this exit differently from a user back press.
                if (url.indexOf("done") >= 0) {
                    val o = owner as FaqFragment
                    o.ignoreBack = true
                    o.goBack()
                } else {
                    return super.shouldOverrideUrlLoading(view, url)
                }
                return true
            }
            7 -> {
                if (url.indexOf("done") >= 0) {
                    val o = owner as FaqFragment
                    o.ignoreBack = true
                    o.goBack()
                } else {
                    return super.shouldOverrideUrlLoading(view, url)
                }
                return true
            }
            8 -> {
                if (url == "http://tw.portal.example/") {
                    (owner as LoginFragment2).goBack()
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        val o = owner
        when (mode) {
            2 -> {
                super.onPageStarted(view, url, favicon)
                val timer = Timer()
                val o2 = o as WebSignInFragment
                // Cancelling the previous timer first leaves one pending watchdog per owner, so a
                // redirect chain does not fire an earlier page's timeout.
                o2.timer?.cancel()
                o2.timer = timer
                val timerTask = WaveTimerTask(this, 1)
                o2.timer?.schedule(timerTask, o2.timeoutMillis)
            }
            4 -> {
                super.onPageStarted(view, url, favicon)
                val timer = Timer()
                val o2 = o as WebFragment
                o2.timer?.cancel()
                o2.timer = timer
                val timerTask = WaveTimerTask(this, 2)
                o2.timer?.schedule(timerTask, o2.timeoutMillis)
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        val o = owner
        when (mode) {
            0 -> {
                val o2 = o as Launch2Activity
                o2.agreeButton.setEnabled(true)
                // url and touPpUrl must be non-null here, or !! throws; the injected script passes
                // the page's whole html markup to the HtmlFirstViewer interface tagged TOUWITHPP.
                if (url!!.indexOf(o2.touPpUrl!!) >= 0) {
                    o2.webView.loadUrl("javascript:window.HtmlFirstViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>','TOUWITHPP');")
                }
            }
            2 -> {
                super.onPageFinished(view, url)
                val o2 = o as WebSignInFragment
                // purge drops the cancelled task from the timer queue after the page loaded within
                // timeoutMillis.
                o2.timer?.let {
                    it.cancel()
                    it.purge()
                }
                o2.loadingDialog?.dismiss()
                Logger.debug("RedirectSignIn", "initViews", "load WebView onPageFinished")
            }
            3 -> {
                super.onPageFinished(view, url)
                // Hides the busy dialog that the page showed when it started loading.
                a_2.H(o as WebPageFragment)
            }
            4 -> {
                super.onPageFinished(view, url)
                val o2 = o as WebFragment
                o2.timer?.let {
                    it.cancel()
                    it.purge()
                }
                o2.loadingDialog?.dismiss()
                Logger.debug("WebBase", "initViews", "load WebView onPageFinished")
            }
            5 -> {
                val o2 = o as TermsFragment2
                // The terms URL is tested first, so a URL containing both terms and privacy
                // addresses is reported as TOU; privacyUrl is only dereferenced when the terms
                // check fails.
                if (url!!.indexOf(o2.termsUrl!!) >= 0) {
                    o2.webView.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>','TOU');")
                } else if (url.indexOf(o2.privacyUrl!!) >= 0) {
                    o2.webView.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>','PP');")
                }
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        when (mode) {
            // Load errors are silently dropped in this mode and the default handling is not
            // called.
            2 -> {
            }
            4 -> {
                Logger.error(
                    "WebBase",
                    "initViews",
                    "WebView onReceivedError, loadUrl path=file:///android_asset/page404/404.htm",
                )
                val o = owner as WebFragment
                // Swaps in the bundled 404 page and sets blockBack so the owner can keep back
                // navigation from returning to the failed URL.
                o.webView.loadUrl("file:///android_asset/page404/404.htm")
                o.blockBack = true
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // Every mode uses the default SSL error handling.
        super.onReceivedSslError(view, handler, error)
    }
}

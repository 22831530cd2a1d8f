package app.dialogs

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.activities.WebFragment
import app.check.CommonUtils
import app.openapi2.OpenApiHelper
import app.router.ui.FaqFragment
import app.router.ui.FaqFragment2
import app.router.ui.TermsFragment2
import app.setup2.LoginFragment2
import app.signup.ApiHolder
import app.signup.RegisterFragment
import app.signup.WebPageFragment
import app.signup.WebSignInFragment
import app.logging.Logger
import com.solsalix.unify.activity.Launch2Activity
import app.util.UrlUtils
import app.timer.WaveTimerTask
import app.errors.DialogError
import app.errors.ErrorCodes
import app.errors.OAuthError
import app.errors.WebError
import app.auth.AuthDialog
import app.auth.StringUtils
import java.util.Timer
import java.util.regex.Pattern

/**
 * One client serves several owners: mode picks the branch and the type that owner is cast to, so a
 * mismatched pair throws ClassCastException on the first callback.
 */
class FaqWebViewClient(
    val owner: Any,
    val mode: Int,
) : WebViewClient() {

    /**
     * An AuthDialog always runs in mode 9.
     */
    constructor(owner: AuthDialog) : this(owner, 9)

    @Suppress("UNUSED_PARAMETER")
    private fun logPageError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning true keeps the WebView from loading the URL itself; false or super lets it
        // load normally.
        when (mode) {
            1 -> {
                if (url == "http://tw.portal.example/") {
                    (owner as RegisterFragment).goBack()
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
            2 -> {
                // A localhost URL without redirect_uri is taken as the sign-in callback; a request
                // that still carries redirect_uri falls through to the plain load below.
                if (!url.contains("redirect_uri") && url.contains("localhost")) {
                    Log.e("RD", "url received")
                    val o = owner as WebSignInFragment
                    val oauthRes = OpenApiHelper.parseOAuthRedirect(url)
                    val apiCtrl = o.apiCtrl
                    // An OAuthException in the URL skips saving the account, but the loading
                    // dialog is still dismissed and sign-in still finishes.
                    if (apiCtrl != null && !url.contains("OAuthException")) {
                        val acctInfo = apiCtrl.accountInfo
                        acctInfo.accessToken = o.email
                        acctInfo.deviceName = o.email
                        acctInfo.refreshToken = ""
                        acctInfo.session = oauthRes
                        acctInfo.email = oauthRes.mode
                        acctInfo.phone = oauthRes.status
                        acctInfo.deviceId = oauthRes.note
                        val islog = o.params.getString("isLogin")
                        // Only an isLogin of "false", in any case, marks the account logged in; a
                        // missing value skips the update.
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
                    o.loadingDialog?.dismissLoading()
                    o.finishSignIn()
                }
                // Every URL in this mode, the callback included, is loaded into the same view.
                view.loadUrl(url)
                return true
            }
            // Mode 3 blocks all navigation away from the current page.
            3 -> return true
            4 -> {
                view.loadUrl(url)
                return true
            }
            6 -> {
                // "done" anywhere in the URL, query included, closes the page; ignoreBack is set
                // before goBack runs.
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
                    val o = owner as FaqFragment2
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
            9 -> {
                // The path must start with "/", may carry one version segment, then "dialog/":
                // "/v2.3/dialog/oauth" and "/dialog/oauth" match, "/api/dialog/x" does not.
                val versionedDialogRegex = Pattern.compile("^/(v\\d+\\.\\d+/)??dialog/.*")
                // Redirect URL: <url>
                @Suppress("UNUSED_EXPRESSION") ErrorCodes
                val u = Uri.parse(url)
                val isDialogPath = u.path?.let { versionedDialogRegex.matcher(it).matches() } ?: false
                val o = owner as AuthDialog
                // A redirect to the dialog's own URL carries the result
                if (UrlUtils.startsWith(url, o.redirectUrl, false)) {
                    val token = o.parseResponseUrl(url)
                    // Each value falls back through alternate parameter names, in this order, when
                    // the first is absent.
                    var error = token.getString("error")
                    if (error == null) error = token.getString("error_type")
                    var errorMessage = token.getString("error_msg")
                    if (errorMessage == null) errorMessage = token.getString("error_message")
                    if (errorMessage == null) errorMessage = token.getString("error_description")
                    // A missing, empty or non-numeric error_code becomes -1: "190" gives 190,
                    // "abc" gives -1.
                    val errorCode = token.getString("error_code")?.let {
                        if (StringUtils.isNullOrEmpty(it)) -1 else try { it.toInt() } catch (e: NumberFormatException) { -1 }
                    } ?: -1

                    // Success needs no error, no message and no code; completed keeps the listener
                    // to a single call and the dismiss to the first success.
                    if (StringUtils.isNullOrEmpty(error) && StringUtils.isNullOrEmpty(errorMessage) && errorCode == -1) {
                        val uiListener = o.onCompleteListener
                        if (uiListener != null && !o.completed) {
                            o.completed = true
                            uiListener.onComplete(token, null)
                            o.dismiss()
                        }
                    } else if (error != null &&
                        (error == "access_denied" || error == "OAuthAccessDeniedException")
                    ) {
                        o.cancel()
                    } else if (errorCode == 0x1069) {
                        o.cancel()
                    } else {
                        val oError = OAuthError(errorCode, error, errorMessage)
                        o.sendError(DialogError(oError, errorMessage))
                    }
                } else if (UrlUtils.startsWith(url, "fbconnect://cancel", false)) {
                    o.cancel()
                } else {
                    // Links outside the dialog path and without "touch" are handed to another app;
                    // if none can open them, the WebView loads them.
                    if (!isDialogPath && !UrlUtils.contains(url, "touch")) {
                        try {
                            val intent =
                                Intent("android.intent.action.VIEW", Uri.parse(url))
                            o.getContext().startActivity(intent)
                            return true
                        } catch (e: ActivityNotFoundException) {
                            // No app can open it; the WebView loads it instead
                        }
                    }
                    return false
                }
                return true
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        val o = owner
        when (mode) {
            2 -> {
                super.onPageStarted(view, url, favicon)
                // A new timer is started on every page start; the task fires after timeoutMillis
                // unless onPageFinished cancels it first.
                val timer = Timer()
                val o2 = o as WebSignInFragment
                o2.timer = timer
                val timerTask = WaveTimerTask(this, 1)
                o2.timer?.schedule(timerTask, o2.timeoutMillis)
            }
            4 -> {
                super.onPageStarted(view, url, favicon)
                val timer = Timer()
                val o2 = o as WebFragment
                o2.timer = timer
                val timerTask = WaveTimerTask(this, 2)
                o2.timer?.schedule(timerTask, o2.timeoutMillis)
            }
            9 -> {
                // Webview loading URL: <url>
                @Suppress("UNUSED_EXPRESSION") ErrorCodes
                super.onPageStarted(view, url, favicon)
                val o2 = o as AuthDialog
                // The progress dialog is shown and dismissed only when not inline, so the two
                // calls stay paired.
                if (!o2.inline) o2.progressDialog?.show()
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        val o = owner
        when (mode) {
            0 -> {
                val o2 = o as Launch2Activity
                // Mode 0 never calls super; the agree button is enabled once any page finishes.
                o2.agreeButton.setEnabled(true)
                // Only the terms-with-privacy page passes its full HTML to the page script under
                // the TOUWITHPP tag.
                if (url!!.indexOf(o2.touPpUrl!!) >= 0) {
                    o2.webView.loadUrl("javascript:window.HtmlFirstViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>','TOUWITHPP');")
                }
            }
            2 -> {
                super.onPageFinished(view, url)
                val o2 = o as WebSignInFragment
                // Cancel and purge stop the timeout from firing after a successful load.
                o2.timer?.let {
                    it.cancel()
                    it.purge()
                }
                o2.loadingDialog?.dismissLoading()
                Logger.logDebug("RedirectSignIn", "initViews", "load WebView onPageFinished")
            }
            3 -> {
                super.onPageFinished(view, url)
                (o as WebPageFragment).onPageLoaded()
            }
            4 -> {
                super.onPageFinished(view, url)
                val o2 = o as WebFragment
                o2.timer?.let {
                    it.cancel()
                    it.purge()
                }
                o2.loadingDialog?.dismissLoading()
                Logger.logDebug("WebBase", "initViews", "load WebView onPageFinished")
            }
            5 -> {
                val o2 = o as TermsFragment2
                // The terms URL is checked first, so a URL containing both the terms and privacy
                // URLs is reported as TOU.
                if (url!!.indexOf(o2.termsUrl!!) >= 0) {
                    o2.webView.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>','TOU');")
                } else if (url.indexOf(o2.privacyUrl!!) >= 0) {
                    o2.webView.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>','PP');")
                }
            }
            9 -> {
                super.onPageFinished(view, url)
                val o2 = o as AuthDialog
                if (!o2.inline) o2.progressDialog?.dismiss()
                o2.overlay?.setBackgroundColor(Color.TRANSPARENT)
                o2.contentView?.setVisibility(View.VISIBLE)
                o2.logoView?.setVisibility(View.VISIBLE)
                // The content and logo stay hidden until the first page finishes.
                o2.pageLoaded = true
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
            // Errors are ignored here; the page-start timer is left to handle a failed load.
            2 -> {
            }
            4 -> {
                Logger.logError(
                    "WebBase",
                    "initViews",
                    "WebView onReceivedError, loadUrl path=file:///android_asset/page404/404.htm",
                )
                val o = owner as WebFragment
                o.webView.loadUrl("file:///android_asset/page404/404.htm")
                // Back navigation is blocked once the bundled 404 page is shown.
                o.blockBack = true
            }
            9 -> {
                super.onReceivedError(view, errorCode, description, failingUrl)
                val error = WebError(description, errorCode, failingUrl)
                (owner as AuthDialog).sendError(error)
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        when (mode) {
            9 -> {
                super.onReceivedSslError(view, handler, error)
                // Cancelling stops the load from going ahead; the dialog is then sent a fixed
                // error code with no description or URL.
                handler?.cancel()
                val e = WebError(null, -11, null)
                (owner as AuthDialog).sendError(e)
            }
            else -> super.onReceivedSslError(view, handler, error)
        }
    }
}

/*
 * Runnable that shows a page in the launch activity's WebView. Mode 0 loads the given string as a
 * URL, and any other mode treats it as a local file path and adds the file scheme. The WebView is
 * made visible only if it exists, but the agree button is shown either way. WebView calls must run
 * on the UI thread.
 */
package app.dialogs;

import android.view.View;
import android.webkit.WebView;

import com.solsalix.unify.activity.Launch2Activity;

public final class WebViewLoader implements Runnable
    {
        public final int mode;
        public final Launch2Activity activity;
        public final String url;

        public WebViewLoader(Launch2Activity target, String source, int kind) {
            this.mode = kind;
            this.activity = target;
            this.url = source;
        }

        @Override
        public final void run() {
            Launch2Activity self = this.activity;
            String source = this.url;
            switch (this.mode) {
                case 0: {
                    WebView webView = self.webView;
                    if (webView != null) {
                        webView.loadUrl(source);
                        self.webView.setVisibility(View.VISIBLE);
                    }
                    // The agree button is made visible even when there is no WebView, so it must
                    // be hidden elsewhere.
                    self.agreeButton.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    WebView webView = self.webView;
                    if (webView != null) {
                        webView.loadUrl("file://" + source);
                        self.webView.setVisibility(View.VISIBLE);
                    }
                    self.agreeButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

/*
 * Bridge exposed to JavaScript in a WebView. Page script calls showHTML to hand over HTML text and
 * a category, which are bundled with the activity's base URL and given to the policy download
 * service, bound through the activity's lock connection.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import app.common.ActivityHolder;

import com.solsalix.unify.activity.Launch2Activity;
import com.solsalix.unify.service.PolicyFileDownloadService;

public final class PolicyJsInterface {
        /**
         * Must be set before the page calls showHTML, and its owner must be a Launch2Activity. If
         * it is left null, the call fails with a NullPointerException.
         */
        public ActivityHolder host;

        public PolicyJsInterface() {
        }

        @JavascriptInterface
        public void showHTML(String html, String prefix) {
            ActivityHolder hostRef = this.host;
            Launch2Activity activity = (Launch2Activity)hostRef.owner;
            Context app = activity.getApplicationContext();
            Intent svcIntent = new Intent(app, PolicyFileDownloadService.class);
            Bundle args = new Bundle();
            args.putString("Data", html);
            args.putString("Category", prefix);
            args.putString("Prefix", activity.baseUrl);
            svcIntent.putExtras(args);
            app = activity.getApplicationContext();
            ServiceConnection conn = activity.lock;
            // BIND_AUTO_CREATE creates the service if it is not running, and the data travels in
            // the extras of the binding intent.
            app.bindService(svcIntent, conn, Context.BIND_AUTO_CREATE);
        }
    }

/*
 * Handles clicks on the consent page, with the mode fixed at construction choosing the action.
 * Mode 0 restarts the owner's reload. Mode 1 opens an external legal policy page through a VIEW
 * intent. Any other mode starts a background task with the OpenApiCtrl controller and then posts
 * an empty message on the page.
 */
package app.setup2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.activities.BaseFragment;
import app.device.session.BackgroundTaskThread;
import app.openapi2.OpenApiHelper;

public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
    public final ConsentFragment owner;

    public ActionClickListener (ConsentFragment fragment, int mode)
    {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View param1View)
    {
        // ConsentFragment passes 0 for the back button, 1 for the terms link and 2 for the agree
        // row, so mode 2 reaches the default branch.
        switch (mode) {
            case 0:
                this.owner.startReload();
                break;
            case 1:
                androidx.fragment.app.Fragment ownerFragment = this.owner;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://www.mcafee.com/consumer/en-us/policy/global/legal.html"));
                ownerFragment.startActivity(intent);
                break;
            default:
                BaseFragment baseFragment = this.owner;
                // The helper is looked up by key in the navigator's controller map, and the cast
                // requires the entry under that key to be an OpenApiHelper.
                OpenApiHelper helper = (OpenApiHelper)baseFragment.getNavigator().controllers.get("OpenApiCtrl");
                new BackgroundTaskThread(baseFragment,13,helper,false).start();
                baseFragment.postMessage("");
                break;
        }
    }
}

/*
 * Click listener whose onClick is empty, so taps on its view do nothing.
 */
package app.mcafee.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

/*
 * Defines an activity-result contract. createIntent builds the launch intent, and parseResult
 * turns a result code and intent into a value. getSynchronousResult returns null unless a subclass
 * overrides it.
 */
package contract;

import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

public abstract class ResultContract {

    public abstract Intent createIntent(FragmentActivity fragment, Parcelable parcelable);

    public EqualsPredicate getSynchronousResult(FragmentActivity fragment, Parcelable parcelable) {
        return null;
    }

    public abstract Object parseResult(Intent intent, int resultCode);
}

package contract;

import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.w_2;

public abstract class ResultContract {

    public abstract Intent createIntent(w_2 fragment, Parcelable parcelable);

    /**
     * Returns null by default, meaning no result is available without launching the intent.
     */
    public EqualsPredicate getSynchronousResult(w_2 fragment, Parcelable parcelable) {
        return null;
    }

    public abstract Object parseResult(Intent intent, int resultCode);
}

package app.dialogs;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.activities.BaseFragment;

import com.solsalix.unify.activity.Main2Activity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a back-press owner and its callbacks. Built from an activity, it starts with
 * processedByPreview true; built from a FragmentManager, it starts false.
 */
public final class BackPressedDispatcher extends OnBackPressedCallback {
    public OnBackPressedCallback onBackPressedCallback;
    // 0: owner is a Main2Activity, 1: owner is a FragmentManager
    public int kind;
    public Object owner;
    /**
     * A copy-on-write list lets callbacks be added or removed while the list is being iterated
     * during dispatch.
     */
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList<>();
    public boolean processedByPreview;

    public BackPressedDispatcher(boolean processedByPreview) {
        super(processedByPreview);
        this.processedByPreview = processedByPreview;
    }

    public BackPressedDispatcher(Main2Activity activity) {
        this(true);
        this.kind = 0;
        this.owner = activity;
    }

    public BackPressedDispatcher(FragmentManager fm) {
        this(false);
        this.kind = 1;
        this.owner = fm;
    }

    /**
     * Back goes to the page on top of the back stack; with no page there, the activity pops or
     * finishes as exitPage does.
     */
    @Override
    public void handleOnBackPressed() {
        if (this.kind != 0) {
            return;
        }
        Main2Activity activity = (Main2Activity) this.owner;
        Fragment top = activity.getCurrentFragment();
        if (top instanceof BaseFragment) {
            ((BaseFragment) top).goBack();
        } else {
            new MainFlowTask(activity, 0).run();
        }
    }
}

package app.presenters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pops the back stack of Main2Activity down to a page. fragments holds the pages of the back
 * stack from bottom to top; their tags are also the names of their entries.
 */
public final class FragmentListRunnable implements Runnable {
    public final ArrayList fragments;
    public final int kind;
    public final String tag;
    public final FragmentManager manager;

    public FragmentListRunnable(ArrayList fragments, int kind, String tag, FragmentManager manager) {
        this.fragments = fragments;
        this.kind = kind;
        this.tag = tag;
        this.manager = manager;
    }

    /**
     * Kind 2: the page tagged tag stays on top. A tag that no page on the stack has, such as
     * "MainHome", stands for the root page, which is on no entry, so every entry is popped. A pop
     * after the state is saved throws IllegalStateException to the caller.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 2:
                for (Object fragment : fragments) {
                    if (tag.equals(((Fragment) fragment).getTag())) {
                        manager.popBackStackImmediate(tag, 0);
                        return;
                    }
                }
                if (manager.getBackStackEntryCount() > 0) {
                    manager.popBackStackImmediate(manager.getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                break;
        }
    }
}

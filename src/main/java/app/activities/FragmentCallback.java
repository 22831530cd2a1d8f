/*
 * Receives results from fragments; BaseFragment sends "FragmentDestroy" from onDestroy.
 */
package app.activities;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {
    void onResult(Fragment fragment, Object obj);
}

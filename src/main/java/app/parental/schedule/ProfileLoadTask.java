/*
 * Loads parental profiles for ProfileListFragment and refreshes its adapter. Mode 0 runs on a
 * worker thread. It fetches the list, removes the entry matching the fixed UUID constant and the
 * profile stored in RouterStore.parentalProfile, and adds one unchecked ProfileItem per remaining
 * profile. It then posts a mode 1 copy of itself to the UI thread, which calls
 * notifyDataSetChanged.
 */
package app.parental.schedule;

import app.api.HnapClient;
import app.clientlist.ItemAdapter;
import app.clientlist.ProfileItem;
import app.device.session.RouterStore;

import com.drarano.router.hnap.data.ParentalProfile;

import java.util.ArrayList;

public final class ProfileLoadTask implements Runnable {
    public final int mode;
    public final ProfileListFragment fragment;

    public ProfileLoadTask(ProfileListFragment fragmentRef, int mode2) {
        mode = mode2;
        fragment = fragmentRef;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ProfileListFragment fragment1 = fragment;
                try {
                    fragment1.profiles = HnapClient.getProfileListSettingsV2Lite().ProfileList;
                    for (ParentalProfile next : (ArrayList<ParentalProfile>) fragment1.profiles) {
                        // Only the first match is removed. The break right after remove is needed
                        // because continuing a for-each over an ArrayList after removing from it
                        // throws ConcurrentModificationException.
                        if (next.UUID.compareTo("00000000-0000-0000-0000-000000000000") == 0) {
                            fragment1.profiles.remove(next);
                            break;
                        }
                    }
                    for (ParentalProfile next2 : (ArrayList<ParentalProfile>) fragment1.profiles) {
                        // RouterStore.parentalProfile must be set before this runs, because its
                        // UUID is read on every pass of this loop.
                        if (next2.UUID.compareTo(RouterStore.parentalProfile.UUID) == 0) {
                            fragment1.profiles.remove(next2);
                            break;
                        }
                    }
                    // Item ids are positions in the trimmed list, so id i refers to
                    // profiles.get(i).
                    for (int i = 0; i < fragment1.profiles.size(); i++) {
                        ItemAdapter itemAdapter = fragment1.adapter;
                        ParentalProfile parentalProfile = (ParentalProfile) fragment1.profiles.get(i);
                        ProfileItem profileItem = new ProfileItem(2);
                        profileItem.id = i;
                        profileItem.value = parentalProfile;
                        profileItem.checked = false;
                        itemAdapter.addItem(profileItem);
                    }
                    // The adapter change is announced on the UI thread through mode 1, because
                    // this code runs on the worker thread.
                    fragment1.j().runOnUiThread(new ProfileLoadTask(fragment1, 1));
                    fragment1.scheduleUpdate();
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    // The progress message ends and the user is told.
                    fragment1.scheduleUpdate();
                    android.support.v4.media.session.a_2.showUnknownError(fragment1);
                    return;
                }
            default:
                fragment.adapter.notifyDataSetChanged();
                return;
        }
    }
}

/*
 * Checks, for WifiPasswordFragment, whether the router's blocked domains all appear in the locally
 * held profile. Mode 0 indexes the blocked domains of RouterStore.parentalProfile as domain value
 * to set of titles, then fetches the profile list from the router. It checks each router
 * blocked-domain entry against that index. When all match, or the fetch fails or returns no list,
 * it posts mode 1, which hides clearView; either way it ends with scheduleUpdate.
 */
package app.router.ui;

import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.TitleValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.api.HnapClient;
import app.device.session.RouterStore;

public final class ProfileRefreshTask2 implements Runnable {
    public final int mode;
    public final WifiPasswordFragment owner;

    public ProfileRefreshTask2(WifiPasswordFragment wifiPasswordFragment, int i) {
        this.mode = i;
        this.owner = wifiPasswordFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WifiPasswordFragment wifiPasswordFragment = this.owner;
                // Keys are domain values and each set holds every title seen for that value, so
                // duplicate pairs collapse; entries (Ex, example.com) and (Shop, example.com) give
                // example.com → {Ex, Shop}.
                HashMap hashMap = new HashMap();
                ParentalProfile parentalProfile = RouterStore.parentalProfile;
                if (!(parentalProfile == null || parentalProfile.ProfileFilter == null || parentalProfile.ProfileFilter.BlockedDomains == null)) {
                    Iterator<TitleValue> it = parentalProfile.ProfileFilter.BlockedDomains.iterator();
                    while (it.hasNext()) {
                        TitleValue next = it.next();
                        if (next != null) {
                            Set set = (Set) hashMap.get(next.Value);
                            if (set == null) {
                                set = new HashSet();
                                hashMap.put(next.Value, set);
                            }
                            set.add(next.Title);
                        }
                    }
                }
                // The post is skipped as soon as some profile blocks a domain that is not in the map
                allKnown:
                {
                    try {
                        ArrayList<ParentalProfile> profileList = HnapClient.getProfileListSettingsV2Lite().ProfileList;
                        if (profileList != null) {
                            Iterator<ParentalProfile> it2 = profileList.iterator();
                            while (it2.hasNext()) {
                                ParentalProfile next2 = it2.next();
                                if (next2.ProfileFilter != null && next2.ProfileFilter.BlockedDomains != null) {
                                    Iterator<TitleValue> it3 = next2.ProfileFilter.BlockedDomains.iterator();
                                    while (it3.hasNext()) {
                                        TitleValue next3 = it3.next();
                                        if (next3 != null) {
                                            Set set2 = (Set) hashMap.get(next3.Value);
                                            // A router entry matches only if both its value and
                                            // its title are in the index; with the index above,
                                            // (Other, example.com) would break out.
                                            if (set2 == null || !set2.contains(next3.Title)) {
                                                break allKnown;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    // Posted through the fragment's handler, so mode 1 touches the view on the
                    // handler's thread, not this worker thread.
                    wifiPasswordFragment.handler.post(new ProfileRefreshTask2(wifiPasswordFragment, 1));
                }
                // Runs after the labelled block whether or not the post happened.
                wifiPasswordFragment.scheduleUpdate();
                return;
            default:
                // 8 is View.GONE, so the view is removed from the layout as well as hidden.
                this.owner.clearView.setVisibility(8);
                return;
        }
    }
}

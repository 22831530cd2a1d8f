/*
 * Gathers the domain-blocking rules from the router that the stored parental profile does not
 * already hold, for display in RuleListFragment. Mode 0 runs on a worker thread. It fills the
 * fragment's maxEntries, usedEntries and entries, then posts a mode-1 instance to the fragment's
 * handler. Mode 1 rebuilds the adapter rows from entries, so it must run after mode 0 has replaced
 * that list. The two modes share state only through the fragment's fields.
 */
package app.router.ui;

import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.TitleValue;

import app.api.HnapClient;
import app.clientlist.AltListRow;
import app.device.session.RouterStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Mode 0 collects the blocked domains in the background; any other mode refreshes the adapter. */
public final class BlockedDomainLoader implements Runnable {
    public final int mode;
    public final RuleListFragment owner;

    public BlockedDomainLoader(RuleListFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RuleListFragment fragment = owner;
                try {
                    // If this request throws, the stack trace is printed and maxEntries keeps its
                    // prior value, which is 0 for a fresh fragment.
                    fragment.maxEntries = HnapClient.getParentalControlV2Settings().MaxNumOfDomainFilter;
                } catch (Throwable exc) {
                    exc.printStackTrace();
                }
                // Maps a domain value to the set of titles already seen with it; a title/value
                // pair counts as seen once its title is in the set for its value.
                HashMap<String, Set<String>> seen = new HashMap<String, Set<String>>();
                ParentalProfile profile = RouterStore.parentalProfile;
                if (profile != null && profile.ProfileFilter != null && profile.ProfileFilter.BlockedDomains != null) {
                    // Slots left after the stored profile's domains, e.g. a limit of 20 with 5
                    // blocked domains gives 15; this stays unchanged when the profile or its list
                    // is missing.
                    fragment.usedEntries = fragment.maxEntries - profile.ProfileFilter.BlockedDomains.size();
                    Iterator<TitleValue> iter = profile.ProfileFilter.BlockedDomains.iterator();
                    while (iter.hasNext()) {
                        TitleValue tv = iter.next();
                        if (tv != null) {
                            // Seeding with the stored profile's pairs makes the second pass skip
                            // them, so they never reach entries.
                            Set<String> bucket = (Set<String>) seen.get(tv.Value);
                            if (bucket == null) {
                                bucket = new HashSet<String>();
                                seen.put(tv.Value, bucket);
                            }
                            bucket.add(tv.Title);
                        }
                    }
                }
                // A fresh empty list is set before the fetch, so a failed fetch leaves entries
                // empty rather than holding stale rows.
                fragment.entries = new ArrayList<TitleValue>();
                try {
                    List<ParentalProfile> profiles = HnapClient.getProfileListSettingsV2Lite().ProfileList;
                    if (profiles != null) {
                        Iterator<ParentalProfile> iter = profiles.iterator();
                        while (iter.hasNext()) {
                            ParentalProfile profile2 = iter.next();
                            if (profile2.ProfileFilter != null && profile2.ProfileFilter.BlockedDomains != null) {
                                Iterator<TitleValue> iter2 = profile2.ProfileFilter.BlockedDomains.iterator();
                                while (iter2.hasNext()) {
                                    TitleValue tv = iter2.next();
                                    if (tv != null) {
                                        Set<String> bucket = (Set<String>) seen.get(tv.Value);
                                        if (bucket == null) {
                                            bucket = new HashSet<String>();
                                            seen.put(tv.Value, bucket);
                                        }
                                        // Keeps one copy per title/value pair across all profiles,
                                        // e.g. ("News", "x.com") in two profiles yields one entry;
                                        // the same value with a different title is still added.
                                        if (!bucket.contains(tv.Title)) {
                                            bucket.add(tv.Title);
                                            fragment.entries.add(new TitleValue(tv.Title, tv.Value));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable exc) {
                    exc.printStackTrace();
                }
                // Mode 1 touches the adapter, so it is handed to the fragment's handler instead of
                // running on this worker thread.
                fragment.handler.post(new BlockedDomainLoader(fragment, 1));
                fragment.scheduleUpdate();
            }
            break;

            default: {
                RuleListFragment fragment = owner;
                ArrayList<TitleValue> snapshot = fragment.entries;
                fragment.adapter.clear();
                int idx = 0;
                // Row positions follow list order, starting at 0.
                Iterator<TitleValue> iter = snapshot.iterator();
                while (iter.hasNext()) {
                    TitleValue tv = iter.next();
                    fragment.adapter.addItem(new AltListRow(tv.Value, tv.Title, idx, 0));
                    idx++;
                }
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}

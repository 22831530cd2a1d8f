package com.solsalix.unify.fragment;

import com.drarano.framework.util.cache.CounterCache;
import com.solsalix.unify.activity.KomfyApplication;

/**
 * The cloud firmware-upgrade page's counter cache, in which FWService keeps each device's
 * upgrade counter so that a later upgrade resumes from it. The cache is made on first use; before
 * the application has started there is none.
 */
public class FwFragment {
    private static CounterCache counterCache;

    public static synchronized CounterCache getCounterCache() {
        if (counterCache == null && KomfyApplication.appContext != null) {
            counterCache = new CounterCache(KomfyApplication.appContext);
        }
        return counterCache;
    }
}

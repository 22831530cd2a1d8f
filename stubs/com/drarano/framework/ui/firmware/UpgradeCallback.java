// Stand-in for the maker's camera SDK: the firmware page's listener of upgrade states
// (com.drarano.framework.ui.firmware.UpgradeCallback), which FWService calls.
package com.drarano.framework.ui.firmware;

import com.drarano.framework.cloud.openapi.model.UpgradeStatus;

public interface UpgradeCallback {
    void onUpgradeStatus(UpgradeStatus status);
}

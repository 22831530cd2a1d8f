/*
 * Drives the QR entry screen. On creation it asks for camera permission, and on a grant or on
 * return from settings it launches QRCodeCaptureActivity. connectToSelectedRouter checks the
 * scanned routerInfo against the Router, COVR and AP model lists, then either starts the setup
 * flow or falls back to the category picker. permissionPending ties the permission request to its
 * result callback, while scanPending, set by ActionClickListener, defers a scan until the next
 * onResume.
 */
package app.screens;

import app.activities.BaseFragment;
import app.device.session.ActiveSession;
import app.router.ui.ViewClickListener2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.activity.QRCodeCaptureActivity;

import android.support.v4.media.session.a_2;
import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.openapi.util.OpenApiUtils;
import androidx.core.content.PermissionChecker;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Iterator;

public class QrScanFragment extends BaseFragment {
    /**
     * One listener instance, with code 12, is shared by the status text and both buttons and is
     * attached again on every resume.
     */
    public final ViewClickListener2 clickListener = new ViewClickListener2(12, this);
    public Button firstButton;
    public TextView statusText;
    public boolean permissionPending = false;
    public ActiveSession routerInfo;
    public boolean scanPending = false;
    public Button secondButton;

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only request code 1, the code used in onCreateView, is answered, and only while that
        // request is outstanding.
        if (i != 1 || !this.permissionPending) {
            return;
        }
        // A result of 0 is PackageManager.PERMISSION_GRANTED. A denial sends the user to manual
        // category selection instead.
        if (iArr[0] == 0) {
            startQrScanner();
        } else {
            CategoryPickerFragment categoryPickerFragment = new CategoryPickerFragment();
            navigateDelayed(categoryPickerFragment, "SelectCategory", 2130772004, 2130772005, 2130772002, 2130772003);
        }
        this.permissionPending = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.statusText.setOnClickListener(this.clickListener);
        this.secondButton.setOnClickListener(this.clickListener);
        this.firstButton.setOnClickListener(this.clickListener);
        // The scan starts here only if the camera is now granted. Otherwise scanPending stays true
        // and the check repeats on the next resume.
        if (this.scanPending && PermissionChecker.checkSelfPermission(j(), "android.permission.CAMERA") == 0) {
            startQrScanner();
            this.scanPending = false;
        }
    }

    @Override // app.activities.BaseFragment
    public final int getLayoutId() {
        return 2131493098;
    }

    public final void startQrScanner() {
        ArrayList arrayList = ((Main2Activity) j()).fragments;
        // The contains check keeps the fragment from being listed twice when the scanner is
        // started again; onDestroy removes it.
        if (!arrayList.contains(this)) {
            arrayList.add(this);
        }
        Intent intent = new Intent(l(), QRCodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        intent.putExtra("AutoSelect", true);
        // The scanner is started through the activity with request code 9001, so the result is
        // delivered to the activity's onActivityResult rather than to this fragment.
        j().startActivityForResult(intent, 9001);
    }

    public final void connectToSelectedRouter() {
        // Without scan data there is nothing to match, so the user picks a category by hand.
        if (this.routerInfo == null) {
            CategoryPickerFragment categoryPickerFragment = new CategoryPickerFragment();
            navigateDelayed(categoryPickerFragment, "SelectCategory", 2130772004, 2130772005, 2130772002, 2130772003);
            return;
        }
        boolean z = false;
        // The Router family is searched first. A match needs a model name equal to the scanned
        // one, ignoring case, and at least one variant of that model with the same hardware
        // version. The inner break only leaves the variant loop, so the outer loop keeps scanning
        // names, but z stays true.
        for (String str : (java.util.List<String>) DeviceConfigManager.instance.getModelNames("Router")) {
            if (str.compareToIgnoreCase(this.routerInfo.modelName) == 0) {
                Iterator it2 = DeviceConfigManager.instance.findByModel(str).iterator();
                while (true) {
                    if (it2.hasNext()) {
                        if (((DeviceModel) it2.next()).hardwareVersion.equalsIgnoreCase(this.routerInfo.hardwareVersion)) {
                            z = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        // COVR and then AP are searched only while no earlier family has matched, so the first
        // family with a match wins.
        if (!z) {
            for (String str2 : (java.util.List<String>) DeviceConfigManager.instance.getModelNames("COVR")) {
                if (str2.compareToIgnoreCase(this.routerInfo.modelName) == 0) {
                    Iterator it3 = DeviceConfigManager.instance.findByModel(str2).iterator();
                    while (true) {
                        if (it3.hasNext()) {
                            if (((DeviceModel) it3.next()).hardwareVersion.equalsIgnoreCase(this.routerInfo.hardwareVersion)) {
                                z = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        if (!z) {
            for (String str3 : (java.util.List<String>) DeviceConfigManager.instance.getModelNames("AP")) {
                if (str3.equalsIgnoreCase(this.routerInfo.modelName)) {
                    Iterator it4 = DeviceConfigManager.instance.findByModel(str3).iterator();
                    while (true) {
                        if (it4.hasNext()) {
                            if (((DeviceModel) it4.next()).hardwareVersion.equalsIgnoreCase(this.routerInfo.hardwareVersion)) {
                                z = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        // An unknown model name or hardware version falls back to the category picker.
        if (!z) {
            CategoryPickerFragment categoryPickerFragment2 = new CategoryPickerFragment();
            navigateDelayed(categoryPickerFragment2, "SelectCategory", 2130772004, 2130772005, 2130772002, 2130772003);
            return;
        }
        ActiveSession activeSession = this.routerInfo;
        String str4 = activeSession.deviceType;
        // deviceType is preferred as the chosen model, and a_2.i is true when deviceType is absent
        // or equals modelName ignoring case. For example, modelName M with a null deviceType gives
        // chosenModel M and i true; deviceType N gives chosenModel N and i false.
        if (str4 == null) {
            str4 = activeSession.modelName;
        }
        a_2.chosenModel = str4;
        a_2.i = activeSession.modelName.equalsIgnoreCase(str4);
        // The flow is built from the scanned model name and hardware version, not from
        // chosenModel.
        OpenApiUtils.createRadioFlow(this, this.routerInfo.modelName, this.routerInfo.hardwareVersion).getRootId();
    }

    @Override // app.activities.BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        new Bundle();
        // Both static flags are set before the base view is built; onDestroy resets only
        // a_2.settingsChanging.
        QRCodeCaptureActivity.captureActive = true;
        a_2.settingsChanging = true;
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.statusText = (TextView) this.contentView.findViewById(2131296710);
        this.firstButton = (Button) this.contentView.findViewById(2131296884);
        this.secondButton = (Button) this.contentView.findViewById(2131296889);
        // The request is made only when the camera is not granted and no rationale is to be shown.
        // In the rationale case permissionPending stays false and no result is awaited.
        if (PermissionChecker.checkSelfPermission(j(), "android.permission.CAMERA") != 0 && !ActivityCompat.shouldShowRequestPermissionRationale(j(), "android.permission.CAMERA")) {
            this.permissionPending = true;
            ActivityCompat.requestPermissions(j(), new String[]{"android.permission.CAMERA"}, 1);
        }
        Iterator it = DeviceConfigManager.instance.devicesByModel.values().iterator();
        while (it.hasNext()) {
            ArrayList arrayList = (ArrayList) it.next();
            if (OpenApiUtils.getModelHandler(((DeviceModel) arrayList.get(0)).model) == null && (((DeviceModel) arrayList.get(0)).containedDevices == null || OpenApiUtils.getModelHandler(((DeviceModel) ((DeviceModel) arrayList.get(0)).containedDevices.get(0)).model) == null)) {
                String str = ((DeviceModel) arrayList.get(0)).model;
            }
        }
        return onCreateView;
    }

    @Override
    public final void onDestroy() {
        // Looks up this exact instance by equals and removes it, so the activity's list does not
        // keep a destroyed fragment.
        ArrayList arrayList = ((Main2Activity) j()).fragments;
        Iterator it = arrayList.iterator();
        QrScanFragment qrScanFragment = null;
        while (true) {
            if (it.hasNext()) {
                QrScanFragment qrScanFragment2 = (QrScanFragment) it.next();
                if (qrScanFragment2.equals(this)) {
                    qrScanFragment = qrScanFragment2;
                    break;
                }
            } else {
                break;
            }
        }
        if (qrScanFragment != null) {
            arrayList.remove(qrScanFragment);
        }
        a_2.settingsChanging = false;
        super.onDestroy();
    }
}

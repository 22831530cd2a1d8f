/*
 * Fallback screen that asks again for location permission; one button requests fine location. A
 * grant runs the same location settings check as the launch screen and then moves on to
 * Main2Activity. A refusal either opens this app's system settings page, when
 * shouldShowRequestPermissionRationale reports false, or closes the screen. Settings answers
 * arrive in onResult, and any resolution the user is asked to accept returns through
 * onActivityResult under request code 100.
 */
package com.solsalix.unify.activity;

import locationcall.LocationSettingsCall;

import location.LocationApis;
import location.LocationSettingsRequest;
import location.LocationSettingsResult;

import gmsapi.ConnectionCallbacks;
import gmsapi.GoogleApiBuilder;
import gmsapi.OnConnectionFailedListener;
import gmsapi.Result;
import gmsapi.ResultCallback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import apiclient.ApiClient;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import app.check.CommonUtils;

import gms.ConnectionResult;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;

public class LocationPermissionActivity extends Activity implements
        View.OnClickListener, ConnectionCallbacks, OnConnectionFailedListener,
        ResultCallback {
    /**
     * Built on the first grant and reused on later ones; connect() is called again on each grant.
     */
    public ApiClient apiClient;
    public LocationSettingsRequest settingsRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492893);
        // The edge-to-edge adjustment is skipped when the layout has no such view.
        final View appBar = this.findViewById(2131297203);
        if (appBar != null) {
            CommonUtils.applyEdgeToEdge(appBar);
        }

        ((Button) this.findViewById(2131296504)).setOnClickListener(this);
    }

    @Override
    public final void onResult(final Result result) {
        // Assumes the result comes from the settings call enqueued after a grant.
        final Status status = ((LocationSettingsResult) result).status;
        switch (status.statusCode) {
            case LocationSettingsStatusCodes.SUCCESS:
                this.goToMain();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                try {
                    // The resolution opens under request code 100, which onActivityResult matches;
                    // with no resolution, the screen stays as it is.
                    if (status.resolution != null) {
                        this.startIntentSenderForResult(status.resolution.getIntentSender(),
                                100, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution cannot be launched, the user still moves on to the main
                    // screen.
                    this.goToMain();
                }

                break;
            // Unavailable and unrecognised statuses move on in the same way as success.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                this.goToMain();
                break;
            default:
                this.goToMain();
                break;
        }
    }

    public final void goToMain() {
        final Intent intent = new Intent();
        intent.setClass(this, Main2Activity.class);
        this.startActivity(intent);
        // Finishing removes this screen from the back stack.
        this.finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            // Accepting the resolution continues to the main screen; declining closes this screen
            // without asking again.
            if (resultCode == RESULT_OK) {
                this.goToMain();
            } else {
                this.finish();
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Asks only for fine location, under request code 88, which onRequestPermissionsResult
        // handles.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 88);
    }

    @Override
    public final void onConnected(final Bundle bundle) {

    }

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
        // A failed connection does not stop the user from reaching the main screen.
        this.goToMain();
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 88:
                // Requires a non-empty result whose first entry is granted; a cancelled request
                // gives an empty array and falls through to the branches below.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (this.apiClient == null) {
                        final GoogleApiBuilder builder = new GoogleApiBuilder(this);
                        builder.addApi(LocationApis.API);
                        builder.callbacks.add(this);
                        builder.failedListeners.add(this);
                        this.apiClient = builder.build();
                    }

                    this.apiClient.connect();
                    if (this.settingsRequest == null) {
                        final LocationRequest locationRequest = new LocationRequest();
                        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        // The interval is 30000 ms (30 s) and the fastest interval is 5000 ms (5
                        // s), the same as on the launch screen.
                        locationRequest.setInterval(30000L);
                        locationRequest.setFastestInterval(5000L);
                        final ArrayList<LocationRequest> requestList = new ArrayList<>();
                        requestList.add(locationRequest);
                        this.settingsRequest = new LocationSettingsRequest(requestList, true,
                                false, null);
                    }

                    this.apiClient.enqueue(new LocationSettingsCall(this.apiClient, this.settingsRequest))
                            .setResultCallback(this);
                } else if (!this.shouldShowRequestPermissionRationale(Manifest.permission.
                        ACCESS_FINE_LOCATION)) {
                    // Reached on a refusal when the rationale check reports false, which the
                    // platform also does after a "don't ask again" refusal; the app details page
                    // opens under request code 99 so the user can grant the permission by hand.
                    Intent settingsIntent = new Intent();
                    settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    settingsIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
                    this.startActivityForResult(settingsIntent, 99);
                } else {
                    // A refusal while the rationale check still reports true simply closes this
                    // screen.
                    this.finish();
                }

                return;
        }
    }
}

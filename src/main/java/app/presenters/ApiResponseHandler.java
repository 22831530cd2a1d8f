/*
 * Handles the reply to a SaveClickListener's account request. It skips the reply if the owner is
 * already completed, and it reports any transport or JSON failure through the owner's onError.
 * Otherwise it reads the id, account info and name from the body. When the app settings require
 * confirmation and no retry has happened yet, it shows a dialog instead of completing. Each dialog
 * button leads back into the owner, through ConfirmClickListener or ChoiceClickListener.
 */
package app.presenters;

import common.AccountInfo;
import common.AppSettings;
import common.JsonParsers;
import common.LoginOption;

import network.ApiError;
import network.ApiException;
import network.ApiResponse;
import network.ResponseCallback;
import network.SdkConfig;

import requests.RequestHelper;

import android.app.AlertDialog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponseHandler implements ResponseCallback {
    public final SaveClickListener owner;
    public final String tag;
    public final Date startDate;
    public final Date endDate;

    public ApiResponseHandler(SaveClickListener owner, String tag, Date startDate, Date endDate) {
        this.owner = owner;
        this.tag = tag;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void onCompleted(ApiResponse response) {
        // A reply that arrives after the owner has finished is ignored without touching the owner.
        if (this.owner.completed.get()) {
            return;
        }

        ApiError responseError = response.error;
        if (responseError != null) {
            // The transport error's exception goes straight to the owner, and the request cleanup
            // below is skipped.
            this.owner.onError(responseError.exception);
            return;
        }

        String name;
        AccountInfo info;
        String deviceId;

        try {
            JSONObject responseData = response.body;
            // All three values are required, and a missing key throws JSONException. That
            // exception is wrapped in an ApiException and reported, so completion never runs with
            // partial data.
            deviceId = responseData.getString("id");
            info = JsonParsers.parseAccountInfo(responseData);
            name = responseData.getString("name");
        } catch (JSONException exception) {
            this.owner.onError(new ApiException(exception));
            return;
        }

        // This runs only after a successful parse, and before either completing or asking for
        // confirmation.
        RequestHelper.cleanUp(this.owner.currentRequest.code);

        // Completion is immediate unless RequireConfirm is set. With it set, the first reply asks
        // the user, and a later reply, once retried is true, completes without asking.
        if (!AppSettings.load(SdkConfig.applicationKey()).options.contains(LoginOption.RequireConfirm)) {
            Date start = this.startDate;
            Date end = this.endDate;
            SaveClickListener.complete(this.owner, deviceId, info, this.tag, start, end);

        } else if (this.owner.retried) {
            Date start = this.startDate;
            Date end = this.endDate;
            SaveClickListener.complete(this.owner, deviceId, info, this.tag, start, end);

        } else {
            // This is set before the dialog shows, so the reply to the login restarted by the
            // positive button skips the dialog.
            this.owner.retried = true;

            String title = this.owner.o().getString(2131691391);
            String messagePrefix = this.owner.o().getString(2131691390);
            String positive = this.owner.o().getString(2131691389);
            String negative = String.format(messagePrefix, name);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.owner.l());

            // The first string is the dialog message. The negative button shows the second string
            // formatted with the parsed name and completes with the parsed values. The positive
            // button, labelled by the third string, restarts login through policy 0.
            dialogBuilder.setMessage(title)
                    .setCancelable(true)
                    .setNegativeButton(negative, new ConfirmClickListener(this.owner, deviceId, info, this.tag, this.startDate, this.endDate))
                    .setPositiveButton(positive, new ChoiceClickListener(0, this.owner));

            AlertDialog alert = dialogBuilder.create();
            alert.show();
        }
    }
}

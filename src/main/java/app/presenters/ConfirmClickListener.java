/*
 * Completes a SaveClickListener with the device id, account info, name and date range captured
 * when the confirmation dialog was built, whichever button or dialog fires it.
 */
package app.presenters;

import common.AccountInfo;

import android.content.DialogInterface;

import java.util.Date;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final SaveClickListener owner;
    public final String deviceId;
    public final AccountInfo info;
    /**
     * ApiResponseHandler fills this with its tag, and it is passed on in that same position to
     * complete.
     */
    public final String name;
    public final Date startDate;
    public final Date endDate;

    public ConfirmClickListener(SaveClickListener owner, String deviceId, AccountInfo info, String name, Date startDate, Date endDate) {
        this.owner = owner;
        this.deviceId = deviceId;
        this.info = info;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Date start = this.startDate;
        Date end = this.endDate;
        SaveClickListener.complete(this.owner, this.deviceId, this.info, this.name, start, end);
    }
}

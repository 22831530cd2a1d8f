/*
 * Connects a status callback to a TaskSource. When the status field b is not positive, it takes
 * the result from pendingResult, stores it in the holder's ResultResponse and completes the task
 * with that response. Otherwise it fails the task with an exception that DialogHelper.fromStatus
 * builds from the status.
 */
package gmsclient;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import gmsapi.ApiResult;
import gmsapi.StatusListener;
import pendingresult.ClientPendingResult;
import responses.ResultResponse;
import tasks.TaskSource;

import java.util.concurrent.TimeUnit;

public final class StatusResultCallback implements StatusListener {
    public final ClientPendingResult pendingResult;
    public final TaskSource resultCallback;
    public final ConnectionListenerHolder holder;

    public StatusResultCallback(ClientPendingResult pendingResult, TaskSource resultCallback, ConnectionListenerHolder holder) {
        this.pendingResult = pendingResult;
        this.resultCallback = resultCallback;
        this.holder = holder;
    }

    @Override
    public final void onResult(Status status) {
        if (status.b <= 0) {
            BasePendingResult pendingResult = this.pendingResult;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            DialogHelper.checkState(!pendingResult.x, "Result has already been consumed.");
            try {
                // If the await returns false, or the thread is interrupted, X0 runs with a status
                // constant before the readiness check. The two cases use different constants.
                if (!pendingResult.r.await(0, unit)) {
                    pendingResult.X0(Status.o);
                }
            } catch (InterruptedException e) {
                pendingResult.X0(Status.i);
            }
            DialogHelper.checkState(pendingResult.Y0(), "Result is not ready.");
            ApiResult result = pendingResult.c1();
            TaskSource task = this.resultCallback;
            // The holder's listener must be a ResultResponse. That one shared object is updated
            // and passed to setResult, so it carries the most recent result.
            ResultResponse response = (ResultResponse) this.holder.listener;
            response.result = result;
            task.setResult(response);
            return;
        }
        // A positive b skips the pending result completely and only reports the error.
        this.resultCallback.setError(DialogHelper.fromStatus(status));
    }
}

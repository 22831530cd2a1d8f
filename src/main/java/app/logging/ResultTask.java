package app.logging;

import network.Callback;

/**
 * Reply callback of a push-server request whose reply nothing reads: kind 19 is the push
 * registration of ClickHandler type 20, which only logs the outcome.
 */
public final class ResultTask implements Callback {
    public final int kind;

    public ResultTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        Logger.logDebug("ResultTask", "onResult", "kind=" + this.kind + " result=" + result);
    }
}

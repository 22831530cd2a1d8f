/*
 * Carries one result to the loader's callback, running on whatever thread the loader's executor
 * chooses and passing the code and payload unchanged.
 */
package app.asset;

import java.io.Serializable;

public final class CallbackTask implements Runnable {
    public final AssetFileLoader owner;
    public final int code;
    public final Serializable payload;

    public CallbackTask(AssetFileLoader owner, int code, Serializable payload) {
        this.owner = owner;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        this.owner.callback.onLoaded(this.code, this.payload);
    }
}

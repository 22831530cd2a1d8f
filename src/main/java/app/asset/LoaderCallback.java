/*
 * Receives asset load results and the compressed-asset failure from AssetFileLoader.
 */
package app.asset;

import java.io.Serializable;

public interface LoaderCallback {
    void onLoaded(int resultCode, Serializable data);
    void onCompressedFailure();
}

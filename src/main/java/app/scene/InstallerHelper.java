/*
 * Serves as one object behind several unrelated callback interfaces, with the int kind fixed at
 * construction selecting behaviour. Kind 12 gets its own resource ids and fragment mode, kind 21
 * silences profile-install logging, and other kinds share defaults. Static helpers obtain Firebase
 * instance-id tokens, either blocking through fetchToken or asynchronously through
 * requestInstanceId. getInstance keeps one shared instance of kind 28. The class also pads views
 * for the bottom system inset, wraps a Status in ApiException and reads a package's signatures.
 */
package app.scene;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.asset.LoaderCallback;
import app.device.ModelImageBinder;
import app.setup2.PageDescriptor;
import app.setup2.TileInfo;
import app.signup.ActionRunner;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v4.media.session.a_2;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import gmsclient.DialogHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class InstallerHelper implements PageDescriptor, TileInfo, LoaderCallback, OnApplyWindowInsetsListener {

    public static InstallerHelper instance;

    /**
     * senderId starts with one value, and getInstance overwrites it with another on every call.
     */
    public static String senderId = "YOUR_SENDER_ID_1";
    public static String token = "";

    public final int kind;

    public InstallerHelper(int mode, boolean always) {
        this.kind = mode;
    }

    public InstallerHelper(int mode) {
        this.kind = mode;
        switch (mode) {
            case 11:
                new ArrayList();
                new ArrayList();
                break;
            default:
                new ArrayList();
                break;
        }
    }

    public InstallerHelper(Fragment fragment) {
        // A helper built from a fragment always has kind 19.
        this.kind = 19;
    }

    private final void clearState() {
    }

    /**
     * Asks Firebase synchronously for a token for a fixed sender id and the FCM scope. An
     * IOException is printed and turned into an empty string.
     */
    public static String fetchToken() {
        try {
            return FirebaseInstanceId.getInstance().getToken("YOUR_SENDER_ID_3", "FCM");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Creates the shared kind 28 instance on the first call and returns that same instance
     * afterwards.
     */
    public static InstallerHelper getInstance() {
        if (instance == null) {
            instance = new InstallerHelper(28, false);
        }
        senderId = "YOUR_SENDER_ID_2";
        return instance;
    }

    private final void notifyStatus(int status, Serializable payload) {
    }

    @Override
    public int getDescriptionResId() {
        // Kind 12 returns its own description resource id; every other kind returns 0.
        switch (kind) {
            case 12:
                return 2131690097;
            default:
                return 0;
        }
    }

    @Override
    public int getImageResId() {
        // Kind 12 gets one fixed image id and all other kinds share another; titles follow the
        // same split.
        switch (kind) {
            case 12:
                return 2131231501;
            default:
                return 2131231285;
        }
    }

    @Override
    public int getTitleResId() {
        switch (kind) {
            case 12:
                return 2131690190;
            default:
                return 2131690140;
        }
    }

    @Override
    public int getImageResId2() {
        return 2131231280;
    }

    @Override
    public int getDescriptionResId2() {
        return 2131690223;
    }

    @Override
    public int getTitleResId2() {
        return 2131690290;
    }

    @Override
    public int getCategoryId() {
        return 2131690226;
    }

    @Override
    public int getPriority() {
        return 2131689998;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Left, top and right padding are kept, and the bottom padding becomes the system window
        // bottom inset. The same insets object is returned, so nothing is consumed here.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }

    @Override
    public int getDisplayMode() {
        return 2131231286;
    }

    @Override
    public void setActivity(Main2Activity activity) {
        // Kind 12 passes a ModelImageBinder of mode 22 to a_2.B0 with the fragment container id;
        // every other kind uses mode 23.
        switch (this.kind) {
            case 12:
                a_2.B0(activity, R.id.fragment_container, new ModelImageBinder(22));
                break;
            default:
                a_2.B0(activity, R.id.fragment_container, new ModelImageBinder(23));
                break;
        }
    }

    public Exception getException(Status status) {
        // Wraps the status so callers can throw or return it as an exception.
        return new ApiException(status);
    }

    /**
     * Once the instance id is known, hands its push token to arg (each runner kind reads both
     * arguments as the push token).
     */
    public void requestInstanceId(ActionRunner arg) {
        // Only a success listener is added, so arg is never called on failure. The listener runs
        // on the main thread, which is the Task API default.
        FirebaseInstanceId.getInstance().getInstanceId().addSuccessListener(result -> {
            String pushToken = ((InstanceIdResult) result).getToken();
            arg.dispatchLogin(pushToken, pushToken);
        });
    }

    @Override
    public void onLoaded(int resultCode, Serializable payload) {
        // Kind 21 drops every profile-install result; other kinds log it under the
        // ProfileInstaller tag.
        switch (this.kind) {
            case 21:
                break;
            default:
                String message;
                switch (resultCode) {
                    case 1:
                        message = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        message = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        message = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        message = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        message = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        message = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        message = "";
                        break;
                }
                // Codes 6, 7 and 8 are logged as errors with payload cast to Throwable, so for
                // these codes payload must be a Throwable or null. Other codes log at debug level,
                // and unknown ones such as 9 log an empty message.
                if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
                    Log.e("ProfileInstaller", message, (Throwable) payload);
                } else {
                    Log.d("ProfileInstaller", message);
                }
                break;
        }
    }

    @Override
    public void onCompressedFailure() {
        // Kind 21 stays silent here too.
        switch (kind) {
            case 21:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES. A package that is not installed throws
        // NameNotFoundException.
        return pm.getPackageInfo(packageName, 64).signatures;
    }
}

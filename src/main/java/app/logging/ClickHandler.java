/*
 * Bundles several unrelated callback roles into one class, picked by the int type given at
 * construction, with target holding the object each role acts on. Sign-in, sign-up, timeout and
 * result callbacks cast target to a fragment or helper and drive its loading, error dialogs and
 * sign-out; success and failure callbacks count down a latch. Other members wrap an EdgeEffect, a
 * ContentInfo, an InputStream or a shared 4-byte buffer for digest updates. Each method casts
 * target without checking it, so a method called on an instance built for another role throws
 * ClassCastException.
 */
package app.logging;

import app.analytics2.ApiClient;

import app.num.http.ApiStores;
import app.num.http.Data.Model;
import app.num.http.Data.RecordData;
import app.num.http.Data.SingleValueData;

import app.signup.ActionRunner;
import app.signup.EmailSignUpFragment;
import app.signup.FotaCheckFragment;
import app.signup.RegisterFragment;
import app.signup.SignUpOptionsFragment;
import app.account.AccountFragment;
import app.device.session.RouterStore;
import app.signin2.AppHelper;
import rpc.messaging.EventInfoData;
import ui.setup.ServiceLinkFragment;

import app.check.CommonUtils;
import app.solbelor.AuthListener;
import app.solbelor.SignInResultListener;
import app.dialog.timeout.TimeoutCallback;
import network.Callback;
import network.RetrofitFactory;
import tasks.FailureListener;
import tasks.SuccessListener;

import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.ContentInfo;
import android.widget.EdgeEffect;

import android.support.v4.media.session.a_2;
import androidx.fragment.app.x_2;

import com.drarano.router.hnap.data.Device;
import com.solsalix.unify.R;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public final class ClickHandler implements TimeoutCallback, AuthListener, Callback, SignInResultListener, SuccessListener, FailureListener {
    // Selects which of the callback behaviours this instance provides.
    public final int type;
    /**
     * Holds the object for this instance's role: a fragment, latch, buffer, stream, EdgeEffect,
     * ContentInfo or another ClickHandler.
     */
    public Object target;

    /**
     * The flag is ignored and target stays null, so onException on such an instance does nothing.
     */
    public ClickHandler(int type, boolean flag) {
        this.type = type;
    }

    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public ClickHandler(Context context) {
        this.type = 25;
        this.target = new EdgeEffect(context);
    }

    public ClickHandler(int type) {
        this.type = type;
        // Type 27 gets a one-count latch for onSuccess, onFailure and countDown2; every other type
        // gets the 4-byte scratch buffer that updateDigest reuses.
        switch (type) {
            case 27:
                this.target = new CountDownLatch(1);
                return;
            default:
                this.target = ByteBuffer.allocate(4);
                return;
        }
    }

    public ClickHandler(ContentInfo contentInfo) {
        this.type = 15;
        Objects.requireNonNull(contentInfo);
        this.target = contentInfo;
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        // EdgeEffect.getDistance exists only from API 31, so older devices report no stretch.
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.getDistance();
        } else {
            return 0.0f;
        }
    }

    public static float onPull(
            EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // Before API 31 onPull returns nothing, so the whole deltaDistance is reported as
        // consumed.
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } else {
            edgeEffect.onPull(deltaDistance, displacement);
            return deltaDistance;
        }
    }
    public int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }
    public void onException(Exception ex) {
        switch (type) {
            default:
                // Forwards to a chained handler; with a null target the exception is dropped.
                if (target != null) {
                    ((ClickHandler) target).onException(ex);
                }
                break;
        }
    }
    public int getSource2() {
        return ((ContentInfo) target).getSource();
    }
    @Override
    public void onSuccess(Object o) {
        switch (type) {
            // onSuccess and onFailure both release the same one-count latch, so a waiter resumes
            // on whichever comes first and later calls have no effect.
            default:
                ((CountDownLatch) target).countDown();
        }
    }
    @Override
    public void onFailure(Exception arg0) {
        switch (type) {
            default:
                ((CountDownLatch) target).countDown();
        }
    }

    public ContentInfo getContentInfo() {
        return (ContentInfo)target;
    }

    public ClipData getClipData() {
        return ((ContentInfo) target).getClip();
    }
    @Override
    public void onCredentials(String appleToken, String userId, String userName) {
        switch (this.type) {
            default:
                SignUpOptionsFragment fragment = (SignUpOptionsFragment) this.target;

                // Only a non-null userId that passes isSafeString starts sign-up; anything else
                // shows an error and signs the session out so no half-finished sign-in is left.
                if (userId != null && CommonUtils.isSafeString(userId)) {
                    Log.e("MainSignup", "Start getConnectSDK.");
                    // The lowercased userId goes into email2, email is set to the marker "apple",
                    // and the token and userName go into the password and referralCode fields that
                    // startSignUp reads.
                    fragment.email2 = userId.toLowerCase();
                    fragment.email = "apple";
                    fragment.password = appleToken;
                    fragment.referralCode = userName;
                    fragment.startSignUp();
                } else {
                    fragment.hideLoading();
                    String string = fragment.getString(R.string.apple_signin_error);
                    String string2 = fragment.getString(R.string.an_error_occurred_while);
                    fragment.showErrorDialog(string, string2);
                    fragment.loginSession.signOut();
                }
                break;
        }
    }

    public void updateDigest(byte[] key, Object value, MessageDigest messageDigest) {
        // A null value adds nothing to the digest, not even the key.
        Integer intValue = (Integer) value;
        if (intValue == null) {
            return;
        }

        messageDigest.update(key);
        // The buffer is shared by every call on this instance, so the lock keeps the reset, write
        // and array read together.
        synchronized ((ByteBuffer) this.target) {
            ((Buffer) ((ByteBuffer) this.target)).position(0);
            messageDigest.update(((ByteBuffer) this.target).putInt(intValue.intValue()).array());
        }
    }
    @Override
    public void onCancelled() {
        switch (this.type) {
            default:
                ((SignUpOptionsFragment) this.target).hideLoading();
        }
    }
    @Override
    public void onError(String errorCode) {
        switch (this.type) {
            default:
                Log.e("MainSignup", "Apple Login failed: " + errorCode);
                SignUpOptionsFragment fragment = (SignUpOptionsFragment) this.target;
                fragment.hideLoading();
                String string = fragment.getString(R.string.apple_signin_error);
                String string2 = fragment.getString(R.string.apple_signin_failed);
                fragment.showErrorDialog(string, string2);
                break;
        }
    }
    @Override
    public void onResult(Object arg0) {
        switch (this.type){
            case 20: {
                SingleValueData myAuthCloudFindResults = (SingleValueData) arg0;
                ActionRunner fotaUpdateListenerImplementation = (ActionRunner) this.target;
                FotaCheckFragment mainLoginActivity = (FotaCheckFragment) fotaUpdateListenerImplementation.owner;
                // The list must hold at least two entries: index 0 is a semicolon-separated DID
                // list, index 1 a semicolon-separated model list.
                List<String> didAndModelList = RouterStore.getDidAndModelList(mainLoginActivity.requireContext());
                ArrayList arrayList = new ArrayList();
                String str3 = didAndModelList.get(0);
                // "a;b" yields two DIDs, "a" yields one, and an empty string yields none.
                if (str3.contains(";")) {
                    arrayList.addAll(Arrays.asList(str3.split(";")));
                } else if (!str3.isEmpty()) {
                    arrayList.add(str3);
                }
                // The DID being registered is appended only when it is not already listed.
                if (!arrayList.contains(mainLoginActivity.fotaRegistration.DID)) {
                    arrayList.add(mainLoginActivity.fotaRegistration.DID);
                }
                Device device = RouterStore.getDevice();
                ArrayList arrayList2 = new ArrayList();
                String str = (String) didAndModelList.get(1);
                if (str.contains(";")) {
                    String[] split = str.split(";");
                    for (String str2 : split) {
                        Model model = FotaCheckFragment.parseModel(mainLoginActivity, str2);
                        if (model != null) {
                            arrayList2.add(model);
                        }
                    }
                } else if (!str.isEmpty()) {
                    Model model2 = FotaCheckFragment.parseModel(mainLoginActivity, str);
                    if (model2 != null) {
                        arrayList2.add(model2);
                    }
                }
                // The connected router is added unless an identical model entry already exists.
                boolean matched = false;
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    Model model3 = (Model) it.next();
                    // A stored model matches the connected router when model name, hardware
                    // version, series and firmware variant all match. With ModelName "AB-123" and
                    // HardwareVersion "2.0", the expected hwver is "2x" and the series is "AB".
                    if (model3.getModel().compareTo(device.deviceSettings.ModelName) == 0 && model3.getHwver().compareTo(device.deviceSettings.HardwareVersion.charAt(0) + "x") == 0 && model3.getSeries().compareTo(device.deviceSettings.ModelName.split("-")[0]) == 0 && model3.getVariant().compareTo(device.deviceSettings.FirmwareVariant) == 0) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    Model model4 = new Model();
                    model4.setModel(device.deviceSettings.ModelName);
                    model4.setHwver(device.deviceSettings.HardwareVersion.charAt(0) + "x");
                    model4.setSeries(device.deviceSettings.ModelName.split("-")[0]);
                    model4.setVariant(device.deviceSettings.FirmwareVariant);
                    arrayList2.add(model4);
                }
                String language2 = Locale.getDefault().getLanguage();
                String country = Locale.getDefault().getCountry();
                // Builds a lowercase language_country code, such as "en_us" for English in the
                // United States.
                country = language2.toLowerCase() + "_" + country.toLowerCase();
                // Passing through LinkedHashSet removes duplicate DIDs while keeping their
                // first-seen order.
                ArrayList<String> arrayList3 = new ArrayList(new LinkedHashSet(arrayList));
                mainLoginActivity.authClient.updateNotification(myAuthCloudFindResults.value, mainLoginActivity.userName, arrayList3, arrayList2, false, false, country, new ResultTask(19));
                return;
            }
            default: {
                SingleValueData accessTokenCloudFind = (SingleValueData) arg0;
                String country = Locale.getDefault().getLanguage();
                String country2 = Locale.getDefault().getCountry();
                country = country.toLowerCase() + "_" + country2.toLowerCase();
                ApiClient authClient = ((FotaCheckFragment) this.target).authClient;
                String accessToken = accessTokenCloudFind.value;
                // Wraps this handler with code 16 so the latest-app response is passed back
                // through it.
                AppHelper appHelper = new AppHelper(this, 16);
                RecordData recordData = new RecordData();
                // The cloud access token is sent as a Bearer authorization header, along with the
                // same language_country code as the other branch.
                String authorization = "Bearer " + accessToken;
                RetrofitFactory.build(authClient.context).create(ApiStores.class).getLatestapp(authorization, country)
                        .enqueue(new x_2(authClient, recordData, appHelper, 22));
                return;
            }
        }
    }

    @Override
    public void onTimeout() {
        switch (this.type) {
            case 17: RegisterFragment firstRegisterFragment = (RegisterFragment) this.target;
                EventInfoData eventInfoData = firstRegisterFragment.toolbarHolder;
                if (eventInfoData != null)
            {
                eventInfoData.cancel();
                firstRegisterFragment.toolbarHolder = null;
            }
                String string = firstRegisterFragment.getString(R.string.email_sign_up_check_time_out);
                String string2 = firstRegisterFragment.getString(R.string.login_session_expired_error);
                a_2.showMessageDialog(firstRegisterFragment.getActivity(), string, string2);
                break;
            // Same timeout handling as type 17, applied to the email sign-up fragment.
            default: EmailSignUpFragment emailSignUpFragment = (EmailSignUpFragment) this.target;
                EventInfoData eventInfoData2 = emailSignUpFragment.toolbarHolder;
                if (eventInfoData2 != null)
                {
                    eventInfoData2.cancel();

                    emailSignUpFragment.toolbarHolder = null;
                }
                String string3 = emailSignUpFragment.getString(R.string.email_sign_up_check_time_out);
                String string4 = emailSignUpFragment.getString(R.string.login_session_expired_error);
                a_2.showMessageDialog(emailSignUpFragment.getActivity(), string3, string4);
        }
    }

    @Override
    public void onSignedIn(String accountName, String accountRole) {
        switch (type) {
            // Type 22 belongs to the account screen; every other type belongs to the service-link
            // screen. Both the result and the cancel path sign out.
            case 22:
                ((AccountFragment) target).googleSignIn.signOut();
                return;
            default:
                ((ServiceLinkFragment) target).loginFlow.signOut();
                return;
        }
    }

    @Override
    public void onCancel() {
        switch (type) {
            case 22:
                ((AccountFragment) target).googleSignIn.signOut();
                return;
            default:
                ((ServiceLinkFragment) target).loginFlow.signOut();
                return;
        }
    }

    public long skip(long n) throws IOException {
        // A negative count skips nothing and returns 0.
        if (n < 0L) return 0;

        long remaining = n;
        while (remaining > 0L) {
            InputStream stream = (InputStream) this.target;
            // When skip makes no progress, a single read either moves one byte forward or reveals
            // end of stream. For n = 5 with 3 bytes left, the loop stops at EOF and returns 3.
            long skipped = stream.skip(remaining);
            if (skipped > 0L) {
                remaining -= skipped;
            } else {
                int read = stream.read();
                if (read == -1) break;
                remaining--;
            }
        }

        return n - remaining;
    }

    public void countDown2() {
        ((CountDownLatch) target).countDown();
    }

    public short readShort()
            throws IOException{
        // Reads one byte, from 0 to 255, and turns end of stream into EOFException instead of
        // returning -1.
        int res = ((InputStream)this.target).read();
        if (res == -1) {
            throw new EOFException();
        } else return (short) res;
    }

    public int readUnsignedShort() throws IOException {
        // The first byte read becomes the high byte, so the bytes 0x12 then 0x34 give 0x1234.
        return (readShort() << 8) | readShort();
    }
    @Override
    public String toString()
    {
        // Type 11 adds its fragment target and type 15 wraps the ContentInfo text.
        switch (this.type) {
            case 11:
                return super.toString() + "{fragment=" + target + "}";
            case 15:
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            default:
                return super.toString();
        }
    }
}

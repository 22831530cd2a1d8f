package app.logging;

import app.analytics2.AnalyticsComponent;
import app.analytics2.AnalyticsLogger;
import app.analytics2.AnalyticsRuntime;
import app.analytics2.AnalyticsService;
import app.analytics2.ApiClient;
import app.analytics2.LogChannel;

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

import tasks.dispatch.Middleware;
import tasks.dispatch.RequestInfo;
import tasks.dispatch.RequestTask;
import tasks.dispatch.ResponseFuture;

import app.check.CommonUtils;
import app.solbelor.AuthListener;
import app.solbelor.SignInResultListener;
import app.dialog.timeout.TimeoutCallback;
import requests.RequestFragment;
import requests.RequestListener;
import batch.BatchListener;
import loading.LoadError;
import network.ResponseCallback;
import network.RetrofitFactory;
import completion.CancelListener;
import completion.FailureListener;
import completion.SuccessListener;
import signals.CompletionSignal;
import imageoptions.CacheKeyWriter;
import callbacks.CompletionListener;
import callbacks.ConnectListener;
import callbacks.DataListener;
import transport.AsyncConnection;
import transport.BufferQueue;
import transport.ByteParser;
import transport.DataSource;
import transport.EventLoop;
import transport.ParseCallback;
import transport.SocketCallback;
import transport.SocketHandle;
import filters.GzipFilter;
import filters.GzipState;
import filters.GzipStep;
import edgeeffect.EdgeEffectApi21;
import edgeeffect.EdgeEffectApi31;
import persistence.PersistentEventStore;
import persistence.SchemaManager;
import persistence.StoreConfig;
import providers.InstanceProvider;

import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.ContentInfo;
import android.widget.EdgeEffect;

import android.support.v4.media.session.a_2;
import androidx.fragment.app.x_2;
import com.google.android.gms.internal.vision.r_2;

import com.drarano.router.hnap.data.Device;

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

/**
 * One class serves many callback interfaces. `type` picks the behaviour and decides what `target`
 * must hold. Each method casts `target` to the class it expects, so a type paired with the wrong
 * target fails with ClassCastException when the method is called.
 */
public final class ClickHandler implements DialogListener, CacheKeyWriter,
        CompletionListener, SocketCallback, ParseCallback,
        DataListener, RequestListener,
        CompletionSignal, BatchListener,
        TimeoutCallback, AuthListener, ResponseCallback, SignInResultListener, SuccessListener, FailureListener, CancelListener {
    // Selects which of the callback behaviours this instance provides.
    public final int type;
    public Object target;

    /**
     * The flag is ignored and target stays null. For such an instance, the default branch of
     * onException drops the exception.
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

    /**
     * Type 27 gets a one-count latch that onSuccess, onFailure or countDown2 releases. Every other
     * type gets the 4-byte buffer that updateDigest reuses for its int values.
     */
    public ClickHandler(int type) {
        this.type = type;
        switch (type) {
            case 27:
                this.target = new CountDownLatch(1);
                return;
            default:
                this.target = ByteBuffer.allocate(4);
                return;
        }
    }

    /**
     * Type 15 marks a ContentInfo wrapper, which the getters and toString rely on. A null argument
     * is rejected here rather than on first use.
     */
    public ClickHandler(ContentInfo contentInfo) {
        this.type = 15;
        Objects.requireNonNull(contentInfo);
        this.target = contentInfo;
    }

    /**
     * Below API 31 there is no stretch distance to read, so 0 is returned.
     */
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        } else {
            return 0.0f;
        }
    }

    /**
     * On API 31 and later the result is the distance the effect actually consumed. Older versions
     * cannot report that, so the whole deltaDistance is returned as consumed.
     */
    public static float onPull(
            EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement);
        } else {
            EdgeEffectApi21.onPull(edgeEffect, deltaDistance, displacement);
            return deltaDistance;
        }
    }
    @Override
    public void onSetup(LoadError loadError) {

    }
    @Override
    public int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }
    @Override
    public void onFailed(Exception arg0, SocketHandle arg1) {
        ((ConnectListener) target).onConnectCompleted(arg0, arg1);
    }
    @Override
    public void onException(Exception ex) {
        switch (type) {
            case 2: {
                RequestTask task = (RequestTask) target;
                boolean exceptionThrown = ex != null;
                ResponseFuture mySSLCertificateSocketFactory =
                        task.future;
                ParentalProfileFragment2 handshakeListener =
                        task.client;
                RequestInfo handshakeCompletedListenerImpl =
                        task.request;
                // A non-null exception fails the task and nothing else runs. A cancelled future
                // skips both the timeout and the middleware steps.
                if (exceptionThrown) {
                    task.fail(ex);
                } else if (!mySSLCertificateSocketFactory.isCancelled()) {
                    // This runs only while no socket is attached and a timeout runnable exists.
                    // The previous timeout is cancelled before a new one is posted, so exactly one
                    // is pending and it counts the request timeout from now.
                    if (mySSLCertificateSocketFactory.timeoutRunnable != null
                            && task.socket == null) {
                        ((EventLoop)
                                        handshakeListener.server)
                                .cancel(mySSLCertificateSocketFactory.scheduled);
                        mySSLCertificateSocketFactory.scheduled =
                                ((EventLoop)
                                                handshakeListener.server)
                                        .postDelayed(
                                                mySSLCertificateSocketFactory
                                                        .timeoutRunnable,
                                                handshakeCompletedListenerImpl.timeout);
                    }
                    // Iterating a copy-on-write list walks a snapshot, so middlewares added or
                    // removed during the loop do not disturb it.
                    for (Middleware transportLayerJniProxy : (CopyOnWriteArrayList<Middleware>)
                            handshakeListener.middlewares) {
                        transportLayerJniProxy.onRequestSent(task.sendData);
                    }
                }
                break;
            }
            case 5:
                AsyncConnection sslContextFactory = (AsyncConnection) target;
                // The closed callback is detached before close(), so this close does not report
                // through it.
                sslContextFactory.setClosedCallback(null);
                sslContextFactory.close();
                break;
            default:
                // Other types delegate to a wrapped ClickHandler; with no target the exception is
                // dropped.
                if (target != null) {
                    ((ClickHandler) target).onException(ex);
                }
                break;
        }
    }
    @Override
    public int getSource2() {
        return ((ContentInfo) target).getSource();
    }
    @Override
    public void onSuccess(Object o) {
        // Success and failure both release the latch, so a waiter resumes whatever the outcome.
        switch (type) {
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

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo)target;
    }

    @Override
    public ClipData getClipData() {
        return ((ContentInfo) target).getClip();
    }
    @Override
    public void onCredentials(String appleToken, String userId, String userName) {
        switch (this.type) {
            default:
                SignUpOptionsFragment fragment = (SignUpOptionsFragment) this.target;

                // A null or rejected user id shows the error alert and resets the sign-in helper
                // instead of starting the SDK.
                if (userId != null && CommonUtils.isSafeString(userId)) {
                    Log.e("MainSignup", "Start getConnectSDK.");
                    // The id is stored lowercased using the default locale's rules.
                    fragment.userId = userId.toLowerCase();
                    fragment.loginType = "apple";
                    fragment.authToken = appleToken;
                    fragment.userName = userName;
                    fragment.startConnectSdk();
                } else {
                    fragment.hideLoading();
                    String string = fragment.getString(R.string.apple_signin_error);
                    String string2 = fragment.getString(R.string.an_error_occurred_while);
                    fragment.showAlert(string, string2);
                    fragment.signInHelper.reset();
                }
                break;
        }
    }

    /**
     * A null value adds nothing, not even the key. Otherwise the key bytes go in, then the int as
     * 4 big-endian bytes, e.g. 258 adds 00 00 01 02.
     */
    @Override
    public void updateDigest(byte[] key, Object value, MessageDigest messageDigest) {
        Integer intValue = (Integer) value;
        if (intValue == null) {
            return;
        }

        messageDigest.update(key);
        // The 4-byte buffer is shared by every call on this instance; locking it keeps concurrent
        // calls from interleaving their writes.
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
                fragment.showAlert(string, string2);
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
                // Index 0 holds the saved device ids and index 1 the saved models, each as one
                // ';'-separated string. An empty string yields no entries.
                List<String> didAndModelList = RouterStore.getDidAndModelList(mainLoginActivity.requireContext());
                ArrayList arrayList = new ArrayList();
                String str3 = didAndModelList.get(0);
                if (str3.contains(";")) {
                    arrayList.addAll(Arrays.asList(str3.split(";")));
                } else if (!str3.isEmpty()) {
                    arrayList.add(str3);
                }
                // The current registration's id is appended if it is not already saved.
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
                    // All four fields must match. Hardware version is cut to its first character
                    // plus "x" ("B2" -> "Bx"), and series is the model name up to the first '-'
                    // ("AB-100" -> "AB"). An empty HardwareVersion throws
                    // StringIndexOutOfBoundsException here.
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
                // Gives lowercase language_country, e.g. "en_us". With no country set it ends in
                // "_", as in "en_".
                country = language2.toLowerCase() + "_" + country.toLowerCase();
                // Duplicate ids are removed while first-seen order is kept.
                List<String> arrayList3 = new ArrayList(new LinkedHashSet(arrayList));
                mainLoginActivity.authClient.updateNotification(myAuthCloudFindResults.value, mainLoginActivity.userName, arrayList3, arrayList2, false, false, country, new ResultTask(19));
                return;
            }
            default: {
                // Calls getLatestapp with the found access token as a Bearer authorization and the
                // same lowercase locale string; the enqueued callback handles the response.
                SingleValueData accessTokenCloudFind = (SingleValueData) arg0;
                String country = Locale.getDefault().getLanguage();
                String country2 = Locale.getDefault().getCountry();
                country = country.toLowerCase() + "_" + country2.toLowerCase();
                ApiClient authClient = ((FotaCheckFragment) this.target).authClient;
                String accessToken = accessTokenCloudFind.value;
                AppHelper appHelper = new AppHelper(this, 16);
                RecordData recordData = new RecordData();
                String authorization = r_2.q("Bearer ", accessToken);
                RetrofitFactory.build(authClient.context).create(ApiStores.class).getLatestapp(authorization, country)
                        .enqueue(new x_2(authClient, recordData, appHelper, 22));
                return;
            }
        }
    }

    @Override
    public void onTimeout() {
        // Type 17 serves the register screen and any other type the email sign-up screen. Both
        // cancel the pending event and clear the field so it cannot be cancelled twice, then show
        // the timeout dialog.
        switch (this.type) {
            case 17: RegisterFragment firstRegisterFragment = (RegisterFragment) this.target;
                EventInfoData eventInfoData = firstRegisterFragment.eventInfo;
                if (eventInfoData != null)
            {
                eventInfoData.cancel();
                firstRegisterFragment.eventInfo = null;
            }
                String string = firstRegisterFragment.getString(R.string.email_sign_up_check_time_out);
                String string2 = firstRegisterFragment.getString(R.string.login_session_expired_error);
                a_2.v0(firstRegisterFragment.getActivity(), string, string2);
                break;
            default: EmailSignUpFragment emailSignUpFragment = (EmailSignUpFragment) this.target;
                EventInfoData eventInfoData2 = emailSignUpFragment.eventInfo;
                if (eventInfoData2 != null)
                {
                    eventInfoData2.cancel();

                    emailSignUpFragment.eventInfo = null;
                }
                String string3 = emailSignUpFragment.getString(R.string.email_sign_up_check_time_out);
                String string4 = emailSignUpFragment.getString(R.string.login_session_expired_error);
                a_2.v0(emailSignUpFragment.getActivity(), string3, string4);
        }
    }

    @Override
    public void onSignedIn(String accountName, String accountRole) {
        // Sign-in and dismissal start the same flow, so the next step runs whether or not the user
        // signed in.
        switch (type) {
            case 22:
                ((AccountFragment) target).googleSignIn.start();
                return;
            default:
                ((ServiceLinkFragment) target).openApi.start();
                return;
        }
    }

    @Override
    public void onSignInDismissed() {
        switch (type) {
            case 22:
                ((AccountFragment) target).googleSignIn.start();
                return;
            default:
                ((ServiceLinkFragment) target).openApi.start();
                return;
        }
    }

    @Override
    public Object get() {
        // Type 16 returns its stored object as is. Any other type builds a new
        // PersistentEventStore on every call, asking the provider for a schema manager each time.
        switch (this.type) {
            case 16:
                return this.target;
            default:
                ResultTask reqTwit = new ResultTask(24);
                ResultTask resTwit = new ResultTask(23);
                StoreConfig force = StoreConfig.DEFAULT;
                SchemaManager runner = (SchemaManager) ((InstanceProvider) this.target).get();
                return new PersistentEventStore(reqTwit, resTwit, force, runner);
        }
    }

    private void ignoreLoadError(LoadError ex)  {

    }

    private void discardLoadError(LoadError ex) {

    }

    @Override
    public void onData(Object data) {
        byte[] bytes = (byte[]) data;
        GzipStep handlerWrapper = (GzipStep) target;

        // The chunk enters the running CRC before parsing continues, so the checksum covers bytes
        // in arrival order.
        if (handlerWrapper.state.checkCrc) {
            ((GzipFilter) handlerWrapper.state.filter).crc.update(bytes, 0, bytes.length);
        }

        handlerWrapper.state.continueParsing();
    }
    /**
     * Negative counts skip nothing. InputStream.skip may return 0 before end of stream, so one
     * byte is read instead to make progress. The result is below n only when the stream ends: n =
     * 10 with 4 bytes left returns 4.
     */
    @Override
    public long skip(long n) throws IOException {
        if (n < 0L) return 0;

        long remaining = n;
        while (remaining > 0L) {
            InputStream stream = (InputStream) this.target;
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

    @Override
    public void countDown2() {
        ((CountDownLatch) target).countDown();
    }

    /**
     * Returns one byte as 0..255, not a 16-bit value. End of stream throws instead of returning
     * -1.
     */
    @Override
    public short readShort()
            throws IOException{
        int res = ((InputStream)this.target).read();
        if (res == -1) {
            throw new EndOfStreamException();
        } else return (short) res;
    }

    @Override
    public int readUnsignedShort() throws IOException {
        // Java evaluates left to right, so the first byte is the high one: 0x12 then 0x34 gives
        // 0x1234 (4660).
        return (readShort() << 8) | readShort();
    }

    /**
     * Each call looks up the runtime for the service and checks its logger before returning it.
     */
    public final AnalyticsLogger getSession() {
        AnalyticsRuntime owner = AnalyticsRuntime.getInstance((Service)target, null, null);
        AnalyticsLogger logger = owner.logger;
        AnalyticsRuntime.checkInitialized(logger);
        return logger;
    }

    public void dispatchEvent(int level, String event, List options, boolean refreshing, boolean hidden) {
        LogChannel channel;
        AnalyticsComponent holder = (AnalyticsService) target;
        // Level 1 maps to verbose, 2 to error, 4 to debug and 5 to warning; 3 and every other
        // level fall to info.
        switch (level - 1) {
            case 0: {
                AnalyticsRuntime runtime = (AnalyticsRuntime) holder.owner;
                AnalyticsLogger logger = runtime.logger;
                AnalyticsRuntime.checkInitialized(logger);
                channel = logger.verbose;
                break;
            }
            case 1: {
                // refreshing wins over hidden; hidden picks the monitor channel only when
                // refreshing is false.
                if (refreshing) {
                    AnalyticsRuntime runtime = (AnalyticsRuntime) holder.owner;
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.checkInitialized(logger);
                    channel = logger.errorService;
                } else if (!hidden) {
                    AnalyticsRuntime runtime = (AnalyticsRuntime) holder.owner;
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.checkInitialized(logger);
                    channel = logger.error;
                } else {
                    AnalyticsRuntime runtime = (AnalyticsRuntime) holder.owner;
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.checkInitialized(logger);
                    channel = logger.errorMonitor;
                }
                break;
            }
            case 3: {
                AnalyticsRuntime runtime = (AnalyticsRuntime) holder.owner;
                AnalyticsLogger logger = runtime.logger;
                AnalyticsRuntime.checkInitialized(logger);
                channel = logger.debug;
                break;
            }
            case 4: {
                if (refreshing) {
                    AnalyticsRuntime runtime = (AnalyticsRuntime) holder.owner;
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.checkInitialized(logger);
                    channel = logger.warningService;
                } else if (!hidden) {
                    AnalyticsRuntime runtime = (AnalyticsRuntime) holder.owner;
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.checkInitialized(logger);
                    channel = logger.warning;
                } else {
                    AnalyticsRuntime runtime = (AnalyticsRuntime) holder.owner;
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.checkInitialized(logger);
                    channel = logger.warningMonitor;
                }
            }
            break;
            default: {
                AnalyticsRuntime runtime = (AnalyticsRuntime) holder.owner;
                AnalyticsLogger logger = runtime.logger;
                AnalyticsRuntime.checkInitialized(logger);
                channel = logger.info;
                break;
            }
        }

        // One to three options are passed with the event as second argument. With no options or
        // more than three, only the event is logged and every option is dropped.
        switch (options.size()) {
            case 1:
                channel.logWithArg(options.get(0), event);
                break;
            case 2:
                channel.logWithTwoArgs(options.get(0), event, options.get(1));
                break;
            case 3:
                channel.logWithThreeArgs(options.get(0), event, options.get(1), options.get(2));
                break;
            default:
                channel.log(event);
                break;
        }
    }
    @Override
    public String toString()
    {
        switch (this.type) {
            case 3:
                RequestInfo req = (RequestInfo) target;
                String str;
                // Without a proxy the line uses the encoded path (empty becomes "/") plus any
                // query, e.g. "GET /a?b=1 HTTP/1.1". Through a proxy it uses the full URI.
                if (req.proxyHost == null) {
                    String path = req.uri.getEncodedPath();
                    if (path == null || path.length() == 0) {
                        path = "/";
                    }

                    String query = req.uri.getEncodedQuery();
                    if (query != null && query.length() != 0) {
                        path = r_2.h(path, "?", query);
                    }

                    Locale locale = Locale.ENGLISH;
                    str = req.method + " " + path + " HTTP/1.1";
                } else {
                    str = String.format(
                            Locale.ENGLISH, "%s %s HTTP/1.1", req.method, req.uri);
                }
                return str;
            case 11:
                return super.toString() + "{fragment=" + (RequestFragment) target + "}";
            case 15:
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void writeChecksum(DataSource source, BufferQueue data) {
        GzipState messageWrapper = (GzipState) target;

        if (messageWrapper.checkCrc) {
            // Each buffer contributes only the bytes from position to limit, offset by arrayOffset
            // for slices. Buffers are reclaimed once hashed, and the queue is recycled in either
            // case.
            while (data.buffers.size() > 0) {
                ByteBuffer byteBuffer = data.remove();
                GzipFilter messageFormat = (GzipFilter) messageWrapper.filter;
                byte[] buffer = byteBuffer.array();
                int offset = byteBuffer.arrayOffset();
                int position = byteBuffer.position();
                int remaining = byteBuffer.remaining();
                messageFormat.crc.update(buffer, offset + position, remaining);
                BufferQueue.reclaim(byteBuffer);
            }
        }

        data.recycle();

        // With CRC checking, the next 2 bytes are read and handed to a type-1 step. Otherwise
        // parsing is marked finished and the filter resumes on the source.
        if (messageWrapper.checkCrc) {
            GzipStep completedListenerWrapper = new GzipStep(messageWrapper, 1);
            ((ByteParser) messageWrapper.parser).readBytes(2, completedListenerWrapper);
        } else {
            ((GzipFilter) messageWrapper.filter).parsing = false;
            DataSource messageChecksum = messageWrapper.source;
            ((GzipFilter) messageWrapper.filter).resume(messageChecksum);
        }
    }
}

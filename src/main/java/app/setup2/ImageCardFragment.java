package app.setup2;

import app.nav.ProgressListener;
import app.nav.StackFragment;
import app.solbelor.MeshSyncManager;
import app.router.ui.BackgroundTaskRunnable;
import app.schedule.ActionRunnable;
import app.signin2.AppHelper;

import animated.AnimatedDrawable;
import cachekey.CacheKey;
import checks.MessageUtils;
import imagemanager.ManagerFragment;
import imagemanager.ManagerRetriever;
import imageutil.ImageUtil;
import imageutil.MainExecutors;
import requestoptions.BaseLoadOptions;
import requestoptions.LoadOptions;
import shared.CenterCropTransform;
import shared.CenterInsideTransform;
import shared.FitCenterTransform;
import shared.ScaleStrategy;
import signature.ResourceSignature;
import signature.ValueKey;
import signature.VersionSignatures;
import target.ImageTarget;
import transition.TransitionSettings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A progress screen fragment that shows one of a set of image cards (icon + message)
 * while a task started through {@link MeshSyncManager} runs.
 *
 * <p>{@link #cards} holds the cards; {@link #loadCurrentImage()} loads the card at
 * {@code cardDuration % cards.size()} into the image and message views.</p>
 */
public class ImageCardFragment extends StackFragment implements ProgressListener {

    public int delayMillis = 140;
    public int cardIndex = 10;
    public boolean callbackUri = true;
    public ArrayList cards;
    public TextView messageView;
    public TextView subtitleView;
    public TextView titleView;
    public ImageView imageView;
    public int cardDuration = 0;
    public boolean isReady = false;
    public boolean isError = false;
    public boolean isCancelled = false;

    @Override
    public final void onDetach() {
        super.onDetach();
        // Removing all pending callbacks stops the delayed task and the card rotation from running
        // after this point.
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public final int getLayoutId() {
        return com.solsalix.unify.R.layout.image_card_layout;
    }

    public final void loadCurrentImage() {
        ArrayList list = this.cards;
        // The modulo keeps the index in range as cardDuration grows: with six cards, a
        // cardDuration of 8 selects card 2. An empty list makes this throw ArithmeticException
        // before the size check below is reached.
        CardItem card = (CardItem) list.get(this.cardDuration % list.size());
        if (card != null && this.cards.size() > 0) {
            Context ctx = this.l();
            MessageUtils.checkNotNull(ctx, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            ManagerRetriever retriever = Glide.b(ctx).i;
            retriever.getClass();
            MessageUtils.checkNotNull(this.l(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
            char[] charTable = ImageUtil.charTable;
            RequestManager requestManager;
            // Off the main thread the request is tied to the application context, so it is not
            // cancelled with this fragment's lifecycle.
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper() ? true : false;
            if (!isMainThread) {
                requestManager = retriever.forContext(this.l().getApplicationContext());
            } else {
                FragmentManager fragmentManager = this.getChildFragmentManager();
                Context fragmentContext = this.l();
                View rootView;
                boolean isVisible;
                // The fragment counts as visible only when attached, added, not hidden, and its
                // root view is in a window with visibility 0 (VISIBLE).
                if (this.isVisible()) {
                    isVisible = true;
                } else {
                    isVisible = false;
                }

                ManagerFragment managerFragment = retriever.findManagerFragment(fragmentManager, this, isVisible);
                requestManager = managerFragment.requestManager;
                // The RequestManager is created once per manager fragment and cached there, so
                // later loads reuse it.
                if (requestManager == null) {
                    Glide glide = Glide.b(fragmentContext);
                    retriever.factory.getClass();
                    requestManager = new RequestManager(glide, managerFragment.lifecycle, managerFragment.treeNode, fragmentContext);
                    managerFragment.requestManager = requestManager;
                }
            }

            requestManager.getClass();
            RequestBuilder builder = new RequestBuilder(requestManager.b, requestManager, AnimatedDrawable.class, requestManager.c)
                    .apply(RequestManager.x);
            TransitionSettings transition = new TransitionSettings();
            transition.transitionFactory = new AppHelper(17);
            builder.getClass();
            builder.F = transition;
            builder.G = card.iconRes;
            builder.I = true;
            ConcurrentHashMap signatures = VersionSignatures.cache;
            Context builderContext = builder.B;
            String packageName = builderContext.getPackageName();
            ConcurrentHashMap cache = VersionSignatures.cache;
            CacheKey versionKey = (CacheKey) cache.get(packageName);
            // The version key is built once per package name; putIfAbsent keeps whichever key a
            // concurrent caller stored first, so all loads share one key.
            if (versionKey == null) {
                PackageInfo packageInfo = null;

                try {
                    packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + builderContext.getPackageName(), e);
                }

                String version;
                if (packageInfo != null) {
                    version = String.valueOf(packageInfo.versionCode);
                } else {
                    // If the package info cannot be read, a random UUID is used, so cached images
                    // do not survive a restart of the process.
                    version = UUID.randomUUID().toString();
                }

                ValueKey newKey = new ValueKey(version);
                versionKey = (CacheKey) cache.putIfAbsent(packageName, newKey);
                versionKey = versionKey == null ? newKey : versionKey;
            }

            // night-mode bits of the current configuration
            int nightMode = builderContext.getResources().getConfiguration().uiMode & 48;
            // Combining the night-mode bits with the version key keeps day and night renderings of
            // the same icon in separate cache entries.
            ResourceSignature signature = new ResourceSignature(nightMode, versionKey);
            RequestBuilder request = (RequestBuilder) builder.apply((LoadOptions) new LoadOptions().withSignature(signature)).lock();
            ItemTextWatcher listener = new ItemTextWatcher(this);
            // Any listeners already on the request are dropped, so the new ItemTextWatcher is the
            // only one.
            request.H = null;
            if (request.H == null) {
                request.H = new ArrayList();
            }

            request.H.add(listener);
            ImageView targetView = this.imageView;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalArgumentException("You must call this method on the main thread");
            } else {
                MessageUtils.checkNotNull(targetView);
                BaseLoadOptions options;
                // The ImageView scale type picks a transform unless flag 2048 is already set on
                // the request.
                if (!BaseLoadOptions.isSet(request.flags, 2048) && targetView.getScaleType() != null) {
                    switch (targetView.getScaleType()) {
                        case CENTER_CROP:
                            options = request.clone().withScaleTransform(ScaleStrategy.centerCrop, new CenterCropTransform());
                            break;
                        case CENTER_INSIDE:
                            options = request.clone().withScaleTransform(ScaleStrategy.centerInside, new CenterInsideTransform());
                            options.scaleOnly = true;
                            break;
                        case FIT_CENTER:
                        case FIT_START:
                        case FIT_END:
                            options = request.clone().withScaleTransform(ScaleStrategy.fitCenter, new FitCenterTransform());
                            options.scaleOnly = true;
                            break;
                        case FIT_XY:
                            options = request.clone().withScaleTransform(ScaleStrategy.centerInside, new CenterInsideTransform());
                            options.scaleOnly = true;
                            break;
                        default:
                            options = request;
                    }
                } else {
                    options = request;
                }

                request.E.targetFactory.getClass();
                Class transcodeClass = request.D;
                ImageTarget viewTarget;
                // Bitmap results get a target of kind 0 and Drawable results kind 1; any other
                // class is rejected.
                if (Bitmap.class.equals(transcodeClass)) {
                    viewTarget = new ImageTarget(targetView, 0);
                } else {
                    if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                        throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                                + ", try .as*(Class).transcode(ResourceTranscoder)");
                    }

                    viewTarget = new ImageTarget(targetView, 1);
                }

                request.s(viewTarget, options, MainExecutors.mainThread);
                // The label is set only after the image load is started on the main thread.
                this.messageView.setText(card.labelRes);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.titleView = this.contentView.findViewById(com.solsalix.unify.R.id.mainTitle);
        this.subtitleView = this.contentView.findViewById(com.solsalix.unify.R.id.subTitle);
        this.messageView = this.contentView.findViewById(com.solsalix.unify.R.id.message);
        this.imageView = this.contentView.findViewById(com.solsalix.unify.R.id.imageView);
        // The value 4 is View.INVISIBLE, so the subtitle still keeps its space in the layout.
        this.subtitleView.setVisibility(4);
        this.cards = new ArrayList();
        this.cards.add(new CardItem(com.solsalix.unify.R.drawable.signup_svyellowsunash, com.solsalix.unify.R.string.find_devices));
        this.cards.add(new CardItem(com.solsalix.unify.R.drawable.signup_svoletgrapeash, com.solsalix.unify.R.string.status_scanning_sub_message_2));
        this.cards.add(new CardItem(com.solsalix.unify.R.drawable.signup_svgreenfrogash, com.solsalix.unify.R.string.status_scanning_sub_message_3));
        this.cards.add(new CardItem(com.solsalix.unify.R.drawable.signup_svblueseaash, com.solsalix.unify.R.string.status_scanning_sub_message_4));
        this.cards.add(new CardItem(com.solsalix.unify.R.drawable.signup_svorangegrassash, com.solsalix.unify.R.string.status_scanning_sub_message_5));
        this.cards.add(new CardItem(com.solsalix.unify.R.drawable.signup_svredflowerash, com.solsalix.unify.R.string.status_scanning_sub_message_6));
        MeshSyncManager scan = MeshSyncManager.getInstance();
        if (this.callbackUri) {
            scan.startSync(this.l(), this.delayMillis, this.cardIndex, true);
        } else {
            scan.startSync(this.l(), this.delayMillis, this.cardIndex, false);
        }

        this.titleView.setText(com.solsalix.unify.R.string.make_sure_ready);
        this.isReady = false;
        this.isError = false;
        this.isCancelled = false;
        int taskType = 16;
        // The background task is scheduled cardIndex seconds later; with the default of 10 that is
        // 10,000 ms.
        this.handler.postDelayed(new BackgroundTaskRunnable(this, taskType, scan), (long)(this.cardIndex * 1000));
        this.handler.post(new ActionRunnable(this));
        // The cards must be filled before this call, since loadCurrentImage indexes into the list.
        this.loadCurrentImage();
        return view;
    }
}

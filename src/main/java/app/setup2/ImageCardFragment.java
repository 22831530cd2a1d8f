package app.setup2;

import app.nav.ProgressListener;
import app.nav.StackFragment;
import app.solbelor.MeshSyncManager;
import app.router.ui.BackgroundTaskRunnable;
import app.schedule.ActionRunnable;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A progress screen fragment that shows one of a set of image cards (icon + message)
 * while a task started through {@link MeshSyncManager} runs.
 *
 * <p>{@link #cards} holds the cards; {@link #loadCurrentImage()} loads the card at
 * {@code cardDuration % cards.size()} into the image and message views.</p>
 */
public class ImageCardFragment extends StackFragment implements ProgressListener {

    /** Sync time in seconds: the wait the sync gets and the span of the progress. */
    public int delayMillis = 140;
    /** Seconds between two polls of the sync state. */
    public int cardIndex = 10;
    /** DSM00 mesh: a failed last stage with result 1 still counts as a finished sync. */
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

    /**
     * Called on the UI thread once the mesh sync has succeeded: the progress shows 100% and the
     * setup goes on to the next page 2 s later.
     */
    public final void finishSync() {
        this.isCancelled = true;
        this.handler.post(new app.listeners.DispatchRunnable(this, 26));
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startReload();
            }
        }, 2000L);
    }

    public final void loadCurrentImage() {
        ArrayList list = this.cards;
        // The modulo keeps the index in range as cardDuration grows: with six cards, a
        // cardDuration of 8 selects card 2. An empty list makes this throw ArithmeticException
        // before the size check below is reached.
        CardItem card = (CardItem) list.get(this.cardDuration % list.size());
        if (card != null && this.cards.size() > 0) {
            this.imageView.setImageResource(card.iconRes);
            Drawable icon = this.imageView.getDrawable();
            // An animated card moves on to the next card when its animation has played (the
            // callback exists from API 23 on).
            if (Build.VERSION.SDK_INT >= 23 && icon instanceof Animatable2) {
                ItemTextWatcher listener = new ItemTextWatcher(this);
                ((Animatable2) icon).registerAnimationCallback(listener);
                ((Animatable2) icon).start();
            }
            this.messageView.setText(card.labelRes);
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

/*
 * A configurable message page. Title, message, image, footer and button labels are stored in
 * fields before the view exists, then applied in onCreateView once the layout is inflated.
 * setMessage and setPrimaryText also update a live view when one is present, and both buttons
 * share one ClickDispatcher. Only the message and find layouts get the full binding; any other
 * layoutId has just its buttons wired. A message may hold a format placeholder filled from
 * formatArg, and the text passes through HTML so its styling survives formatting.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nav.StackFragment;
import com.solsalix.unify.fragment.view.SampleView;

import java.util.FormatFlagsConversionMismatchException;

public class MessageFragment extends StackFragment {
    /**
     * Zero means no message is set, so onCreateView leaves the layout's text as it is.
     */
    public int messageRes = 0;
    public int titleRes = 0;
    public TextView titleView;
    public TextView messageView;
    public Button primaryButton;
    public Button secondaryButton;
    public ImageView imageView;
    /**
     * -1 means no image; unlike titleRes and messageRes, 0 is not the empty value here.
     */
    public int imageRes = -1;
    /**
     * onCreateView checks this field, not getLayoutId, so a subclass that only overrides
     * getLayoutId still gets the binding chosen by this field.
     */
    public int layoutId = R.layout.layout_fragment_message;
    public int footerTextRes;
    public SampleView sampleView;
    public final int sampleValue = -1;
    /**
     * -1 keeps the layout's label; secondaryTextRes follows the same rule.
     */
    public int primaryTextRes = -1;
    public int secondaryTextRes = -1;
    /**
     * When this is non-null, the message resource is used as a format string with this as its one
     * argument.
     */
    public String formatArg;
    public boolean footerHighlight = false;
    /**
     * When true, findViews moves the message view to the first position in its parent, which must
     * be a LinearLayout for the cast to succeed.
     */
    public boolean moveMessageToTop = false;
    public TextView footerView;
    public boolean hideFooter = false;
    /**
     * Created once in the constructor with code 2 and shared by both buttons.
     */
    public final ClickDispatcher clickListener;

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Needs contentView to be inflated. It caches the views that onCreateView and the setters use.
     */
    public void findViews() {
        this.titleView = contentView.findViewById(R.id.title);
        this.messageView = contentView.findViewById(R.id.message);
        this.imageView = contentView.findViewById(R.id.image);
        this.sampleView = contentView.findViewById(R.id.sample);
        this.footerView = contentView.findViewById(R.id.footerText);
        bindButtons();
        if (this.moveMessageToTop) {
            // Removing the message and adding it back at index 0 places it above its siblings.
            ViewGroup view = (LinearLayout) this.messageView.getParent();
            view.removeView(this.messageView);
            view.addView(this.messageView, 0);
        }
    }

    public MessageFragment() {
        this.clickListener = new ClickDispatcher(this, 2);
    }

    /**
     * Builds a detached fragment with the given title, message, image and format argument. The
     * view updates only run when views already exist, so the values are normally applied by
     * onCreateView.
     */
    public static MessageFragment create(String format, int titleRes, int messageRes, int imageRes) {
        MessageFragment fragment = new MessageFragment();
        fragment.titleRes = titleRes;
        if (fragment.titleView != null) {
            fragment.titleView.setText(titleRes);
        }
        fragment.setMessage(messageRes, format);
        fragment.imageRes = imageRes;
        if (fragment.imageView != null) {
            fragment.imageView.setImageResource(imageRes);
            fragment.sampleView.setVisibility(View.GONE);
        }
        return fragment;
    }

    public final void bindButtons() {
        Button button;
        // If the primary button cannot be found, binding stops quietly and neither button is
        // bound.
        try {
            button = contentView.findViewById(R.id.next_button);
            primaryButton = button;
        } catch (Throwable e) {
            return;
        }

        // Errors here are swallowed after the primary button is already bound; a missing secondary
        // button is one such error.
        try {
            button.setOnClickListener(clickListener);

            Button secondary = contentView.findViewById(R.id.secondaryButton);

            secondaryButton = secondary;
            secondary.setOnClickListener(clickListener);
        } catch (Throwable e) {
        }
    }

    /**
     * Stores the message so onCreateView can apply it later, and updates the live view at once
     * when there is one.
     */
    public final void setMessage(int resId, String format) {
        this.messageRes = resId;
        this.formatArg = format;

        Spanned messageSpanned;

        if (this.messageView != null) {
            if (format == null) {
                this.messageView.setText(resId);
            } else {
                // Converting the resource text to HTML first keeps its styling through
                // String.format. For example, a bold span around a %s placeholder stays bold after
                // the argument is filled in.
                String messageHtml = Html.toHtml(new SpannedString(j().getText(messageRes)));
                messageSpanned = Html.fromHtml(String.format(messageHtml, format));
                this.messageView.setText(messageSpanned);
            }
        }
    }

    public final void setPrimaryText(int text) {
        this.primaryTextRes = text;

        if (primaryButton != null) {
            primaryButton.setText(text);
        }
    }


    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int layoutId = this.layoutId;
        // Only these two layouts have the views bound below; other layouts just get their buttons
        // bound.
        if (layoutId == R.layout.layout_fragment_message || layoutId == R.layout.layout_fragment_find) {
            findViews();
            int titleRes = this.titleRes;
            if (titleRes != 0) {
                titleView.setText(titleRes);
            }
            int messageRes = this.messageRes;
            if (messageRes != 0) {
                if (formatArg == null) {
                    this.messageView.setText(messageRes);
                } else {
                    String messageHtml = Html.toHtml(new SpannedString(r(messageRes)));
                    try {
                        // Example: the message "Connect to %s" with formatArg "Home" is shown as
                        // "Connect to Home".
                        Spanned messageSpanned = Html.fromHtml(String.format(messageHtml, formatArg));
                        messageView.setText(messageSpanned);
                    } catch (FormatFlagsConversionMismatchException exception) {
                        q(messageRes);
                        messageView.setText(messageRes);
                    }
                }
            }
            if (sampleValue == -1) {
                // When an image is set, it is shown and the sample view, if present, is hidden.
                if (imageRes != -1) {
                    imageView.setImageResource(imageRes);
                    SampleView sampleView = this.sampleView;
                    if (sampleView != null) {
                        sampleView.setVisibility(View.GONE);
                    }
                }
            } else {
                sampleView.loadMovie(sampleValue);
                sampleView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
            }
            int footerTextRes = this.footerTextRes;
            // The footer appears only for a nonzero resource, and its click listener is cleared.
            // Unless footerHighlight is set, it is coloured dark grey and its arrow is hidden.
            if (footerTextRes != 0) {
                footerView.setText(footerTextRes);
                footerView.setOnClickListener(null);
                if (!this.footerHighlight) {
                    footerView.setTextColor(o().getColor(R.color.mink_dark_gray));
                    contentView.findViewById(R.id.arrowButton).setVisibility(View.GONE);
                }
                contentView.findViewById(R.id.footerLayout).setVisibility(View.VISIBLE);
            }
            int primaryTextRes = this.primaryTextRes;
            if (primaryTextRes != -1) {
                primaryButton.setText(primaryTextRes);
            }
            int secondaryTextRes = this.secondaryTextRes;
            // Setting a secondary label also makes the button's parent visible, so that button
            // appears only when a label is given.
            if (secondaryTextRes != -1) {
                secondaryButton.setText(secondaryTextRes);
                ((View) secondaryButton.getParent()).setVisibility(View.VISIBLE);
            }
        } else {
            this.bindButtons();
        }
        return view;
    }
}

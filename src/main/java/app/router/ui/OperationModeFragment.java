/*
 * Shows and changes the router's operation mode. onCreateView reads OperationModeInfo from
 * RouterStore and maps CurrentOPMode to a label, title, icon chain, device image and description.
 * Tapping the selector lists modeList, which also enables the change button. Tapping the change
 * button matches the shown label to a mode and opens a confirm dialog through showModeDialog or a
 * version-specific warning. goBack branches on whether the change button was enabled.
 * showHtmlMessage posts a result dialog on the main looper.
 */
package app.router.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.device.session.RouterStore;
import app.solbelor.AlertBuilder;
import app.solbelor.DialogBuilder;
import app.solbelor.ShowDialogTask;
import app.signup.PromoClickHandler;

import com.drarano.router.hnap.data.OperationModeInfo;

import java.util.ArrayList;
import com.solsalix.unify.R;

public class OperationModeFragment extends BaseFragment implements View.OnClickListener {
    public String modeLabel = "";
    public ArrayList modeList;
    public ImageButton changeModeButton;
    public TextView titleText;
    public ImageView iconPrimary;
    public ImageView iconSecondary;
    public ImageView iconTertiary;
    public ImageView deviceIcon;
    public TextView detailText;
    public TextView descriptionText;
    public LinearLayout extraLayout;
    public TextView modeText = null;
    public String selectedMode = "";
    public OperationModeInfo operationModeInfo;


    // Picks the product image shown for the given model name.
    public static int getDeviceIconRes(String model) {
        // Names are compared case-insensitively, and a null model falls through to the final
        // default drawable.
        if (model != null) {
            // Every path inside this substring branch returns, falling back to that branch's own
            // default when no exact name matches, so the check after this block is reached only
            // for models without the substring.
            if (model.toLowerCase().contains("covr")) {
                if (model.equalsIgnoreCase("COVR-1100")) {
                    return R.drawable.img_covr_1100;
                }
                if (model.equalsIgnoreCase("COVR-L1900") || model.equalsIgnoreCase("COVR-X1870")) {
                    return R.drawable.img_covr_l1900;
                }
                if (model.equalsIgnoreCase("COVR-2200") ) {
                    return R.drawable.img_covr_1200;
                }
                if (model.equalsIgnoreCase("COVR-X1860")) {
                    return R.drawable.img_covr_x1860;
                }
                if (model.equalsIgnoreCase("COVR-C1200") || model.equalsIgnoreCase("COVR-C1210")) {
                    return R.drawable.img_covr_c1200;
                }
                return R.drawable.img_covr_1200;
            }else{
                if (model.equalsIgnoreCase("DIR-L1900") || model.equalsIgnoreCase("DIR-LX1870") ) {
                    return R.drawable.img_covr_l1900;
                }
            }
            if (model.equalsIgnoreCase("DIR-X6060") ) {
                return R.drawable.img_dir_x6060;
            }
        }
        return R.drawable.img_dir_x1860;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_operation_mode;
    }

    /**
     * The change button is enabled only after the mode picker opens in onClick, so a_2.x runs
     * instead of exitPage once a pick has begun.
     */
    @Override
    public final void goBack() {
        if (this.changeModeButton.isEnabled()) {
            android.support.v4.media.session.a_2.x(this);
        } else {
            exitPage();
        }
    }

    /**
     * Chooses a pair of string resources, stored in the builder's gravity and width fields, from
     * the internal mode name. The default pair is kept for the repeater case and for AP modes when
     * a_2.l returns true, and an unknown mode zeroes both.
     */
    public final void showModeDialog(String mode) {
        int errorDialogResId = R.string.operation_info_cust1000_0009;
        int iconResId = R.string.warming;
        switch (mode) {
            case "WirelessRouter":
                iconResId = R.string.operation_router_title;
                errorDialogResId = R.string.internet_setup_direct_desc_1;
                break;
            case "WirelessAp":
            case "WirelessMasterAp": {
                // When a_2.l returns false for the current router, the AP modes get a different
                // message resource and a zero for the first one.
                if (android.support.v4.media.session.a_2.l(RouterStore.currentRouter, false)) {
                    break;
                } else {
                    errorDialogResId = R.string.router_mac_restLess_desc;
                    iconResId = 0;
                    break;
                }
            }
            case "WirelessRepeaterExtender":
                break;
            default:
                iconResId = 0;
                errorDialogResId = 0;
                break;
        }


        // The handler keeps the mode name so the dialog's negative button can act on the chosen
        // mode.
        PromoClickHandler handler = new PromoClickHandler(this, 2, mode);
        AlertBuilder errorDialogBuilder = new AlertBuilder();
        errorDialogBuilder.gravity = iconResId;
        errorDialogBuilder.width = errorDialogResId;
        errorDialogBuilder.height = R.string.login;
        errorDialogBuilder.padding = R.string.operation_mode_change;
        errorDialogBuilder.negativeListener = handler;
        errorDialogBuilder.show(l());
    }

    public final void showConfirmDialog() {
        DialogButtonListener2 handler = new DialogButtonListener2(this, 2);
        AlertBuilder builder = new AlertBuilder();
        builder.gravity = R.string.wifi_secutity;
        builder.width = R.string.reset_device_desc;
        builder.height = R.string.login;
        builder.padding = R.string.operation_mode_change;
        builder.negativeListener = handler;
        builder.show(l());
    }

    @Override
    public final void onClick(View view) {
        String[] modeArray;
        int id = view.getId();
        String currentMode;
        if (id != R.id.change_opmode_btn) {
            if (id == R.id.operation_mode_select_layout) {
                // An empty modeList returns before the change button is enabled, so no picker
                // opens. A null modeList throws here.
                modeArray = new String[this.modeList.size()];
                if (this.modeList.size() == 0) {
                    return;
                }
                // The picker fills modeArray, which has exactly modeList's size, and hands it to
                // OptionDialogListener mode 1, so a tap maps back to the same label.
                this.changeModeButton.setEnabled(true);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(j());
                dialogBuilder.setItems((CharSequence[]) this.modeList.toArray(modeArray), new OptionDialogListener(this, modeArray, 1));
                dialogBuilder.setOnCancelListener(new CancelListener(this)).show();
            }
        }else if (this.operationModeInfo.CurrentOPMode.compareToIgnoreCase(modeText.getText().toString()) != 0) {
            try {
                currentMode = modeText.getText().toString();
                String q = q(R.string.operation_mode_router);
                if (currentMode.equals(q)) {
                    this.selectedMode = q(R.string.operation_mode_router);
                    // The router version string is parsed as an int. A non-numeric value throws
                    // NumberFormatException, which the catch below prints, and no dialog shows.
                    // For example, "206" takes the warning path and "207" goes to showModeDialog.
                    if (Integer.valueOf(RouterStore.currentRouter.version).intValue() < 207) {
                     // Below version 207, a current WirelessBridge mode gets its own warning with
                     // DialogButtonListener2 mode 0, and any other mode gets DialogButtonListener2
                     // mode 1.
                     if (this.operationModeInfo.CurrentOPMode.equalsIgnoreCase("WirelessBridge")){
                         AlertBuilder errorDialogBuilder = new AlertBuilder();
                         errorDialogBuilder.width = R.string.operation_cannot_change_owl600p_desc;
                         errorDialogBuilder.height = R.string.login;
                         errorDialogBuilder.padding = R.string.connect;
                         errorDialogBuilder.negativeListener = new DialogButtonListener2(this, 0);
                         errorDialogBuilder.show(l());
                         return;
                     }
                        AlertBuilder errorDialogBuilder = new AlertBuilder();
                        errorDialogBuilder.width = R.string.internet_setup_direct_desc_2;
                        errorDialogBuilder.height = R.string.login;
                        errorDialogBuilder.padding = R.string.connect;
                        errorDialogBuilder.negativeListener = new DialogButtonListener2(this, 1);
                        errorDialogBuilder.show(l());
                        return;
                    } else {
                        showModeDialog("WirelessRouter");
                    }
                } else {
                    // The shown label is compared against each localized label in turn. A label
                    // that matches none leaves selectedMode unchanged and shows nothing.
                    String q2 = q(R.string.operation_mode_rep);
                    if (modeText.getText().toString().equals(q2)) {
                        this.selectedMode = q(R.string.operation_mode_rep);
                        showModeDialog("WirelessRepeaterExtender");
                    } else {
                        String q3 = q(R.string.operation_mode_ap);
                        if (modeText.getText().toString().equals(q3)) {
                            this.selectedMode = q(R.string.operation_mode_ap);
                            // The AP label maps to WirelessMasterAp when the device lists that
                            // mode as available, otherwise to WirelessAp.
                            if (this.operationModeInfo.AvailableOPMode.contains("WirelessMasterAp")) {
                                showModeDialog("WirelessMasterAp");
                            } else {
                                showModeDialog("WirelessAp");
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Any failure in the change path, including a null router or mode field, is
                // printed and swallowed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the message by round-tripping it through HTML. When showUrl is set, the
     * operation_mode_postfix text, ": " and the router's IP address are appended, and a title from
     * r is used; otherwise the title is empty.
     */
    public final void showHtmlMessage(CharSequence message, boolean showUrl) {
        ButtonClickListener listener2 = new ButtonClickListener(this, 0);
        ButtonClickListener listener1 = new ButtonClickListener(this, 1);
        Spanned fullMessage;
        if(showUrl){
            String s = Html.toHtml(new SpannedString(message));
            String msg = s + r(R.string.operation_mode_postfix) + ": " + RouterStore.currentRouter.ipAddress;
            fullMessage = Html.fromHtml(msg);
        }
        else{
            fullMessage = Html.fromHtml(Html.toHtml(new SpannedString(message)));
        }
        Context context = l();
        CharSequence title = showUrl ? r(R.string.operation_mode_ok): "";
        String buttonText =  q(R.string.ok);
        // The dialog is skipped when l() returns null, after the strings have already been built.
        if (context == null) {
            return;
        }
        // Posting through a main-looper Handler lets this be called from a background thread,
        // while ShowDialogTask still runs on the main thread.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new ShowDialogTask(context, title, buttonText, fullMessage, listener1, listener2));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout layout = (LinearLayout) this.contentView.findViewById(R.id.operation_mode_select_layout);
        this.modeText = (TextView) this.contentView.findViewById(R.id.operation_mode_text);
        ImageButton imageButton = (ImageButton) this.contentView.findViewById(R.id.change_opmode_btn);
        this.changeModeButton = imageButton;
        // The change button starts disabled and is enabled only by the selector path in onClick.
        imageButton.setEnabled(false);
        this.operationModeInfo = RouterStore.getDevice().operationModeInfo;
        this.titleText = (TextView) this.contentView.findViewById(R.id.operation_mode_profile_titleTxt);
        this.iconPrimary = (ImageView) this.contentView.findViewById(R.id.operation_mode_profile_icon1);
        this.iconSecondary = (ImageView) this.contentView.findViewById(R.id.operation_mode_profile_icon3);
        this.detailText = (TextView) this.contentView.findViewById(R.id.operation_mode_profile_text2);
        this.iconTertiary = (ImageView) this.contentView.findViewById(R.id.operation_mode_profile_icon4);
        this.deviceIcon = (ImageView) this.contentView.findViewById(R.id.operation_mode_deviceview_icon);
        this.descriptionText = (TextView) this.contentView.findViewById(R.id.router_model_text);
        this.extraLayout = (LinearLayout) this.contentView.findViewById(R.id.operation_mode_profile_icon2);
        String model = RouterStore.currentRouter.modelNumber;
        String mode = this.operationModeInfo.CurrentOPMode;
        // A null CurrentOPMode throws here, and a value not covered by a case leaves the views as
        // inflated.
        switch (mode) {
            case "WirelessMasterAp":
            case "WirelessBridge":
                this.modeText.setText(R.string.operation_mode_ap);
                this.titleText.setText(R.string.operation_mode_access_point);
                this.iconPrimary.setImageResource(R.drawable.others_wireig);
                if (this.extraLayout.getVisibility() == View.GONE) {
                    this.extraLayout.setVisibility(View.VISIBLE);
                }
                this.iconSecondary.setImageResource(R.drawable.img_operation_mode_router);
                this.detailText.setText(R.string.operation_mode_router_subtitle);
                if (this.iconTertiary.getVisibility() == View.GONE) {
                    this.iconTertiary.setVisibility(View.VISIBLE);
                }
                this.iconTertiary.setImageResource(R.drawable.others_wireless);
                this.deviceIcon.setImageResource(OperationModeFragment.getDeviceIconRes(model));
                this.descriptionText.setText(R.string.cannot_use_router_features);
                break;
            // Router-type modes hide the extra layout and the third icon, leaving a single icon.
            case "WirelessRouter":
            case "WiFiSON":
                this.modeText.setText(R.string.operation_mode_router);
                this.titleText.setText(R.string.router);
                this.deviceIcon.setImageResource(OperationModeFragment.getDeviceIconRes(model));
                // The description uses the same substring test as getDeviceIconRes.
                if (model != null && model.toLowerCase().contains("covr")) {
                    this.descriptionText.setText(R.string.device_ap);
                } else {
                    this.descriptionText.setText(R.string.cannot_use_router_features);
                }
                this.iconPrimary.setImageResource(R.drawable.others_cable);
                this.extraLayout.setVisibility(View.GONE);
                this.iconTertiary.setVisibility(View.GONE);
                break;
            case "WirelessAp":
                // When repeater mode is available, WirelessAp is shown as a repeater and only the
                // label, title and device image are set.
                if (this.operationModeInfo.AvailableOPMode.contains("WirelessRepeaterExtender")) {
                    this.modeText.setText(R.string.operation_mode_rep);                    this.titleText.setText(R.string.oper_rep);
                    this.deviceIcon.setImageResource(OperationModeFragment.getDeviceIconRes(model));
                    break;
                } else {
                    this.modeText.setText(R.string.operation_mode_ap);
                    this.titleText.setText(R.string.operation_ap);
                    this.iconPrimary.setImageResource(R.drawable.others_wireig);
                    if (this.extraLayout.getVisibility() == View.GONE) {
                        this.extraLayout.setVisibility(View.VISIBLE);
                    }
                    this.iconSecondary.setImageResource(R.drawable.img_operation_mode_router);
                    this.detailText.setText(R.string.operation_mode_router_subtitle);
                    if (this.iconTertiary.getVisibility() == View.GONE) {
                        this.iconTertiary.setVisibility(View.VISIBLE);
                    }
                    this.iconTertiary.setImageResource(R.drawable.others_cable);
                    this.deviceIcon.setImageResource(OperationModeFragment.getDeviceIconRes(model));
                    if (model != null && model.toLowerCase().contains("covr")) {
                        this.descriptionText.setText(R.string.device_ap);
                        break;
                    } else {
                        this.descriptionText.setText(R.string.cannot_use_router_features);
                        break;
                    }
                }
            case "WirelessRepeaterExtender":
                this.modeText.setText(R.string.operation_mode_rep);
                this.titleText.setText(R.string.oper_rep);
                this.iconPrimary.setImageResource(R.drawable.others_wireig);
                if (this.extraLayout.getVisibility() == View.GONE) {
                    this.extraLayout.setVisibility(View.VISIBLE);
                }
                this.iconSecondary.setImageResource(R.drawable.img_operation_mode_router);
                this.detailText.setText(R.string.operation_mode_router_subtitle);
                if (this.iconTertiary.getVisibility() == View.GONE) {
                    this.iconTertiary.setVisibility(View.VISIBLE);
                }
                this.iconTertiary.setImageResource(R.drawable.others_wireless);
                this.deviceIcon.setImageResource(OperationModeFragment.getDeviceIconRes(model));
                this.descriptionText.setText(R.string.cannot_use_router_features);
                break;
        }
        // modeLabel records the label text after the switch, and stays empty if the switch set no
        // label.
        this.modeLabel = this.modeText.getText().toString();
        // When a_2.o() returns true, no click listeners are attached, the mode controls are hidden
        // or disabled, and a DialogBuilder dialog is shown instead.
        if (!android.support.v4.media.session.a_2.o()) {
            this.changeModeButton.setOnClickListener(this);
            layout.setOnClickListener(this);
        } else {
            this.changeModeButton.setVisibility(View.GONE);
            this.contentView.findViewById(R.id.operation_mode_profile_layout).setVisibility(View.INVISIBLE);
            this.contentView.findViewById(R.id.button_layout).setClickable(false);
            DialogBuilder notSupportBuilder = new DialogBuilder();
            notSupportBuilder.iconResId = R.string.discover_later;
            notSupportBuilder.themeResId = R.string.library_transition_current_destId;
            notSupportBuilder.show(l());
        }
        return view;
    }
}

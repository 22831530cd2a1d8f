/*
 * Input connection wrapper that turns content a keyboard commits into a payload for the target's
 * view. commitContent wraps the InputContentInfo and builds a ClipData from its description and
 * content URI. It picks a builder by API level and hands the result to
 * ViewContentHelper.receiveContent; the wrapped connection gets the call back whenever that is not
 * fully handled.
 */
package app.input;

import app.presenters.ActionCallback;
import app.signin2.AppHelper;

import app.logging.ClickHandler;

import contentinfo.ContentInfoBuilder;
import contentinfo.ContentPayload;
import contentinfo.LegacyContentInfoBuilder;
import contentinfo.ViewContentHelper;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import widget.InputView;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final ActionCallback target;

    public ContentCommitConnection(InputConnection inputConnection, ActionCallback actionCallback) {
        // Passing false makes the wrapped connection fixed for this wrapper's lifetime.
        super(inputConnection, false);
        this.target = actionCallback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int n, Bundle bundle) {
        AppHelper appHelper = inputContentInfo == null ? null : new AppHelper(new ClickHandler(inputContentInfo, 23), 19);
        ActionCallback target = this.target;
        Bundle extras;
        // flag 1 asks for read access to the content URI before it is handed on
        if ((n & 1) != 0) {
            // If the permission request throws, the original arguments go to the wrapped
            // connection instead.
            try {
                ((InputContentInfo)((ClickHandler)appHelper.instance).target).requestPermission();
            } catch (Exception exception) {
                return super.commitContent(inputContentInfo, n, bundle);
            }
            InputContentInfo inputContentInfo2 = (InputContentInfo)((ClickHandler)appHelper.instance).target;
            // The caller's bundle is copied before the info is added; e.g. with flag 1 and a null
            // bundle, a fresh Bundle holds only the info, while without the flag the bundle passes
            // through as is.
            extras = bundle == null ? new Bundle() : new Bundle(bundle);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo2);
        } else {
            extras = bundle;
        }
        ClickHandler contentHandler;
        ClipData clipData = new ClipData(((InputContentInfo)((ClickHandler)appHelper.instance).target).getDescription(),
                new ClipData.Item(((InputContentInfo)(contentHandler = (ClickHandler)appHelper.instance).target).getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and up use the AppHelper builder, older levels the legacy one; both are given
        // source 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new AppHelper(clipData, 2);
        } else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(((InputContentInfo)contentHandler.target).getLinkUri());
        builder.setExtras(extras);
        ContentPayload payload = builder.build();
        // A null result means the view took the whole payload, so true is returned; otherwise the
        // wrapped connection gets the original arguments.
        if (ViewContentHelper.receiveContent((InputView)target.view, payload) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, n, bundle);
    }
}

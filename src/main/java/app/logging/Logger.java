/*
 * Logger gates Android log output on system properties and also carries small per-instance helpers
 * whose behaviour depends on the mode fixed at construction. Each static log method first calls
 * isLoggable, which lazily creates the shared instance and may replace logTag, then reads the
 * per-level property. Output is formatted as "class::method:message" through formatMessage. The
 * mode field chooses the clock in now and the descriptor type in setDataSource. deleteEmojiSpans
 * ignores mode: it widens a cursor's deletion range to whole EmojiSpans and deletes it inside a
 * batch edit.
 */
package app.logging;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One class whose behaviour in now and setDataSource is picked by mode; other members ignore
 * mode.
 */
public final class Logger {
    /**
     * Created by the first isLoggable call with mode 28; while it stays non-null, logTag is not
     * re-read from the system property.
     */
    public static Logger instance;

    /**
     * Tag passed to every Log call; the srd1log system property may replace it on the first
     * isLoggable call.
     */
    public static String logTag = "SRD1";

    public static Logger defaultInstance;

    /**
     * Read only by now and setDataSource; the other members behave the same for any mode.
     */
    public final int mode;

    public Logger(int mode) {
        this.mode = mode;
    }

    /**
     * Emitted only when system property key_d is exactly "1".
     */
    public static void logDebug(String className, String methodName, String message) {
        if (!isLoggable(4))
            return;

        Log.d(logTag, formatMessage(className, methodName, message));
    }

    public static void logError(String className, String methodName, String message) {
        if (!isLoggable(8))
            return;

        // Index 0 of the trace is logError's own frame, so index 1 is the frame that called it,
        // whose line number is logged.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        StackTraceElement caller = elements[1];
        // With a null message the line number follows the colon directly; otherwise it prefixes
        // the message, e.g. "A::b:(42)text".
        Log.e(
                logTag,
                message == null
                        ? className + "::" + methodName + ":(" + caller.getLineNumber() + ")"
                        : formatMessage(className, methodName, "(" + caller.getLineNumber() + ")" + message));
    }

    /**
     * Gated by the key_i property.
     */
    public static void logInfo(String className, String methodName, String message) {
        if (!isLoggable(1))
            return;

        Log.i(logTag, formatMessage(className, methodName, message));
    }

    /**
     * Mode 23 uses monotonic time since boot, unaffected by wall-clock changes; every other mode
     * returns wall-clock milliseconds since the epoch.
     */
    public long now() {
        switch (mode) {
            case 23:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();

        }
    }

    public void onReset() {
        // No-op
    }

    /**
     * The caller must pass data of the type the mode expects, or the cast throws
     * ClassCastException.
     */
    public void setDataSource(MediaMetadataRetriever retriever, Object data) {
        switch (mode) {
            // An asset descriptor can point into a larger file, so offset and length limit the
            // retriever to the asset's own bytes.
            case 1: {
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) data;
                retriever.setDataSource(
                        assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                break;
            }
            // Any mode other than 1 expects a ParcelFileDescriptor and hands over the whole file.
            default: {
                retriever.setDataSource(((ParcelFileDescriptor) data).getFileDescriptor());
            }
        }
    }

    public Object newList() {
        return new ArrayList<>();
    }

    public void checkStatus(Object status) {
        int statusCode = (int) status;

        if (statusCode == 200)
            return;
        Objects.toString(status);
    }

    /**
     * A null message yields just "class::method:" rather than the text "null".
     */
    public static String formatMessage(String className, String methodName, String message) {
        if (message == null) {
            return className + "::" + methodName + ":";
        }
        return className + "::" + methodName + ":" + message;
    }

    /**
     * Returns true only when it deleted text; false for null text, negative lengths, an active
     * selection, a range ending inside a surrogate pair, or no EmojiSpan in range.
     */
    public static boolean deleteEmojiSpans(InputConnection textEditor, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }

        final int selectionStart = Selection.getSelectionStart(editable);
        final int selectionEnd = Selection.getSelectionEnd(editable);

        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            // if characters are selected, don't intervene
            return false;
        }

        int start;
        int end;
        // Lengths count code points here, so a surrogate pair counts as one unit.
        if (inCodePoints) {
            // Step back over beforeLength code points; an unpaired surrogate makes the range invalid (-1)
            start = -1;
            int remaining = Math.max(beforeLength, 0);
            int length = editable.length();
            if (selectionStart >= 0 && length >= selectionStart && remaining >= 0) {
                int index = selectionStart;
                boolean waitingHighSurrogate = false;
                // Walks left from the cursor; a low surrogate sets waitingHighSurrogate so the
                // next char must be its high half before the pair counts. Example: "a" then a pair
                // at 1..2, cursor 3, beforeLength 1: index 2 is low, index 1 is high, remaining
                // reaches 0 and start becomes 1.
                while (true) {
                    if (remaining == 0) {
                        start = index;
                        break;
                    }
                    index--;
                    // Running off the start of the text ends the walk, giving start 0 unless a
                    // pair was left half read.
                    if (index < 0) {
                        if (!waitingHighSurrogate) {
                            start = 0;
                        }
                        break;
                    }
                    final char c = editable.charAt(index);
                    if (waitingHighSurrogate) {
                        if (!Character.isHighSurrogate(c)) {
                            break;
                        }
                        waitingHighSurrogate = false;
                        remaining--;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(c)) {
                        // A high surrogate met first has no low half after it within the walked
                        // range, so the range is rejected.
                        break;
                    } else {
                        waitingHighSurrogate = true;
                    }
                }
            }

            // Step forward over afterLength code points; an unpaired surrogate makes the range invalid (-1)
            end = -1;
            remaining = Math.max(afterLength, 0);
            length = editable.length();
            if (selectionEnd >= 0 && length >= selectionEnd && remaining >= 0) {
                int index = selectionEnd;
                boolean waitingLowSurrogate = false;
                // Mirror of the backward walk: a high surrogate must be followed by a low one
                // before it counts.
                while (true) {
                    if (remaining == 0) {
                        end = index;
                        break;
                    }
                    // Reaching the end of text clamps end to length unless a pair is incomplete.
                    if (index >= length) {
                        if (!waitingLowSurrogate) {
                            end = length;
                        }
                        break;
                    }
                    final char c = editable.charAt(index);
                    if (waitingLowSurrogate) {
                        if (!Character.isLowSurrogate(c)) {
                            break;
                        }
                        waitingLowSurrogate = false;
                        remaining--;
                        index++;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                        index++;
                    } else if (Character.isLowSurrogate(c)) {
                        break;
                    } else {
                        index++;
                        waitingLowSurrogate = true;
                    }
                }
            }
        } else {
            // Char mode only clamps to the text bounds, e.g. cursor 5, before 2, after 1, length 6
            // gives 3..6.
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }

        if (start == -1 || end == -1) {
            return false;
        }
        // getSpans returns spans overlapping the range, including ones extending past either end.
        final EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);

        if (spans != null && spans.length > 0) {
            // Widen the range to cover each overlapping emoji fully so none is cut in half; e.g.
            // range 3..6 touching a span at 2..4 becomes 2..6.
            for (EmojiSpan span : spans) {
                final int currentSpanStart = editable.getSpanStart(span);
                final int currentSpanEnd = editable.getSpanEnd(span);
                start = Math.min(currentSpanStart, start);
                end = Math.max(currentSpanEnd, end);
            }

            // Keep the widened range inside the text bounds before deleting.
            start = Math.max(start, 0);
            end = Math.min(end, editable.length());

            // The batch edit groups the deletion so the editor sees one change.
            textEditor.beginBatchEdit();
            editable.delete(start, end);
            textEditor.endBatchEdit();
            return true;
        }
        return false;
    }

    /**
     * Types 1, 2, 4 and 8 map to properties key_i, key_v, key_d and key_e; any other type leaves
     * property "0" and returns false.
     */
    public static boolean isLoggable(int type) {
        if (instance == null) {
            Logger logger = new Logger(28);
            // The current logTag is the default, so the tag stays unchanged when srd1log is unset.
            String tagKey = System.getProperty("srd1log", logTag);
            if (tagKey != null) {
                logTag = tagKey;
            }
            instance = logger;
        }

        String property = "0";
        switch (type) {
            case 1: {
                property = System.getProperty("key_i", "0");
                break;
            }
            case 2: {
                property = System.getProperty("key_v", "0");
                break;
            }
            case 4: {
                property = System.getProperty("key_d", "0");
                break;
            }
            case 8: {
                property = System.getProperty("key_e", "0");
                break;
            }
        }

        // Only the exact string "1" enables a level; any other value, such as "true", disables it.
        if (property.equals("1")) {
            return true;
        }

        return false;
    }

    private void discard(Object payload) {

    }
}

/*
 * Wraps an input method's connection to a TextView so that requests to delete text around the
 * cursor go first through EmojiCompat, working on the view's own Editable, and reach the wrapped
 * connection only when EmojiCompat declines. The constructor also hands the EditorInfo to
 * EmojiCompat once it is configured. Every EmojiCompat call goes through the helper, and the
 * four-argument constructor accepts a replacement.
 */
package unnamed;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * InputConnection to initialize EmojiCompat
 */
public final class EmojiInputConnection extends InputConnectionWrapper {

    public final EmojiCompatHelper helper;
    public final TextView view;

    public EmojiInputConnection(TextView view, InputConnection inputConnection,
                                EditorInfo editorInfo) {
        this(view, inputConnection, editorInfo, new EmojiCompatHelper());
    }

    public EmojiInputConnection(TextView view, InputConnection inputConnection,
                                EditorInfo editorInfo, EmojiCompatHelper helper) {
        // Passing false makes the wrapper immutable, so setTarget cannot later swap the wrapped
        // connection.
        super(inputConnection, false);
        this.view = view;
        this.helper = helper;
        // Runs during construction, so the EditorInfo is updated before this connection reaches
        // the input method.
        this.helper.initEmojiCompat(editorInfo);
    }

    // Helper used to wrap static calls
    public static class EmojiCompatHelper {

        /**
         * Updates the EditorInfo through EmojiCompat when EmojiCompat is configured
         */
        public void initEmojiCompat(EditorInfo editorInfo) {
            if (EmojiCompat.isConfigured()) {
                EmojiCompat.get().updateEditorInfo(editorInfo);
            }
        }

        /**
         * Wrapper around EmojiCompat
         */
        public boolean handleDeleteSurroundingText(InputConnection inputConnection,
                                                   Editable editable, int beforeLength, int afterLength,
                                                   boolean inCodePoints) {
            return EmojiCompat.handleDeleteSurroundingText(inputConnection, editable, beforeLength, afterLength, inCodePoints);
        }
    }

    /**
     * @return {@link Editable} for the {@link TextView}
     */
    public final Editable getEditable() {
        return view.getEditableText();
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // The wrapped connection deletes only when EmojiCompat returns false, so text is never
        // removed twice; lengths here count UTF-16 units.
        return helper.handleDeleteSurroundingText(this, getEditable(), beforeLength,
                afterLength, false /* in codepoints */)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // Same order as above, with lengths counted in code points.
        return helper.handleDeleteSurroundingText(this, getEditable(), beforeLength,
                afterLength, true /* in codepoints */)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}

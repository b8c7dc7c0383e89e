/*
 * Stand-in (stubs/sdk) for the old Wear support library's ComplicationText, which no registry this project
 * reaches serves: a complication's text, here a plain one, which the watch face's host reads by getText.
 */
package android.support.wearable.complications;

import android.content.Context;

public class ComplicationText {
    private final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    /** The text as shown at the given time (a plain text is the same at every time). */
    public CharSequence getText(Context context, long dateTimeMillis) {
        return text;
    }
}

/*
 * Static helpers that find a view by id under a root view or activity and set its text, text
 * colour, visibility or click listener, doing nothing when the found view is null and, in most
 * helpers, when the root is null.
 */
package nl.elmeno.android.legacy.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import nl.elmeno.android.R;

@Deprecated
public class ViewTools {
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    public static void setTextFromResource(View viewFragment, int resviewId, final int textID) {
        // A zero or negative id is taken as no text, so the view is left unchanged.
        if (textID > 0) {
            setTextById(viewFragment, resviewId, viewFragment.getContext().getString(textID));
        }
    }

    public static void setTextById(View root, int textID, String value) {
        final TextView text = (TextView) root.findViewById(textID);
        if (text != null) text.setText(value);
    }

    public static void setSpannedText(View root, Spanned value) {
        // The target id is fixed to R.id.custom_content rather than taken from the caller.
        final TextView text = (TextView) root.findViewById(R.id.custom_content);
        if (text != null) text.setText(value);
    }

    public static void setActivityText(Activity activity, int textID, String value) {
        final TextView text = (TextView) activity.findViewById(textID);
        if (text != null) text.setText(value);
    }

    public static void setTextColorWhite(View root, int textID) {
        final TextView text = (TextView) root.findViewById(textID);
        if (text != null) text.setTextColor(Color.WHITE);
    }

    public static void setActivityVisibility(Activity activity, int id, int visible) {
        // Unlike the View-based text setters, a null activity is tolerated here.
        if (activity != null) {
            final View view = activity.findViewById(id);
            if (view != null) view.setVisibility(visible);
        }
    }

    public static void setVisibilityForAll(View root, final int[] textIDs, int mode) {
        // A null root or an empty id array changes nothing, and each id is handled on its own, so
        // a missing view is just skipped.
        if (root != null && textIDs.length > 0) {
            for (int viewID : textIDs) {
                setVisibility(root, viewID, mode);
            }
        }
    }

    public static void setVisibility(View root, int textID, int mode) {
        if (root != null) {
            final View text = root.findViewById(textID);
            if (text != null) text.setVisibility(mode);
        }

    }

    public static void setClickListener(View root, View.OnClickListener clickListener, int clickableId) {
        // The view is looked up twice, and the listener is set only when the first lookup finds
        // it.
        if (root != null && root.findViewById(clickableId) != null) {
            root.findViewById(clickableId).setOnClickListener(clickListener);
        }
    }
}

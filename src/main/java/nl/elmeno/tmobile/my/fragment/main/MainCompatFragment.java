/*
 * Abstract base for the main fragments. Subclasses can set themselves as click listener, override
 * onClick and fall back to the empty default here. It also has helpers for wiring clicks by view
 * id, showing status text, hiding the status spinner and hiding the soft keyboard.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.my.R;

/**
 * Base for main fragments, with shared click and view helpers.
 *
 * @param <D> Binding class generated from databinding xml resource data.
 */
public abstract class MainCompatFragment<D extends ViewDataBinding> extends BaseMainFragment<D> implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {

    }


    /**
     * Ids that are not found, and a null root, are skipped without an error.
     */
    public static void setClickListeners(final View.OnClickListener listener, final View root, final int[] ids)
    {
        for (final int id : ids)
        {
            final View view = root != null ? root.findViewById(id) : null;
            if (view != null)
            {
                view.setOnClickListener(listener);
            }
        }
    }


    public final void showInfoText(final Spanned text)
    {
        ViewTools.setSpannedText(getView(), text);
        ViewTools.setVisibility(getView(), R.id.status_text, View.VISIBLE);
    }


    public final void hideSpinner()
    {
        ViewTools.setVisibility(getView(), R.id.status_spinner, View.GONE);
    }


    @Override
    public final void hideKeyboard()
    {
        // Uses the window token of the activity's decor view, so it needs an attached activity.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}

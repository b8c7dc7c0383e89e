/*
 * Base for buy screens: it holds the item the user picked, hides the main header
 * (HeaderMode.Neither), and defines BottomBarState, the values a screen supplies to fill its
 * header and bottom bar.
 */
package nl.elmeno.tmobile.my.fragment.main.buy.template;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.fragment.main.base.AbstractHeaderFragment;
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;

public abstract class AbstractBuyProductFragment<P, CD extends ViewDataBinding, FD extends ViewDataBinding> extends AbstractHeaderFragment<CD, FD> {
    /**
     * Null while nothing is picked.
     */
    public P selectedItem;

    @Override
    public BaseMainFragment.HeaderMode getHeaderMode() {
        return BaseMainFragment.HeaderMode.Neither;
    }

    public interface BottomBarState {

        @NonNull
        String getTag2();

        CharSequence getTitle();

        CharSequence getButtonText();

        CharSequence getSubtitle();

        boolean isBottomBarEnabled();

        View.OnClickListener getClickListener();
    }
}

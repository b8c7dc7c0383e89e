package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of a text only tile: a title above its content text. */
public abstract class TextOnlyTileBinding extends ViewDataBinding {

    public final TextView titleText;

    public final TextView contentText;

    public TextOnlyTileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentText = contentText;
    }
}

package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

/**
 * Binding of an infinity tile: the donut is drawn in the ComposeView, and the tile container (the
 * root) is dimmed when its window is inactive.
 */
public abstract class InfinityTileBinding extends ItemBinding {

    public final View tileContainer;

    public InfinityTileBinding(Object _bindingComponent, View _root, int _localFieldCount, ComposeView composeView, View tileContainer) {
        super(_bindingComponent, _root, _localFieldCount, composeView);
        this.tileContainer = tileContainer;
    }
}

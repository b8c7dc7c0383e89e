/*
 * Abstract binding base for a screen with an app bar, a RecyclerView list, a LottieProgressView,
 * an image slideshow and a button container. It exposes only subtitle as a variable, through an
 * abstract setter.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mtm.lib.ui.button.AppButton;

import nl.elmeno.tmobile.my.view.InfiniteImageSlideAnimationView;
import nl.elmeno.tmobile.my.view.header.AppBar;
import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

public abstract class ListBinding extends ViewDataBinding {
    
    public CharSequence subtitle;
    
    /**
     * Barrier is a ConstraintLayout helper that positions other views by their edges rather than
     * drawing anything.
     */
    public final Barrier barrier;
    public final AppBar appBar;
    public final AppButton button;
    public final LinearLayoutCompat buttonContainer;
    public final LottieProgressView progressView;
    public final RecyclerView recyclerView;
    public final InfiniteImageSlideAnimationView slideshowView;

    public ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          Barrier barrier, AppBar appBar, AppButton button,
                          LinearLayoutCompat buttonContainer, LottieProgressView progressView,
                          RecyclerView recyclerView, InfiniteImageSlideAnimationView slideshowView) {
        // Each reference is stored as passed and is final afterwards; none is checked for null.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.appBar = appBar;
        this.button = button;
        this.buttonContainer = buttonContainer;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.slideshowView = slideshowView;
    }

    public abstract void setSubtitle(CharSequence subtitle);
}

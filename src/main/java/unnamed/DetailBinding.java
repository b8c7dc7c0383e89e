/*
 * Abstract binding base for a layout with a scrollable content area. It stores fixed references to
 * three frames, a content frame, a divider, an image, a ListenableScrollView, a FlowTextView and a
 * nested HeaderBinding. It exposes title, subtitle and expanded as variables whose setters a
 * subclass must implement.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.view.ListenableScrollView;
import nl.elmeno.tmobile.my.view.text.FlowTextView;

public abstract class DetailBinding extends ViewDataBinding {
    
    /**
     * These variables start at the Java defaults (null, null and false). The abstract setters
     * below are the binding's only declared way to change them.
     */
    public CharSequence title;
    
    public CharSequence subtitle;
    
    public boolean expanded;
    public final FrameLayout topFrame;
    public final FrameLayout middleFrame;
    public final FrameLayout bottomFrame;
    public final View divider;
    public final FrameLayout contentFrame;
    public final LinearLayout container;
    public final ImageView imageView;
    public final ConstraintLayout rootLayout;
    public final ListenableScrollView scrollView;
    public final HeaderBinding headerBinding;
    public final FlowTextView descriptionView;

    public DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            FrameLayout topFrame, FrameLayout middleFrame, FrameLayout bottomFrame,
                            View divider, FrameLayout contentFrame, LinearLayout container, ImageView imageView,
                            ConstraintLayout rootLayout, ListenableScrollView scrollView, HeaderBinding headerBinding,
                            FlowTextView descriptionView) {
        // Each view reference is assigned once here and is final, so the binding cannot swap a
        // view after it is built. No argument is checked for null.
        super(_bindingComponent, _root, _localFieldCount);
        this.topFrame = topFrame;
        this.middleFrame = middleFrame;
        this.bottomFrame = bottomFrame;
        this.divider = divider;
        this.contentFrame = contentFrame;
        this.container = container;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.headerBinding = headerBinding;
        this.descriptionView = descriptionView;
    }

    public abstract void setExpanded(boolean expanded);

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitle(CharSequence subtitle);
}

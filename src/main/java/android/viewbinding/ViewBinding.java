package android.viewbinding;

import android.view.View;

/**
 * Stand-in: android.databinding.ViewDataBinding (com.android.databinding:library 9.5.0) implements this
 * interface of com.android.databinding:viewbinding, which is not served here.
 */
public interface ViewBinding {
    View getRoot();
}

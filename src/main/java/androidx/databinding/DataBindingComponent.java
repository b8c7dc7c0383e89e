package androidx.databinding;

/**
 * The data binding compiler generates this interface into the app, and databinding-runtime does not
 * ship it. No binding adapter of this app is an instance method, so it declares nothing.
 */
public interface DataBindingComponent {
}

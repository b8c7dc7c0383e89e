package android.databinding;

/**
 * The old data binding compiler generates this interface into the app, and com.android.databinding:library
 * does not ship it. No binding adapter of the old bindings is an instance method, so it declares nothing.
 */
public interface DataBindingComponent {
}

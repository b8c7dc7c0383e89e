/*
 * A single shared factory, reached through instance, that builds view models by reflection.
 */
package viewmodel;

/** Makes a view model by its class's constructor without arguments. */
public final class ViewModelFactoryImpl implements ViewModelFactory {
    public static final ViewModelFactoryImpl instance = new ViewModelFactoryImpl();

    private ViewModelFactoryImpl() {
    }

    @Override
    public <T> T create(Class<T> viewModel) {
        // Any failure, such as a missing argument-free constructor, is rethrown as
        // IllegalArgumentException.
        try {
            return viewModel.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + viewModel, e);
        }
    }
}

package viewmodel;

/** Makes the watch screens' view models. */
public interface ViewModelFactory {
    <T> T create(Class<T> viewModel);
}

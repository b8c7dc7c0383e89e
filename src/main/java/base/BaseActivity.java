package base;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.ParameterizedType;

import di.AppContainer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Base of the watch's screens: makes the screen's view model (the class named by the type argument) through the
 * application's view model factory, and keeps the screen's subscriptions until it is destroyed.
 */
public abstract class BaseActivity<VM> extends Activity {
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private VM viewModel;

    /** The screen's layout. */
    protected abstract int getLayoutResId();

    /** Takes the screen's refresh signals. */
    protected abstract Consumer<Boolean> getRefreshSignal();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<VM> type = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        viewModel = AppContainer.instance.getDependencies().getViewModelFactory(type).create(type);
    }

    protected VM getViewModel() {
        return viewModel;
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}

package watch;

import android.content.Context;

import java.util.List;

import binding.WatchViewModel;
import bundle.WatchBundle;
import di.AppContainer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

/** Makes the stream of bundles that the main screen shows for the view model's item: read from the backend. */
public class FallbackFactory {
    public ObservableSource<List<WatchBundle>> create(WatchViewModel viewModel, Context context) {
        return Observable.fromCallable(() -> AppContainer.instance.getDependencies().getRepository()
                .getBundles(context, viewModel.getItem().getAccount()));
    }
}

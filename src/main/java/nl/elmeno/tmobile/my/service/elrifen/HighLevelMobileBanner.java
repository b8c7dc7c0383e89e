/*
 * Plugin that, on load, builds a view model from the context given to init, tags it type 1, stores
 * it in a static field shared by every instance, and then asks ElriFenService to update. On
 * destroy the current model becomes lastViewModel with an expiration one minute ahead, and a
 * delayed update follows unless a newer load has replaced the model. init must run before onLoad,
 * or no model is built.
 */
package nl.elmeno.tmobile.my.service.elrifen;

import android.os.Handler;

import com.elrifen.ElriFenClient;

/**
 * High level mobile banner plugin implementation.
 */
public class HighLevelMobileBanner implements ElriFenClient.Plugin {

    // Static Properties

    protected static ElriFenViewModel viewModel = null;
    protected static ElriFenViewModel lastViewModel = null;

    // Properties

    protected ElriFenClient client;
    protected ElriFenClient.InteractionContext context;

    // Public Static Methods

    public static void destroyView() {
        final ElriFenViewModel viewModel = HighLevelMobileBanner.viewModel;
        if (viewModel != null) {
            lastViewModel = viewModel;
            // The expiration is 60 s ahead and the delayed check runs at 61 s, one second after
            // this model expires; the Handler posts to the calling thread's Looper.
            lastViewModel.setExperationTimestamp(System.currentTimeMillis() + 60000);
            // update the service
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Identity check: a model stored by a later onLoad during the delay skips this
                    // update. destroyView never clears viewModel, so otherwise it matches.
                    if (viewModel == HighLevelMobileBanner.viewModel) {
                        ElriFenService.sharedInstance.update();

                    }
                }
            }, 61000);
        }
    }

    public static ElriFenViewModel getViewModel() {
        return viewModel;
    }

    public static ElriFenViewModel getLastViewModel() {
        return lastViewModel;
    }

    // ElriFenClient.Plugin Implementation

    @Override
    public void init(ElriFenClient client, ElriFenClient.InteractionContext context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void onLoad() {

        if (context != null) {
            // A null result still replaces the shared field, and destroyView then does nothing.
            ElriFenViewModel viewModel = ElriFenFactory.viewModel(context);
            HighLevelMobileBanner.viewModel = viewModel;
            if (viewModel != null) {
                // banner type of the high level banner
                viewModel.setType(1);
            }
        }

        ElriFenService.sharedInstance.update();
    }

    @Override
    public void onDestroy() {
        destroyView();
    }
}

package nl.elmeno.tmobile.my.service.elrifen;

import android.os.Handler;

import com.elrifen.ElriFenClient;

/**
 * Mobile overview page banner plugin: its model is the overview banner (Banner.OVERVIEW_BANNER). Built like DefaultLevelMobileBanner; a loaded model is published on its Banner stream.
 */
public class MobileOverviewPageBanner implements ElriFenClient.Plugin {

    // Static Properties

    protected static ElriFenViewModel viewModel = null;
    /**
     * Static, so all instances of this plugin share one current view model. The most recently
     * destroyed model is kept in lastViewModel.
     */
    protected static ElriFenViewModel lastViewModel = null;

    // Properties

    protected ElriFenClient client;
    protected ElriFenClient.InteractionContext context;

    // Public Static Methods

    public static void destroyView() {
        final ElriFenViewModel viewModel = MobileOverviewPageBanner.viewModel;
        if (viewModel != null) {
            lastViewModel = viewModel;
            // The model expires a minute from now; one second after that the banner is published
            // again, unless a later onLoad installed a different model meanwhile.
            lastViewModel.setExperationTimestamp(System.currentTimeMillis() + 60000);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewModel == MobileOverviewPageBanner.viewModel) {
                        Banner.OVERVIEW_BANNER.publish(MobileOverviewPageBanner.viewModel);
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
            MobileOverviewPageBanner.viewModel = ElriFenFactory.viewModel(context, Banner.OVERVIEW_BANNER);
        }
        Banner.OVERVIEW_BANNER.publish(MobileOverviewPageBanner.viewModel);
    }

    @Override
    public void onDestroy() {
        destroyView();
    }
}

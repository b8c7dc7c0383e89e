package nl.elmeno.tmobile.my.fragment.main;

import android.content.Context;

import nl.elmeno.tmobile.my.net.api.Campaign;

/**
 * What the main screen offers to the rows and roaming strategies shown in its fragments: the
 * context, and the handlers for the clicks on subscription rows, campaigns and roaming actions.
 */
public interface MainFragmentDelegate {

    Context getContext();

    void onFooterClicked();

    void onRenewalBannerClicked();

    void onFirstLinkClicked();

    void onSecondLinkClicked();

    void onProductClicked(String code);

    void onCampaignClicked(Campaign campaign);

    void onLikeHomeRoamingAction();

    void onRoamingOkBubbleAction();

    void onEnableRoamingAction();

    void onMobileDataOffAction();
}

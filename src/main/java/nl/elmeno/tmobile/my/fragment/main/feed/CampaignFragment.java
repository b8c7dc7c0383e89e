/*
 * Detail page for a single campaign. The campaign is found either by id among the session's
 * campaigns or from a view model under a key. Its header, title, optional subtitle, text, image
 * and action buttons are then filled in. Non-bundle buttons appear at once, while bundle buttons
 * are added after the available products load and only for products still on offer. On resume an
 * embedded YouTube player is loaded into a web view when the campaign has a video id; on pause it
 * is blanked. Button clicks are tracked and routed to the delegate by action type.
 */
package nl.elmeno.tmobile.my.fragment.main.feed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.capi.model.entity.ProductGroup;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionAvailableProducts;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.fragment.main.MainCompatFragment;
import nl.elmeno.tmobile.my.net.api.Action;
import nl.elmeno.tmobile.my.net.api.Campaign;
import nl.elmeno.tmobile.my.net.api.Campaigns;
import nl.elmeno.tmobile.my.service.elrifen.ElriFenService;
import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel;

public class CampaignFragment extends MainCompatFragment {
    /**
     * Stays null when no campaign matches; nearly all view setup, the video and the page name
     * depend on it.
     */
    Campaign campaign = null;

    /**
     * Only used when viewModelKey is null; the value must match a campaign's id exactly.
     */
    public int campaignId = 0;
    public String viewModelKey = null;

    /**
     * Written when the product load succeeds; onClick ignores bundle actions while it is null,
     * e.g. before loading finishes or after a load error.
     */
    PostpaidSubscriptionAvailableProducts subscriptionProducts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (session != null && view != null) {
            // Without a view model key, the campaign comes from the session's list filtered by
            // isHighlighted(); the first entry whose id equals campaignId wins.
            if (viewModelKey == null) {
                this.campaign = null;
                Campaigns campaigns = session.content.getCampaigns();
                if (campaigns != null) {
                    for (Campaign campaignEntry : campaigns.getCampaignsForBusiness(this.isHighlighted())) {
                        if (campaignEntry.getId() == this.campaignId) {
                            this.campaign = campaignEntry;
                            break;
                        }
                    }
                }
            } else {
                // With a key, the view model supplies the campaign; a missing view model leaves
                // campaign as it was.
                ElriFenViewModel viewModel = ElriFenService.sharedInstance.getViewModel(viewModelKey);
                if (viewModel != null) {
                    this.campaign = viewModel.getCampaign();
                }
            }

            // set campaign and actions
            final Campaign current = this.campaign;
            if (current != null) {
                this.setTitle(current.getPageHeader());

                ViewTools.setTextById(view, R.id.txtTitle, current.getPageTitle());

                // Subtitle
                if (current.getPageSubtitle() != null && current.getPageSubtitle().length() > 0) {
                    ViewTools.setTextById(view, R.id.txtSubtitle, current.getPageSubtitle());
                } else {
                    ViewTools.setVisibility(view, R.id.txtSubtitle, View.GONE);
                }

                // Text (aka content)
                if (current.getPageText() != null && current.getPageText().length() > 0) {
                    ViewTools.setTextById(view, R.id.txtText, current.getPageText());
                } else {
                    ViewTools.setVisibility(view, R.id.txtText, View.GONE);
                }

                // Only values starting with "http" are loaded; anything else, including null,
                // hides the image view.
                if (current.getPageImage() != null && current.getPageImage().startsWith("http")) {
                    final ImageView imageView = ((ImageView) view.findViewById(R.id.imgImage));

                    // make the image view square, as high as it is wide
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            int width = imageView.getWidth();
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                        }
                    });

                    // load the campaign image
                    Picasso.a(getActivity())
                            .a(current.getPageImage())
                            .a(imageView, null);
                } else {
                    ViewTools.setVisibility(view, R.id.imgImage, View.GONE);
                }

                // Actions
                ViewGroup actions = ((ViewGroup) view.findViewById(R.id.actionContainer));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every button gets the same top margin, so stacked buttons are evenly spaced.
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_m);

                for (Action action : current.getActions()) {
                    // Bundle actions are skipped here because they can only be shown once the
                    // available products have loaded.
                    if (Action.ActionType.BUNDLE != action.actionType) {
                        Button btn = (Button) getActivity().getLayoutInflater().inflate(R.layout.button_image_text_chevron, null);
                        btn.setText(action.getLabel());
                        // The action is stored as the tag; onClick reads it back to decide where
                        // to go.
                        btn.setTag(action);

                        if (Action.ActionType.URL == action.actionType || Action.ActionType.APP2WEB == action.actionType) {
                            btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rolodex, 0, R.drawable.chevron, 0);
                        } else if (Action.ActionType.INTERNAL.equals(action.actionType)) {
                            btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bundle, 0, R.drawable.chevron, 0);
                        } else {
                            new StringBuilder("ACTION TYPE [").append(action.actionType).append("] is unknown");
                        }

                        btn.setOnClickListener(this);
                        actions.addView(btn, layoutParams);
                    }
                }

                if (current != null) {
                    session.availableProducts.load(new DataListener() {
                        @Override
                        public void onData(Object object) {
                            PostpaidSubscriptionAvailableProducts cSubscriptionProducts = (PostpaidSubscriptionAvailableProducts)object;
                            // Stored before the view check so clicks can still use the products
                            // even if the view is gone.
                            subscriptionProducts = cSubscriptionProducts;

                            View cView = getView();
                            // The load can finish after the fragment lost its view or activity;
                            // building buttons then would fail, so it stops.
                            if (cView == null || getActivity() == null) {
                                return;
                            }
                            ViewGroup actions = ((ViewGroup) cView.findViewById(R.id.actionContainer));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_m);
                            for (Action action : current.getActions()) {
                                if (Action.ActionType.BUNDLE.equals(action.actionType)) {
                                    // check whether this buttons bundle is still avaliable
                                    if (cSubscriptionProducts.findByProductCode(action.getAction()) != null) {
                                        Button btn = (Button) getActivity().getLayoutInflater().inflate(R.layout.button_image_text_chevron, null);
                                        btn.setText(action.getLabel());
                                        btn.setTag(action);
                                        btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tv, 0, R.drawable.chevron, 0);
                                        btn.setOnClickListener(CampaignFragment.this);
                                        actions.addView(btn, layoutParams);
                                    }
                                }
                            }
                        }

                        // A failed load leaves subscriptionProducts null, so no bundle buttons
                        // appear and bundle clicks stay inert.
                        @Override
                        public void onError(Throwable throwable) {
                            // errors are ignored
                        }
                    });
                }
            }
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Loading empty HTML after stopping replaces the player page, which ends any playback
        // while paused.
        WebView wv = ((WebView) getView().findViewById(R.id.view_youtube));
        if (wv != null) {
            wv.stopLoading();
            wv.loadData("", "text/html", "UTF-8");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The player is rebuilt on each resume because onPause blanks it.
        if (session != null && campaign != null) {
            if (campaign != null) {
                String youtubeId = campaign.getYoutubeId();
                // Campaigns without a video id leave the web view untouched.
                if (youtubeId != null && youtubeId.length() > 0) {
                    WebView wv = (WebView) getView().findViewById(R.id.view_youtube);

                    wv.setHorizontalScrollBarEnabled(false);
                    wv.setVerticalScrollBarEnabled(false);

                    WebSettings webSettings = wv.getSettings();
                    // The embedded player needs JavaScript enabled to run.
                    webSettings.setJavaScriptEnabled(true);

                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

                    webSettings.setBuiltInZoomControls(false);
                    webSettings.setSupportZoom(true);

                    webSettings.setUseWideViewPort(false);

                    webSettings.setPluginState(WebSettings.PluginState.ON);
                    webSettings.setSavePassword(true);
                    webSettings.setSaveFormData(true);
                    webSettings.setPluginState(WebSettings.PluginState.ON);

                    wv.setWebViewClient(new MyWebViewClient());
                    wv.setWebChromeClient(new MyWebChromeClient());

                    // The id is URI-encoded before insertion, so a space becomes %20 and cannot
                    // break the iframe attribute.
                    String scriptPlayer = "<html><body margin=\"0\" padding=\"0\"><iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + Uri.encode(youtubeId) + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>";
                    wv.loadData(scriptPlayer, "text/html", "UTF-8");
                    wv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final String getPageName() {
        // Yields just "campagne_" when no campaign was found.
        return "campagne_" + (this.campaign != null ? campaign.getPageHeader() : "");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_campaign;
    }

    /**
     * Web client for the embedded player: it answers geolocation prompts and provides the poster
     * shown before a video plays.
     */
    private class MyWebChromeClient extends WebChromeClient {
        private Bitmap defaultPoster;

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to the requesting origin without asking the user; the false means
            // the grant is not remembered.
            callback.invoke(origin, true, false);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded lazily on first request and then cached, so the resource is decoded at most
            // once per client.
            if (this.defaultPoster == null) {
                this.defaultPoster = BitmapFactory.decodeResource(CampaignFragment.this.getResources(), R.drawable.campaign_youtube_default);
            }

            return this.defaultPoster;
        }

    }

    private class MyWebViewClient extends WebViewClient
    {
        /**
         * Returning false lets the web view load every URL itself instead of handing it to another
         * app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // Action buttons record a tracking event with the campaign header and button label before
        // dispatching.
        if (view.getTag() != null && view.getTag() instanceof Action) {
            Action action = (Action) view.getTag();
            openPage("Campagne", campaign.getPageHeader(), action.getLabel());

            // URL, bundle and internal actions return early, so super.onClick is skipped for them;
            // app-to-web actions and bundle actions clicked before the products load fall through
            // to it.
            if (Action.ActionType.URL.equals(action.actionType)) {
                delegate2.openUrl(action.getAction());
                return;
            } else if (Action.ActionType.BUNDLE.equals(action.actionType) && subscriptionProducts != null) {
                delegate2.openBundle(action.getAction());
                return;
            } else if (Action.ActionType.INTERNAL.equals(action.actionType)) {
                delegate2.openInternal(action.getAction());
                return;
            } else if (Action.ActionType.APP2WEB.equals(action.actionType)) {
                // App-to-web uses the campaign's own URL and title, not the action's value.
                delegate2.openApp2Web(this.campaign.getApp2WebUrl(), this.campaign.getTitle());
            }
        } else if (view.getTag() != null && view.getTag() instanceof ProductGroup) {
            // only the first product of the group is handled
            ProductGroup group = (ProductGroup)view.getTag();
            // An empty or null product list does nothing; otherwise only the first product's code
            // is opened.
            if (group.products != null && group.products.size() > 0) {
                String relyConnectProductCode = group.products.get(0).productCode;
                delegate2.openBundle(relyConnectProductCode);
            }
        }

        switch (view.getId()) {
            default:
                break;
        }

        // Reached for every view without an early return, so the base class still handles clicks
        // this fragment does not consume.
        super.onClick(view);
    }
}

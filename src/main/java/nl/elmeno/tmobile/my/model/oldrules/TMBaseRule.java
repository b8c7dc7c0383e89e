/*
 * Deprecated base for feed rules that turn resources into feed items and report changes to one
 * TMRuleListener. Subclasses say whether they are enabled, override loadResource to fetch what
 * they need, and call notifyListener when data arrives. subscribe ties loadResource to a
 * resource's change stream, so each emission reloads by that resource's label. Context and session
 * come from the Model passed in.
 */
package nl.elmeno.tmobile.my.model.oldrules;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.capi.model.resource.BaseResource;
import nl.elmeno.tmobile.capi.net.CapiResourceInterface;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.Session;
import nl.elmeno.tmobile.my.model.feed.FeedItem;
import nl.elmeno.tmobile.my.model.feed.FeedItemInterface;
import nl.elmeno.tmobile.my.model.feed.FeedItemStateModel;

import rx.Subscription;

@Deprecated
public abstract class TMBaseRule {
    protected final Context context;
    protected final Session session;
    protected final Model model;
    protected final ArrayList<FeedItem> feedItems;
    protected final FeedItemStateModel feedItemState;
    /**
     * Created on the first subscribe call and keyed by resource, so subscribing the same resource
     * again replaces its entry.
     */
    public Map<CapiResourceInterface<?>, Subscription> subscriptions = null;
    protected TMRuleListener listener;

    public TMBaseRule(Model model) {
        this.model = model;
        this.context = model.context;
        this.session = model.session;
        this.feedItemState = new FeedItemStateModel(session.dataStorage);
        this.feedItems = new ArrayList<>();
    }

    /**
     * An enabled rule only re-notifies its listener with what it already has; a disabled rule
     * instead asks loadResource for everything by passing null.
     */
    public final void refresh() {
        if (isEnabled()) {
            notifyListener();
        } else {
            loadResource(null);
        }
    }

    public void onStart() {

    }

    public abstract boolean isEnabled();

    public void notifyListener() {
        if (listener != null) {
            listener.onRuleChanged(this);
        }
    }

    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    public final void setListener(TMRuleListener listener) {
        this.listener = listener;
    }

    public final List<FeedItemInterface> getFeedItems() {
        // Returns a copy, so callers cannot change this rule's list through it.
        return new ArrayList<>(feedItems);
    }

    /**
     * True only when the resource is registered and already cached.
     */
    protected final boolean hasResource(CapiResourceLabel label) {
        CapiResourceInterface<?> resource = session.capi.getResources().getResource(label);
        return resource != null && resource.isCached();
    }

    /**
     * The resource counts as stale when it is unregistered, holds no value, or its value reports
     * expired. The value must be a BaseResource or the cast fails.
     */
    protected final boolean isResourceStale(CapiResourceLabel label) {
        BaseResource result = null;
        CapiResourceInterface<?> resource = session.capi.getResources().getResource(label);
        if (resource != null) {
            result = (BaseResource) resource.getValue();
        }
        return result == null || result.isExpired();
    }

    /**
     * Override to load resources that this rule requires.
     */
    protected void loadResource(CapiResourceLabel label) {
    }

    public final void subscribe(CapiResourceInterface<?> resource) {
        if (subscriptions == null) {
            subscriptions = new HashMap<>();
        }
        // reload whenever the resource changes; errors are ignored
        Subscription sub = resource.observe().subscribe(v -> {
                    loadResource(resource.getLabel());
                },
                e -> {
                });
        subscriptions.put(resource, sub);
    }

    public final Model getModel() {
        return model;
    }
}

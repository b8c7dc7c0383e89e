/*
 * Shared base for feed rules: it holds the rule's priority, the context it was built with, its
 * current feed items and the listeners to notify when those items change. Subclasses fill
 * feedItems and notify the listeners themselves.
 */
package nl.elmeno.tmobile.my.model.rules;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.elmeno.tmobile.my.model.feed.FeedItemInterface;

public abstract class BaseRule implements RuleInterface {
    /**
     * Package-private so subclasses in this package can iterate it; a HashSet keeps equal
     * listeners only once.
     */
    final Set<Listener> listeners = new HashSet<>();
    protected final List<FeedItemInterface> feedItems = new ArrayList<>();
    protected final RuleContext context;
    private final int priority;

    public BaseRule(RuleContext context, int priority) {
        this.context = context;
        this.priority = priority;
    }

    @Override
    public final List<FeedItemInterface> getFeedItems() {
        return feedItems;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final void addListener(Listener listener) {
        listeners.add(listener);
    }
}

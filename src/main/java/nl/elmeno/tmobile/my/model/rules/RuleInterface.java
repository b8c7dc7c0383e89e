/*
 * Contract for one feed rule: it exposes its current items and priority, accepts change listeners,
 * and can be asked to refresh.
 */
package nl.elmeno.tmobile.my.model.rules;

import java.util.List;

import nl.elmeno.tmobile.my.model.feed.FeedItemInterface;

public interface RuleInterface {
    public interface Listener {
        public void onChanged();
    }

    public List<FeedItemInterface> getFeedItems();

    public void addListener(Listener listener);

    public int getPriority();

    public void refresh();
}

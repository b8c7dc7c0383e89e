/*
 * Builds the feed rules, merges their feed items into one ordered, size-limited list, and tells
 * engine listeners when that list or the data-reset state changes. createRules wraps a
 * service-message rule and three campaign rules (high, medium, low). Each of these calls
 * refreshFeed whenever its items change. refreshFeed rebuilds feedItems from all rules and fires
 * onFeedUpdated. A separate data-reset rule is kept outside the feed and only fires onDataReset.
 * The engine passes itself as the RuleContext of every rule it wraps.
 */
package nl.elmeno.tmobile.my.model.rules;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.Session;
import nl.elmeno.tmobile.my.model.feed.FeedItemInterface;
import nl.elmeno.tmobile.my.model.oldrules.TMBaseRule;
import nl.elmeno.tmobile.my.model.oldrules.TMCampaignRule;
import nl.elmeno.tmobile.my.model.oldrules.TMDataResetRule;
import nl.elmeno.tmobile.my.model.oldrules.TMRuleListener;
import nl.elmeno.tmobile.my.model.oldrules.TMServiceMessageRule;
import nl.elmeno.tmobile.my.net.api.Campaign;

public class RuleEngine implements RuleContext, RuleEngineInterface {
    /**
     * Null until createRules runs; refreshFeed creates it on demand.
     */
    public List<RuleInterface> rules;
    public TMDataResetRule dataResetRule;
    /**
     * Guards the data-reset rule, so repeated createRules calls create and start it only once.
     */
    private boolean initialized = false;
    public final Set<RuleEngineInterface.Listener> listeners = new HashSet<>();
    /**
     * Copy-on-write, so an iteration in progress keeps seeing the contents it started with while
     * refreshFeed replaces them.
     */
    public final List<FeedItemInterface> feedItems = new CopyOnWriteArrayList<>();
    private boolean showAll = false;
    private final Model model;
    private final Context context;
    private final Session session;

    public RuleEngine(Model model) {
        this.model = model;
        this.context = model.context;
        this.session = model.session;

    }

    public final void createRules() {
        // Each call builds a new list of freshly wrapped rules, replacing any earlier one.
        rules = new ArrayList<>();

        {
            RuleInterface ri = new OldRuleWrapper<>(this, new TMServiceMessageRule(model));
            ri.addListener(new RuleInterface.Listener() {
                @Override
                public final void onChanged() {
                    refreshFeed();
                }
            });
            rules.add(ri);
        }

        {
            RuleInterface ri = new OldRuleWrapper<>(this, new TMCampaignRule(model, Campaign.CampaignPriority.HIGH));
            ri.addListener(new RuleInterface.Listener() {
                @Override
                public final void onChanged() {
                    refreshFeed();
                }
            });
            rules.add(ri);
        }

        {
            RuleInterface ri = new OldRuleWrapper<>(this, new TMCampaignRule(model, Campaign.CampaignPriority.MEDIUM));
            ri.addListener(new RuleInterface.Listener() {
                @Override
                public final void onChanged() {
                    refreshFeed();
                }
            });
            rules.add(ri);
        }

        {
            RuleInterface ri = new OldRuleWrapper<>(this, new TMCampaignRule(model, Campaign.CampaignPriority.LOW));
            ri.addListener(new RuleInterface.Listener() {
                @Override
                public final void onChanged() {
                    refreshFeed();
                }
            });
            rules.add(ri);
        }

        // Sorted ascending by priority, so a rule with a lower priority number contributes its
        // items first; for example, priorities 3, 1, 2 end up ordered 1, 2, 3.
        Collections.sort(rules, new Comparator<RuleInterface>() {
            @Override
            public final int compare(RuleInterface ri, RuleInterface ri1) {
                return ri.getPriority() - ri1.getPriority();
            }
        });

        if (!initialized) {
            TMDataResetRule rule = new TMDataResetRule(model);
            dataResetRule = rule;
            rule.setListener(new TMRuleListener() {
                @Override
                public final void onRuleChanged(TMBaseRule rule) {
                    for (RuleEngineInterface.Listener listener : listeners) {
                        listener.onDataReset();
                    }
                }
            });
            rule.onStart();
            initialized = true;
        }
    }

    final void refreshFeed() {
        // Lets a rule change, or any other caller, build the feed before createRules has been
        // called.
        if (rules == null) {
            createRules();
        }
        List<FeedItemInterface> list = new ArrayList<>();
        for (RuleInterface ri : rules) {
            list.addAll(ri.getFeedItems());
        }

        Collections.sort(list, new Comparator<FeedItemInterface>() {
            @Override
            public final int compare(FeedItemInterface fii, FeedItemInterface fii1) {
                // Sorted ascending by item number; if either item is null the pair counts as
                // equal. Collections.sort is stable, so items with equal numbers keep their rule
                // order.
                return ((fii != null) && (fii1 != null)) ? (fii.getNumber() - fii1.getNumber()) : 0;
            }
        });

        final int maxItems = 4;

        // Only the first few items are shown unless all are requested.
        int count = this.showAll ? Integer.MAX_VALUE : maxItems;
        // subList is a view of the local list, and addAll below copies it. For example, with six
        // merged items and showAll false, only the four lowest-numbered items are kept.
        List<FeedItemInterface> list1 = list.size() > count ? list.subList(0, count) : list;
        this.feedItems.clear();
        this.feedItems.addAll(list1);
        notifyFeedUpdated();
    }

    private void notifyFeedUpdated() {
        for (RuleEngineInterface.Listener listener : listeners) {
            listener.onFeedUpdated();
        }
    }
}

/*
 * Adapts a TM-style rule to RuleInterface. The wrapped rule's priority becomes this rule's
 * priority. Each time the wrapped rule reports a change, its feed items are copied here and every
 * registered listener is told. Refresh requests go straight to the wrapped rule.
 */
package nl.elmeno.tmobile.my.model.rules;

import java.util.List;

import nl.elmeno.tmobile.my.model.feed.FeedItemInterface;
import nl.elmeno.tmobile.my.model.oldrules.TMBaseRule;
import nl.elmeno.tmobile.my.model.oldrules.TMRuleListener;

@Deprecated
public class OldRuleWrapper<T extends TMBaseRule> extends BaseRule {
    private final T rule;

    public OldRuleWrapper(RuleContext context, T rule) {
        super(context, rule.getPriority());
        this.rule = rule;

        this.rule.setListener(new TMRuleListener() {
            @Override
            public final void onRuleChanged(TMBaseRule changedRule) {
                // Cleared first so the list mirrors the changed rule's items instead of piling
                // them up.
                feedItems.clear();
                List<FeedItemInterface> list = changedRule.getFeedItems();
                feedItems.addAll(list);

                for (RuleInterface.Listener listener : listeners) {
                    listener.onChanged();
                }
            }
        });
        // Started only after the listener is set, so changes raised during start-up are already
        // forwarded.
        this.rule.onStart();
    }

    @Override
    public final void refresh() {
        rule.refresh();
    }
}

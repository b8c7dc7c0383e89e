/*
 * Callback contract for feed updates and data-reset events from the rule engine.
 */
package nl.elmeno.tmobile.my.model.rules;

public interface RuleEngineInterface {
    interface Listener {
        public void onFeedUpdated();

        public void onDataReset();
    }
}

/*
 * Callback that receives the rule whose state changed.
 */
package nl.elmeno.tmobile.my.model.oldrules;

@Deprecated
public interface TMRuleListener {

    public void onRuleChanged(TMBaseRule rule);

}

/*
 * Empty context type; RuleEngine implements it and passes itself to each rule.
 */
package nl.elmeno.tmobile.my.model.rules;

public interface RuleContext {
}

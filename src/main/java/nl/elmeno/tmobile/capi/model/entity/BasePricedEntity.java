/*
 * Abstract base for priced entities; it adds nothing to Price.
 */
package nl.elmeno.tmobile.capi.model.entity;

public abstract class BasePricedEntity implements Price {
}

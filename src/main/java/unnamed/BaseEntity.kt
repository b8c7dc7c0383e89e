/*
 * Empty abstract base type with no members; subclasses supply all state.
 */
package unnamed

abstract class BaseEntity

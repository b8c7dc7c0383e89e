/*
 * Stand-in (stubs/sdk) for a class of the web feedback-form SDK, which no registry serves (the
 * code names it in the package unnamed).
 * The keys of a form event's values.
 */
package unnamed;

public enum FormResponseKey {
    DATA_JSONOBJECT,
    FORM_KEY,
    FORM_NAME
}

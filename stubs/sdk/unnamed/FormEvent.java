/*
 * Stand-in (stubs/sdk) for a class of the web feedback-form SDK, which no registry serves (the
 * code names it in the package unnamed).
 * What happened to the form.
 */
package unnamed;

public enum FormEvent {
    FORM_OPEN,
    FORM_SENT,
    FORM_CLOSED
}

/*
 * Turns a name into a form built only of letters, digits and underscores by replacing every other
 * character with an underscore.
 */
package unnamed;

public final class NameSanitizer {
    public static final NameSanitizer INSTANCE = new NameSanitizer();

    public static final TextPattern NON_ALPHANUMERIC = new TextPattern("[^\\p{L}\\p{Digit}]");

    public static final String sanitize(String name) {
        ParameterChecks.checkNotNull(name, "name");

        // i.e. "My. Fila 1" -> "My__Fila_1", "Grueen·side" -> "Grueen_side"
        return NON_ALPHANUMERIC.replaceAll(name, "_");
    }
}

/*
 * Declares lookups by integer id: whether it is set, its string, and its key.
 */
package unnamed;

public interface ResourceLookup {
    public boolean isSet(int id);

    public String getString(int id);

    public String getKey(int key);
}

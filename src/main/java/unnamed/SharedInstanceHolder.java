/*
 * Creates one SharedInstance eagerly at class load and returns that same object from every
 * getInstance call.
 */
package unnamed;

public final class SharedInstanceHolder {
    public static final SharedInstance INSTANCE = new SharedInstance();

    public static SharedInstance getInstance() {
        return INSTANCE;
    }
}

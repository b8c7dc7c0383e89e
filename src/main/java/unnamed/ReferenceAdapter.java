/*
 * Abstract class that forwards its five constructor arguments unchanged to hb6 and also implements
 * FunctionInvoker.
 */
package unnamed;

public abstract class ReferenceAdapter extends hb6 implements FunctionInvoker {

    public ReferenceAdapter(
            Object receiver, Class owner, String name, String special,
            int flags) {
        super(receiver, owner, name, special, flags);
    }
}

package nl.elmeno.java.tuple;

/**
 * Three values held together, in the order given; any of them may be null.
 */
public class Tuple3<A, B, C> {
    public final A a;
    public final B b;
    public final C c;

    public Tuple3(A a, B b, C c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}

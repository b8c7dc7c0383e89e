package nl.elmeno.java.tuple;

/**
 * Two values held together, in the order given; any of them may be null.
 */
public class Tuple2<A, B> {
    public final A a;
    public final B b;

    public Tuple2(A a, B b) {
        this.a = a;
        this.b = b;
    }
}

package nl.elmeno.java.tuple;

/**
 * Five values held together, in the order given; any of them may be null.
 */
public class Tuple5<A, B, C, D, E> {
    public final A a;
    public final B b;
    public final C c;
    public final D d;
    public final E e;

    public Tuple5(A a, B b, C c, D d, E e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}

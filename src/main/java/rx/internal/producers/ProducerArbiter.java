/*
 * Serves one downstream request stream from a producer that can be swapped, keeping the
 * outstanding request count so a new producer is asked for everything still owed. request and
 * a(Producer) act directly only when no other thread holds the emitting flag; otherwise they park
 * their amount or producer in the pending fields under the lock. Whichever call holds the flag
 * drains those fields in a(). The produced count e is written from outside and subtracted from the
 * owed total during that drain.
 */
package rx.internal.producers;

import rx.Producer;

public final class ProducerArbiter implements Producer {

    /** Outstanding requested amount. */
    public long a;
    /** Current producer. */
    Producer b;
    /** Whether a thread is emitting; guarded by this. */
    public boolean c;
    /** Pending request amount; guarded by this. */
    long d;
    /** Pending produced amount; guarded by this. */
    public long e;
    /** Pending producer; guarded by this. */
    Producer f;

    /** Marker that clears the current producer. */
    static final Producer g = new Producer() {
        @Override
        public final void request(long n) {
            // deliberately ignored
        }
    };

    @Override
    public final void request(long n) {
        if (n < 0) {
            throw new IllegalArgumentException("n >= 0 required");
        }
        // A zero request changes nothing and never touches the lock.
        if (n == 0) {
            return;
        }
        synchronized (this) {
            // Another thread is emitting, so the amount is queued for that thread's drain loop.
            if (c) {
                d += n;
                return;
            }
            c = true;
        }
        boolean complete = false;
        try {
            long r = a;
            long u = r + n;
            // Overflow is clamped to Long.MAX_VALUE, which from then on stands for unbounded
            // demand.
            if (u < 0) {
                u = Long.MAX_VALUE;
            }
            a = u;

            Producer p = b;
            if (p != null) {
                p.request(n);
            }

            a();
            complete = true;
        } finally {
            // After an exception the flag is released so later calls can still emit.
            if (!complete) {
                synchronized (this) {
                    c = false;
                }
            }
        }
    }

    public final void a(Producer p) {
        synchronized (this) {
            if (c) {
                // A null producer is stored as g, because a null pending producer means nothing is
                // pending.
                f = p != null ? p : g;
                return;
            }
            c = true;
        }

        boolean complete = false;
        try {
            b = p;
            if (p != null) {
                // The new producer is asked for the whole outstanding amount.
                p.request(a);
            }

            a();
            complete = true;
        } finally {
            if (!complete) {
                synchronized (this) {
                    c = false;
                }
            }
        }
    }

    /**
     * Loops until no request, produced count or producer is pending, and clears the emitting flag
     * inside the same lock so no queued update is lost between check and exit.
     */
    public final void a() {
        for (;;) {
            long localRequested;
            long localProduced;
            Producer localProducer;
            synchronized (this) {
                localRequested = d;
                localProduced = e;
                localProducer = f;

                if (localRequested == 0 && localProduced == 0 && localProducer == null) {
                    c = false;
                    return;
                }

                d = 0;
                e = 0;
                f = null;
            }

            long r = a;
            // Unbounded demand stays unbounded; otherwise pending requests are added and produced
            // items subtracted. For example, a of 10 with 5 requested and 8 produced leaves 7.
            if (r != Long.MAX_VALUE) {
                long u = r + localRequested;
                if (u < 0 || u == Long.MAX_VALUE) {
                    a = Long.MAX_VALUE;
                    r = Long.MAX_VALUE;
                } else {
                    long v = u - localProduced;
                    if (v < 0) {
                        throw new IllegalStateException("more produced than requested");
                    }
                    r = v;
                    a = v;
                }
            }

            if (localProducer != null) {
                // g clears the current producer without issuing a request.
                if (localProducer == g) {
                    b = null;
                } else {
                    b = localProducer;
                    // A swapped-in producer is asked for the full recomputed amount, not just the
                    // new delta.
                    localProducer.request(r);
                }
            } else {
                Producer p = b;
                // Without a swap only the newly requested delta is forwarded.
                if (p != null && localRequested != 0) {
                    p.request(localRequested);
                }
            }
        }
    }
}

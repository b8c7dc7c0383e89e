/*
 * Turns money amounts into whole cents, always rounding up, and turns cents back into euros. The
 * constant you pick says whether the amount passed in is in euros or already in cents.
 */
package com.sybelix.tmnl.model.converter;

import java.math.BigDecimal;
import java.math.RoundingMode;

// Each constant names the unit of the amount passed in.
public enum Currency {
    EURO {
        @Override
        public int toCent(double euro) {
            // NaN and infinities cannot go into BigDecimal, so they take the plain ceil path
            // instead. There the int cast gives 0 for NaN and the int limits for infinities.
            if (Double.isNaN(euro) || Double.isInfinite(euro)) {
                return (int) Math.ceil(100 * euro);
            }
            // BigDecimal.valueOf works from the double's decimal text, so 1.1 becomes exactly 110
            // cents. With double arithmetic, 100 * 1.1 gives 110.00000000000001, which Math.ceil
            // would round up to 111.
            return (int) BigDecimal.valueOf(euro).movePointRight(2)
                    .setScale(0, RoundingMode.CEILING).doubleValue();
        }

        // Math.ceil has no float overload, so the result goes through double.
        @Override
        public int toCent(float euro) {
            return (int) (float) Math.ceil(100 * euro);
        }

        @Override
        public float toEuro(int euro) {
            return (float) euro;
        }
    },
    CENT {
        @Override
        public int toCent(double cent) {
            return (int) Math.ceil(cent);
        }

        @Override
        public int toCent(float cent) {
            return (int) (float) Math.ceil(cent);
        }

        @Override
        public float toEuro(int cent) {
            // For example, 250 cents gives 2.5f.
            return ((float) cent) * 0.01f;
        }
    };

    public abstract int toCent(double euro);

    public abstract int toCent(float euro);

    public abstract float toEuro(int cent);
}

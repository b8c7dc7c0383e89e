/*
 * Holds a gradient as a float array and a parallel int array; interpolate overwrites both in
 * place, element by element, from two other gradients, and size reports the int array's length.
 */
package unnamed;

/** Simple container class to hold an animatable color gradient */

public class ColorGradient {
    public final float[] colors;
    public final int[] positions;

    public ColorGradient(float[] colors, int[] positions) {
        this.colors = colors;
        this.positions = positions;
    }

    public int[] getColors() {
        return positions;
    }

    public int size() {
        return positions.length;
    }

    public float[] getPositions() {
        return colors;
    }

    /**
     * Both source gradients must have equal int-array lengths or an IllegalArgumentException is
     * thrown; this gradient's own arrays are written at the same indices, so they must be at least
     * that long.
     */
    public void interpolate(ColorGradient previous, ColorGradient next, float interpolationRatio) {
        if (previous.positions.length != next.positions.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary"
                    + " (" + previous.positions.length + " vs " + next.positions.length + ")");
        }

        for (int i = 0; i < previous.positions.length; i++) {
            colors[i] = ww4.i(previous.colors[i], next.colors[i], interpolationRatio);
            positions[i] = az2.c(interpolationRatio, previous.positions[i],
                    next.positions[i]);
        }
    }
}

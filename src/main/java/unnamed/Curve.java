/*
 * Holds a named set of at most ten samples (integer xs with float ys), prints them, and leaves
 * value lookup to a CurveFitter.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class Curve {
    public String name;
    public int size;
    /**
     * toString reads the first size entries, so size must stay at or below 10. With ##.##, 3.14159
     * prints as 3.14 and 2.0 as 2.
     */
    public int[] xs = new int[10];
    public float[] ys = new float[10];
    public CurveFitter interpolator;

    @Override
    public String toString() {
        String str = name;
        NumberFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < size; i++) {
            str += "[" + xs[i] + " , " + df.format(ys[i]) + "] ";
        }
        return str;
    }

    /**
     * interpolator must be set before this call; the fitter's result is narrowed to float.
     */
    public float interpolate(float time) {

        return (float) interpolator.valueAt(time, 0);

    }
}

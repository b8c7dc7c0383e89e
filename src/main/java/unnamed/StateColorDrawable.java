package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

import java.util.List;

import kotlin.Pair;

/**
 * A filled shape whose colour follows the view's state: each pair holds a state set (a negative
 * attribute id matching when that state is not set) and the colour shown in it, the first match
 * winning. Its corners are rounded with the given radius in pixels.
 */
public class StateColorDrawable extends GradientDrawable {

    public StateColorDrawable(float radius, List<Pair<int[], Integer>> stateColors, Context context) {
        int[][] states = new int[stateColors.size()][];
        int[] colors = new int[stateColors.size()];
        for (int i = 0; i < stateColors.size(); i++) {
            states[i] = stateColors.get(i).getFirst();
            colors[i] = stateColors.get(i).getSecond();
        }
        setShape(RECTANGLE);
        setColor(new ColorStateList(states, colors));
        setCornerRadius(radius);
    }
}

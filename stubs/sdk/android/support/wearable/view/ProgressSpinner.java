/*
 * Stand-in (stubs/sdk) for the old Wear support library's ProgressSpinner, which no registry this project
 * reaches serves: the platform's turning progress sign.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressSpinner extends ProgressBar {
    public ProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}

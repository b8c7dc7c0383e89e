/*
 * Decides whether work that asks for a metered network may run, reading network status from the
 * shared network state tracker picked in the constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * 计量网络约束控制器
 */
public class MeteredNetworkController extends ConstraintTrackerController<NetworkStatus> {
    public static final String TAG = WorkLogger.tag("NetworkMeteredCtrlr");

    public MeteredNetworkController(Context context, TaskRunner taskExecutor) {
        super(ConstraintTrackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean hasConstraint(ConstraintField t) {
        // Only requirements whose network type is METERED are judged here; other types are
        // ignored.
        return t.constraints.getNetworkType() == NetworkKind.METERED;
    }

    @Override
    public boolean isConstraintMet(NetworkStatus value) {
        // Before API 26 meteredness is not checked at all, and every call logs that connectivity
        // alone decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            WorkLogger.get().log(TAG, ""
                    + "Metered network constraint is not supported before API 26, only checking for"
                    + " connected state.");
            return value.isConnected();
        }
        // Returns true when connected. On API 26 and later, it also requires the
        // connection to be metered.
        return value.isConnected() && value.isMetered();
    }
}

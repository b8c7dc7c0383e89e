/*
 * Stand-in (stubs/sdk) for the old Wear support library's ComplicationManager, which no registry this project
 * reaches serves: takes a provider's answer to the watch face's host. The host (here the watch's start command
 * and its test) implements it.
 */
package android.support.wearable.complications;

public abstract class ComplicationManager {
    public abstract void updateComplicationData(int complicationId, ComplicationData data);
}

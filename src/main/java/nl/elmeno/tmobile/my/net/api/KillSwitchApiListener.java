/*
 * Callbacks telling whether the kill switch is on, with its message text, or off.
 */
package nl.elmeno.tmobile.my.net.api;

public interface KillSwitchApiListener {

    void onKillSwitchActivated(String text);

    void onKillSwitchDeactivated();
}

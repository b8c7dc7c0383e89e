/*
 * Declares the network client: adding and updating a user, fetching campaigns and a version
 * kill-switch check, each reporting back through a listener, plus optional timing callbacks.
 */
package nl.elmeno.tmobile.my.net.api;

public interface ApiClient {

  void apiAdd(ApiUser user, ApiListener listener);

  void apiUpdate(ApiUser user, ApiListener listener);

  void apiCampaigns(ApiUser user, ApiListener listener);

  void apiKillSwitch(KillSwitchApiListener listener, String version);

  Campaigns getCampaigns();

  void reset();

  interface TimingListener {
    void onTiming(String caller, long duration);
  }

  void setTimingListener(TimingListener listener);
}

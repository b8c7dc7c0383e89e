/*
 * Lists the roaming state, display data and actions a host activity exposes. RoamingAwareFragment
 * stores an implementing activity as roamingDelegate.
 */
package nl.elmeno.tmobile.my.fragment;

import android.graphics.drawable.Drawable;

public interface RoamingAwareFragmentDelegate {
  boolean isRoamingActive();
  boolean isRoamingDataEnabled();

  int getRoamingStatusCode();
  String getRoamingStatusText();
  Drawable getRoamingIcon();
  String getRoamingDescription();

  void showRoamingInfo();
  void showRoamingSettings();
  void hideRoamingBanner();
  String getRoamingString(int stringId);

  void setRoamingMode(int mode);
}

/*
 * Declares what a host activity must offer fragments: messages, event tracking, link and page
 * navigation, selection lists, cards, alerts, and access to the Model and ToastHelper.
 * BaseFragment casts its activity to this type on attach and routes its forwarding methods through
 * it.
 */
package nl.elmeno.tmobile.my.fragment;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

import nl.elmeno.android.util.ToastHelper;
import nl.elmeno.tmobile.my.model.Model;

public interface FragmentDelegate {
  void showMessage(String name);

  void trackEvent(String eventName, Bundle bundle);

  void openLink(String name, String screenName);

  void openPage(String name, String type, String target);

  void showSelectionList(String title, String cancelText, String request, ArrayList<Map<String, String>> items);

  /**
   * BaseFragment.showCard passes its arguments through unchanged, and neither side checks the
   * percentage ranges.
   */
  void showCard(String highlightControl, String message, int ownderId, String request, int positionPercentage, int sizePercentage, boolean modal, boolean backButton);

  void showAlert(String title, String message);

  Model getModel();

  ToastHelper getToastHelper();
}

/*
 * A callback pair reporting whether an API request succeeded or failed.
 */
package nl.elmeno.tmobile.my.net.api;

public interface ApiListener {
  void onSuccess();
  void onError();
}

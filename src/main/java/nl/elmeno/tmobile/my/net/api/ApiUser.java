/*
 * The account data a client needs: id, credentials, IMEI, business flag and token.
 */
package nl.elmeno.tmobile.my.net.api;

public interface ApiUser {

  int getId();

  void setToken(String token);

  boolean isBusiness();

  String getUsername();

  String getPassword();

  String getImei();
}

/*
 * Holds one entry of the response's apps list; each field becomes an empty string when its key is
 * missing.
 */
package nl.elmeno.tmobile.my.net.api;

import java.io.Serializable;

import org.json.JSONObject;

public class Apps implements Serializable {

  protected String name, text, appScheme, productId, imageUrl;

  public Apps(JSONObject appObj) {
    name = appObj.optString("name");
    text = appObj.optString("text");
    appScheme = appObj.optString("appscheme");
    productId = appObj.optString("productId");
    imageUrl = appObj.optString("imageurl");
  }
}

/*
 * Holds one campaign action read from JSON: its id, label, action string and a type chosen from
 * the "actiontype" text. A missing id becomes 0, missing strings become empty, and an unknown or
 * missing type becomes NONE.
 */
package nl.elmeno.tmobile.my.net.api;

import java.io.Serializable;

import org.json.JSONObject;

public class Action implements Serializable {

  public enum ActionType {
    NONE,
    BUNDLE,
    URL,
    INTERNAL,
    APP2WEB

  }

  protected int id;
  protected String label, action;
  /**
   * Public so that Campaign.getApp2WebUrl can read it directly.
   */
  public ActionType actionType;

  public Action() {
  }

  public Action(JSONObject jsonObject) {
    id = jsonObject.optInt("id");
    label = jsonObject.optString("label");
    action = jsonObject.optString("action");

    String actionTypeStr = jsonObject.optString("actiontype");
    ActionType actionType;
    // The match is case-sensitive, so for example "URL" or "" falls through to NONE.
    switch (actionTypeStr) {
      case "internal":
        actionType = ActionType.INTERNAL;
        break;
      case "bundle":
        actionType = ActionType.BUNDLE;
        break;
      case "url":
        actionType = ActionType.URL;
        break;
      case "app2web":
        actionType = ActionType.APP2WEB;
        break;
      default:
        actionType = ActionType.NONE;
        break;
    }

    this.actionType = actionType;
  }

  public final String getLabel() {
    return label;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final String getAction() {
    return action;
  }

  public final void setAction(String action) {
    this.action = action;
  }
}

/*
 * Builds one campaign from a JSON object, mapping its raw type and priority strings to enums only
 * when they are asked for. The constructor reads the text fields, the start and end dates and a
 * nested list of Action objects. Getters then derive bundle type, priority, ordering and the
 * app-to-web URL from the stored strings. One date format, created lazily, is shared by every
 * instance for parsing. Equality and hashing cover every parsed field, so two campaigns match only
 * when all of them, including their action lists, are equal.
 */
package nl.elmeno.tmobile.my.net.api;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import nl.elmeno.tmobile.capi.util.Util;
import nl.elmeno.tmobile.my.fragment.main.MainFragmentDelegate;
import nl.elmeno.tmobile.my.service.elrifen.HomeWarning;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One entry of the "campaigns" array, shown as a home warning (its title and text also suit a banner). The static
 * dateFormat is not part of the serialized state.
 */
public class Campaign implements Serializable, HomeWarning {

  /**
   * getCampaignBundleType picks these values from the campaignType string.
   */
  public enum CampaignBundleType {NONE, AVAILABLE, ACTIVE, BOTH, NOT_AVAILABLE}
  /**
   * getCampaignPriority picks these values from the priority string; UNKNOWN covers any other
   * text.
   */
  public enum CampaignPriority {UNKNOWN, LOW, MEDIUM, HIGH}

  protected int id;
  /**
   * Fields read with plain optString become an empty string when the key is missing. title, text,
   * pageImage, pageSubtitle and youtubeId are read only when the key is present and not JSON null,
   * so otherwise they stay null.
   */
  protected String
      campaignType, priority, ordering, title, text, imageUrl, targetGroup,
      bundleCode, pageHeader, pageImage, pageTitle, pageSubtitle, pageText, youtubeId,
      sector;
  /**
   * Because the field is final, each constructor must assign it exactly once; the no-arg
   * constructor sets it to null. Here it is read only by equals and hashCode.
   */
  protected final String bundleStatus;
  /**
   * Epoch milliseconds; each stays 0 when its key is absent or JSON null.
   */
  protected long startDate, endDate;
  /**
   * Starts empty, so a campaign with no "actions" key still has a non-null list unless setActions
   * replaces it with null.
   */
  protected ArrayList<Action> actions = new ArrayList<>();
   /**
    * Created on first use by getDateFormat and shared by every instance.
    */
   private static DateFormat dateFormat;

  /**
   * Leaves every string null, both dates 0 and the action list empty.
   */
  public Campaign() {
    bundleStatus = null;
  }

  public Campaign(JSONObject jsonObject) {
    id = jsonObject.optInt("id");
    campaignType = jsonObject.optString("campaigntype");
    priority = jsonObject.optString("priority");
    ordering = jsonObject.optString("ordering");

    // The has/isNull guard leaves title null, instead of storing whatever optString gives for a
    // JSON null, so getTitle can fall back to pageHeader.
    if (jsonObject.has("title") && !jsonObject.isNull("title")){
      title = jsonObject.optString("title");
    }

    if (jsonObject.has("text") && !jsonObject.isNull("text")){
      text = jsonObject.optString("text");
    }
    imageUrl = jsonObject.optString("imageurl");
    targetGroup = jsonObject.optString("targetgroup");
    bundleStatus = jsonObject.optString("bundlestatus");
    bundleCode = jsonObject.optString("bundlecode");
    pageHeader = jsonObject.optString("pageheader");

    if (jsonObject.has("pageimage") && !jsonObject.isNull("pageimage")) {
      pageImage = jsonObject.optString("pageimage");
    }

    pageTitle = jsonObject.optString("pagetitle");

    if (jsonObject.has("pagesubtitle") && !jsonObject.isNull("pagesubtitle")) {
      pageSubtitle = jsonObject.optString("pagesubtitle");
    }

    pageText = jsonObject.optString("pagetext");

    if (jsonObject.has("youtubeid") && !jsonObject.isNull("youtubeid")) {
      youtubeId = jsonObject.optString("youtubeid");
    }

    try {
      // Falls back to a millisecond value when the date string can't be parsed
      if (jsonObject.has("startdate") && !jsonObject.isNull("startdate")){
        // The pattern is read in the device's default time zone, so the same string yields
        // different milliseconds in different zones.
        startDate = getDateFormat().parse(jsonObject.optString("startdate")).getTime();
      }
    } catch (ParseException pe) {
      startDate = Util.parseMillis(jsonObject.optString("startdate"));
    }

    try {
      // Falls back to a millisecond value when the date string can't be parsed
      if (jsonObject.has("enddate") && !jsonObject.isNull("enddate")){
        endDate = getDateFormat().parse(jsonObject.optString("enddate")).getTime();
      }
    } catch (ParseException pe) {
      endDate = Util.parseMillis(jsonObject.optString("enddate"));
    }

    sector = jsonObject.optString("sector");

    // Array entries that are not objects are skipped, so the action list can be shorter than the
    // JSON array.
    if (jsonObject.has("actions") && !jsonObject.isNull("actions")){
        JSONArray actionArray = jsonObject.optJSONArray("actions");
        if (actionArray != null && actionArray.length() > 0) {
            int length = actionArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject actionObj = actionArray.optJSONObject(i);
                if (actionObj != null) {
                    actions.add(new Action(actionObj));
                }
            }
        }
    }
  }

  public final int getId() {
    return id;
  }

  /**
   * Matches campaignType case-sensitively, so "Active" or "" gives NONE. The local bundleStatus
   * shadows the field of the same name; the field itself is not consulted.
   */
  public final CampaignBundleType getCampaignBundleType() {
    CampaignBundleType bundleStatus = CampaignBundleType.NONE;
    switch (campaignType) {
      case "available":
        bundleStatus = CampaignBundleType.AVAILABLE;
        break;
      case "active":
        bundleStatus = CampaignBundleType.ACTIVE;
        break;
      case "both":
        bundleStatus = CampaignBundleType.BOTH;
        break;
      case "not available":
        bundleStatus = CampaignBundleType.NOT_AVAILABLE;
        break;
      default:
        break;
    }
    return bundleStatus;
  }

    /**
     * title is null only when the JSON lacked it or held null. In that case pageHeader is shown,
     * which may be an empty string.
     */
    public String getTitle() {
        return title != null ? title : pageHeader;
    }

    public String getContent() {
        return text;
    }

    /**
     * The Context is not used; the result is the same as getContent().
     */
    @Override
    public String getContent(Context ctx) {
        return getContent();
    }

    @Override
    public String getImage() {
        return imageUrl;
    }

    /**
     * Acts on the item argument, not on this. Nothing happens when the delegate is null or the
     * item is not a Campaign, for example a Downtime.
     */
    @Override
    public void onClick(View view,HomeWarning item,MainFragmentDelegate fragmentDelegate){
        if(fragmentDelegate != null && item instanceof Campaign){
            fragmentDelegate.onCampaignClicked((Campaign) item);
        }
    }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getTargetGroup() {
      return targetGroup;
  }


  public final String getBundleCode() {
    return bundleCode;
  }

  public final String getPageHeader() {
    return pageHeader;
  }

  public final void setPageHeader(String pageHeader) {
    this.pageHeader = pageHeader;
  }

  public final String getPageImage() {
    return pageImage;
  }

  public final void setPageImage(String pageImage) {
    this.pageImage = pageImage;
  }

  public final String getPageTitle() {
    return pageTitle;
  }

  public final void setPageTitle(String pageTitle) {
    this.pageTitle = pageTitle;
  }

  public final String getPageSubtitle() {
    return pageSubtitle;
  }

  public final void setPageSubtitle(String pageSubtitle) {
    this.pageSubtitle = pageSubtitle;
  }

  public final String getPageText() {
    return pageText;
  }

  public final void setPageText(String pageText) {
    this.pageText = pageText;
  }

  /**
   * Matched case-sensitively, so "High" or "" gives UNKNOWN.
   */
  public final CampaignPriority getCampaignPriority() {

    CampaignPriority campaignPriority = CampaignPriority.UNKNOWN;

    switch (priority) {
      case "low":
        campaignPriority = CampaignPriority.LOW;
        break;
      case "medium":
        campaignPriority = CampaignPriority.MEDIUM;
        break;
      case "high":
        campaignPriority = CampaignPriority.HIGH;
        break;
      default:
        break;
    }
    return campaignPriority;
  }

  /**
   * Integer.parseInt does not trim, so "3" gives 3 while " 3", "" or "first" throw
   * NumberFormatException and give 0.
   */
  public final int getOrdering() {
    int orderInt = 0;
    try {
      if (ordering != null) {
        orderInt = Integer.parseInt(ordering);
      }
    } catch (NumberFormatException e) {
      orderInt = 0;
    }
    return orderInt;
  }

  public final long getStartDate() {
    return startDate;
  }

  public final long getEndDate() {
    return endDate;
  }

  /**
   * Returns the stored list itself, not a copy, so callers that change it also change this
   * campaign's equality and hash code.
   */
  public final ArrayList<Action> getActions() {
    return actions;
  }

  public final void setActions(ArrayList<Action> actions) {
    this.actions = actions;
  }

  /**
   * Changes the result of equals and hashCode, so do not call it while the campaign sits in a
   * hash-based collection.
   */
  public final void resetId() {
    id = 0;
  }

  public final String getSector() {
    return sector;
  }

  public final void setYoutubeId(String pageText) {
    this.youtubeId = pageText;
  }

  public final String getYoutubeId() {
    return youtubeId;
  }

    /**
     * Creates the format once and then returns the same instance; Downtime keeps a separate
     * instance of its own.
     */
    private static DateFormat getDateFormat() {
        if (dateFormat != null) {
            return dateFormat;
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return dateFormat;
        }
    }

    /**
     * Walks the actions in list order and returns the action string of the first APP2WEB entry. It
     * returns null when there is no such entry or the list is null.
     */
    public final String getApp2WebUrl() {
        if (actions != null) {
            for (Action action : actions) {
                if (action.actionType == Action.ActionType.APP2WEB) {
                    return action.getAction();
                }
            }
        }
        return null;
    }



    /**
     * Compares every field. The action lists are compared element by element with Action.equals,
     * which Action does not override, so separately parsed but identical actions are not equal
     * unless both lists are empty.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Campaign campaign = (Campaign) o;

        if (id != campaign.id) return false;
        if (startDate != campaign.startDate) return false;
        if (endDate != campaign.endDate) return false;
        if (campaignType != null ? !campaignType.equals(campaign.campaignType) : campaign.campaignType != null)
            return false;
        if (priority != null ? !priority.equals(campaign.priority) : campaign.priority != null)
            return false;
        if (ordering != null ? !ordering.equals(campaign.ordering) : campaign.ordering != null)
            return false;
        if (title != null ? !title.equals(campaign.title) : campaign.title != null) return false;
        if (text != null ? !text.equals(campaign.text) : campaign.text != null) return false;
        if (imageUrl != null ? !imageUrl.equals(campaign.imageUrl) : campaign.imageUrl != null)
            return false;
        if (targetGroup != null ? !targetGroup.equals(campaign.targetGroup) : campaign.targetGroup != null)
            return false;
        if (bundleStatus != null ? !bundleStatus.equals(campaign.bundleStatus) : campaign.bundleStatus != null)
            return false;
        if (bundleCode != null ? !bundleCode.equals(campaign.bundleCode) : campaign.bundleCode != null)
            return false;
        if (pageHeader != null ? !pageHeader.equals(campaign.pageHeader) : campaign.pageHeader != null)
            return false;
        if (pageImage != null ? !pageImage.equals(campaign.pageImage) : campaign.pageImage != null)
            return false;
        if (pageTitle != null ? !pageTitle.equals(campaign.pageTitle) : campaign.pageTitle != null)
            return false;
        if (pageSubtitle != null ? !pageSubtitle.equals(campaign.pageSubtitle) : campaign.pageSubtitle != null)
            return false;
        if (pageText != null ? !pageText.equals(campaign.pageText) : campaign.pageText != null)
            return false;
        if (youtubeId != null ? !youtubeId.equals(campaign.youtubeId) : campaign.youtubeId != null)
            return false;
        if (sector != null ? !sector.equals(campaign.sector) : campaign.sector != null)
            return false;
        return actions != null ? actions.equals(campaign.actions) : campaign.actions == null;

    }

    /**
     * Uses the same fields as equals; each step multiplies the running total by 31 and adds the
     * field's hash, or 0 for null. Each long is folded by xoring its high and low 32 bits; for
     * example 2^32+1 xor 1 is 2^32, which casts to 0.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (campaignType != null ? campaignType.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (ordering != null ? ordering.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (targetGroup != null ? targetGroup.hashCode() : 0);
        result = 31 * result + (bundleStatus != null ? bundleStatus.hashCode() : 0);
        result = 31 * result + (bundleCode != null ? bundleCode.hashCode() : 0);
        result = 31 * result + (pageHeader != null ? pageHeader.hashCode() : 0);
        result = 31 * result + (pageImage != null ? pageImage.hashCode() : 0);
        result = 31 * result + (pageTitle != null ? pageTitle.hashCode() : 0);
        result = 31 * result + (pageSubtitle != null ? pageSubtitle.hashCode() : 0);
        result = 31 * result + (pageText != null ? pageText.hashCode() : 0);
        result = 31 * result + (youtubeId != null ? youtubeId.hashCode() : 0);
        result = 31 * result + (sector != null ? sector.hashCode() : 0);
        result = 31 * result + (int) (startDate ^ (startDate >>> 32));
        result = 31 * result + (int) (endDate ^ (endDate >>> 32));
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        return result;
    }


}

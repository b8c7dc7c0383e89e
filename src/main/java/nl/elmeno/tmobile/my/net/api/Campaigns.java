/*
 * Parses the whole campaigns response into lists of downtimes, campaigns and apps, plus the
 * Android version list, the current version and two flags. Each nested array is walked entry by
 * entry, entries that are not JSON objects are skipped, and each object goes to the matching model
 * constructor. The filter methods then select the downtimes that overlap a time window and the
 * campaigns that match the user's sector, a priority and a moment in time.
 */
package nl.elmeno.tmobile.my.net.api;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.elmeno.tmobile.capi.util.ListUtil;
import nl.elmeno.tmobile.my.model.Version;

import org.json.JSONArray;
import org.json.JSONObject;

public class Campaigns {

  protected ArrayList<Downtime> downtimes = new ArrayList<>();
  protected ArrayList<Campaign> campaigns = new ArrayList<>();
  protected ArrayList<Apps> apps = new ArrayList<>();
  /**
   * Unlike the other lists this one is not pre-created; it stays null unless the response has a
   * versions.android array.
   */
  protected ArrayList<Version> versions;
  protected String currentVersion;
  /**
   * Both flags stay false when their keys are absent.
   */
  protected boolean testAccount = false;
  protected boolean renewable = false;

  public Campaigns(JSONObject jsonObject) {
    if (jsonObject != null) {
        JSONObject versionObj = jsonObject.optJSONObject("versions");
        JSONObject curVersionObj = jsonObject.optJSONObject("current_version");

        JSONArray versionArray = versionObj != null ? versionObj.optJSONArray("android") : null;
        JSONArray curVersionArray = curVersionObj != null ? curVersionObj.optJSONArray("android") : null;

        if (versionArray != null) {
            int length = versionArray.length();
            versions = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                JSONObject version = versionArray.optJSONObject(i);
                if (version != null) {
                    String number = version.optString("version", "");
                    String message = version.optString("version_message", "");
                    // Entries with an empty or missing version number are dropped; a missing
                    // message becomes "".
                    if (!number.isEmpty()) {
                        versions.add(new Version(number, message));
                    }
                }
            }
        }
        // Only the first element of current_version.android is read; any later elements are
        // ignored.
        if (curVersionArray != null && curVersionArray.optJSONObject(0) != null) {
            currentVersion = curVersionArray.optJSONObject(0).optString("version");
        }
    }

    if (jsonObject.has("downtime") && !jsonObject.isNull("downtime")) {
      JSONArray downtimeArray = jsonObject.optJSONArray("downtime");
      if (downtimeArray != null && downtimeArray.length() > 0) {
        int length = downtimeArray.length();
        for (int i = 0; i < length; i++) {
          JSONObject downtimeObj = downtimeArray.optJSONObject(i);
          if (downtimeObj != null) {
            downtimes.add(new Downtime(downtimeObj));
          }
        }
      }
    }

    if (jsonObject.has("apps") && !jsonObject.isNull("apps")) {
      JSONObject appObj = jsonObject.optJSONObject("apps");
      if (appObj != null && appObj.has("android") && !appObj.isNull("android")) {
        JSONArray appsArray = appObj.optJSONArray("android");
        if (appsArray != null && appsArray.length() > 0) {
          int length = appsArray.length();
          for (int i = 0; i < length; i++) {
            JSONObject appJsonObject = appsArray.optJSONObject(i);
            if (appJsonObject != null) {
              apps.add(new Apps(appJsonObject));
            }
          }
        }
      }
    }

    if (jsonObject.has("campaigns") && !jsonObject.isNull("campaigns")) {
      JSONArray campaignArray = jsonObject.optJSONArray("campaigns");
      if (campaignArray != null && campaignArray.length() > 0) {
        int length = campaignArray.length();
        for (int i = 0; i < length; i++) {
          JSONObject campaignObj = campaignArray.optJSONObject(i);
          if (campaignObj != null) {
            campaigns.add(new Campaign(campaignObj));
          }
        }
      }
    }

    if (jsonObject.has("testaccount")) {
      // True only when the value reads as the integer 1; 0, 2 or anything unreadable gives false.
      testAccount = jsonObject.optInt("testaccount", 0) == 1;
    }

    if (jsonObject.has("renewable")) {
      // True whenever the value's string form is non-empty, whatever it says; only an empty string
      // leaves it false.
      renewable = jsonObject.optString("renewable", "").length() > 0;
    }
  }

  /**
   * Keeps downtimes that overlap the window: the end must be strictly after the window start, and
   * the start at or before the window end. For example, a 10:00–12:00 downtime is dropped for a
   * 12:00–13:00 window but kept for a 09:00–10:00 window.
   */
  public final ArrayList<Downtime> getDowntimes(Calendar startDate, Calendar endDate) {
    ArrayList<Downtime> filteredDowntimes = new ArrayList<>();
    for (Downtime downtime : downtimes) {
      if (downtime.getEndTime() > startDate.getTimeInMillis() && downtime.getStartTime() <= endDate
          .getTimeInMillis()) {
        filteredDowntimes.add(downtime);
      }
    }

    return filteredDowntimes;
  }

    /**
     * Business-sector campaigns are kept only for business users, private-sector ones only for
     * other users, and any other sector, including "", for both. The comparison ignores case. No
     * date or priority check is made here.
     */
    public final List<Campaign> getCampaignsForBusiness(final boolean isBusiness) {
        return ListUtil.filter(campaigns, val -> {
            if ("business".equalsIgnoreCase(val.getSector()) && !isBusiness) return false;
            return !"private".equalsIgnoreCase(val.getSector()) || !isBusiness;
        });
    }

    /**
     * Keeps campaigns of the given priority whose window contains the date, with both ends
     * inclusive, under the same sector rule as getCampaignsForBusiness. A campaign without dates
     * has an end of 0, so endDate >= now fails and it is never kept.
     */
    public final List<Campaign> getCampaignsByPriority(final Campaign.CampaignPriority priority, final Calendar date, final boolean isBusiness) {
        return ListUtil.filter(campaigns, val -> {
            boolean result = val.getCampaignPriority() == priority && val.getStartDate() <= date.getTimeInMillis() && val.getEndDate() >= date.getTimeInMillis();
            if ("business".equalsIgnoreCase(val.getSector()) && !isBusiness) return false;
            if ("private".equalsIgnoreCase(val.getSector()) && isBusiness) return false;
            new StringBuilder().append("getCampaigns() called with: priority = [").append(priority).append("], date = [").append(date).append("], isBusiness = [").append(isBusiness).append("]");
            return result;
        });
    }
}

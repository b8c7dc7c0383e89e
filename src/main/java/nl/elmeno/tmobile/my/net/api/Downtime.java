/*
 * Represents one maintenance window read from JSON and shows it as a home warning. The constructor
 * turns the start and end strings into epoch milliseconds. getContent builds the displayed text:
 * the server's message when there is one, otherwise a localized sentence built from the window's
 * dates and times. It has no image and ignores clicks.
 */
package nl.elmeno.tmobile.my.net.api;

import android.content.Context;
import android.view.View;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nl.elmeno.tmobile.capi.util.Util;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.fragment.main.MainFragmentDelegate;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.service.elrifen.HomeWarning;

import org.json.JSONObject;

public class Downtime implements HomeWarning{

  /**
   * Epoch milliseconds.
   */
  protected long startTime, endTime;
  protected String message;
    private static DateFormat dateFormat;

  /**
   * There is no has-check, so a missing key gives an empty string that fails to parse and is
   * passed to Util.parseMillis.
   */
  public Downtime(JSONObject jsonObject) {
    try {
      startTime = getDateFormat().parse(jsonObject.optString("starttime")).getTime();
    } catch (ParseException pe) {
      startTime = Util.parseMillis(jsonObject.optString("starttime"));
    }
    try {
      endTime = getDateFormat().parse(jsonObject.optString("endtime")).getTime();
    } catch (ParseException pe) {
      endTime = Util.parseMillis(jsonObject.optString("endtime"));
    }
    message = jsonObject.optString("message");
  }

  public final long getStartTime() {
    return startTime;
  }

  public final long getEndTime() {
    return endTime;
  }

  /**
   * Lazily created and used only for parsing; this instance is separate from Campaign's.
   */
  private static DateFormat getDateFormat() {
    if (dateFormat != null) {
        return dateFormat;
    } else {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat;
    }
  }

    @Override
    public String getContent(Context ctx) {
        String content;

        // A non-empty server message is shown as it is, and the time-based text is skipped.
        if (message != null && !message.isEmpty()) {
            content = message;
        } else {
            Calendar now = Calendar.getInstance();
            Calendar downtimeStart = Calendar.getInstance();
            Calendar downtimeEnd = Calendar.getInstance();
            // The display formats come from App, not from the parse format, and this local
            // dateFormat shadows the static field.
            DateFormat dateFormat = App.getDateFormat();
            DateFormat timeFormat = App.getTimeFormat();

            // Once the start has passed, only the end is given to the string, as two arguments:
            // date, then time.
            if (startTime < now.getTimeInMillis()) { // We are in the middle of maintenance
                downtimeEnd.setTimeInMillis(endTime);
                content = ctx.getString(R.string.maintenance_no_start_date, new Object[]{
                        dateFormat.format(downtimeEnd.getTime()),
                        timeFormat.format(downtimeEnd.getTime())
                });
            } else { // Maintenance is coming
                downtimeStart.setTimeInMillis(startTime);
                downtimeEnd.setTimeInMillis(endTime);
                // The four arguments are start date, start time, end date and end time, and the
                // string resource must use them in that order.
                content = ctx.getString(R.string.maintenance_start_end_date, new Object[]{
                        dateFormat.format(downtimeStart.getTime()),
                        timeFormat.format(downtimeStart.getTime()),
                        dateFormat.format(downtimeEnd.getTime()),
                        timeFormat.format(downtimeEnd.getTime())
                });
            }
        }

        return content;
    }

    @Override
    public String getImage() {
        return null;
    }

    /**
     * Deliberately empty, so tapping a downtime warning does nothing.
     */
    @Override
    public void onClick(View view, HomeWarning item, MainFragmentDelegate fragmentDelegate){
    }
}

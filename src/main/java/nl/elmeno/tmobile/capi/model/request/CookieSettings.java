/*
 * Bundles the details of a cookie consent and turns them into the JSON body of a request, adding a
 * fixed DisplayMode value and formatting the accept time as a local timestamp.
 */
package nl.elmeno.tmobile.capi.model.request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nl.elmeno.tmobile.capi.model.entity.CookieType;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieSettings {
    /**
     * The pattern carries no zone offset, so the text is in the JVM's default time zone; Locale.US
     * keeps the digits ASCII.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private final String ipAddress;
    private final String userAgent;
    private final CookieType cookieType;
    private final Date acceptDate;

    /**
     * Constructor
     *
     * @param ipAddress  IpAddress
     * @param userAgent  UserAgent
     * @param cookieType CookieType
     * @param acceptDate AcceptDateTime
     */
    public CookieSettings(String ipAddress, String userAgent, CookieType cookieType, Date acceptDate) {
        this.ipAddress = ipAddress;
        this.userAgent = userAgent;
        this.cookieType = cookieType;
        this.acceptDate = acceptDate;
    }

    /**
     * Converts to JSONObject
     * <p/>
     * Will return null if there is an error during conversion.
     *
     * @return JSONObject
     */
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips null values, so a null ip address, user agent or cookie type leaves its
            // key out rather than writing JSON null.
            jsonObject.putOpt("IpAddress", ipAddress);
            jsonObject.putOpt("UserAgent", userAgent);
            jsonObject.putOpt("DisplayMode", "MyTMobileApp");
            jsonObject.putOpt("CookieType", cookieType != null ? cookieType.toString() : null);
            jsonObject.putOpt("AcceptDateTime", dateFormat.format(acceptDate));
        } catch (JSONException e) {
            jsonObject = null;
        }
        return jsonObject;
    }
}

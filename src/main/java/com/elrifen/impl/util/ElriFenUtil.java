package com.elrifen.impl.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Static helper methods for URLs, cookies and streams.
 */
public final class ElriFenUtil {

  /**
   * Hidden constructor for Util.
   */
  private ElriFenUtil() {
    // Hide the constructor.
  }

  /**
   * Resolve DG url used in HTTP requests.
   *
   * @param gateUrl
   *          gate URL.
   * @param domainGroup
   *          the name of the domain group.
   * @return DG url.
   */
  public static String getDomainGroupUrl(String gateUrl, String domainGroup) {
    // A null or whitespace-only gate URL or domain group yields null rather than a partial URL;
    // "g" and "d" give "g/DG/d".
    if (domainGroup == null || gateUrl == null || "".equals(gateUrl.trim()) || "".equals(domainGroup.trim())) {
      return null;
    }

    return gateUrl + "/DG/" + domainGroup;
  }

  /**
   * Returns a value from the cookie header having the specified name.
   *
   * @param name
   *          the name of the cookie.
   * @param header
   *          the header to search.
   * @return the value of the cookie. Returns null if cookie was not found.
   */
  public static String getCookieValueFromHeader(String name, String header) {
    String value = null;
    if (name == null || header == null) {
      return value;
    }

    String[] valuePairs = header.split(";");
    String[] cookieKeyVal;
    for (String valuePair : valuePairs) {
      cookieKeyVal = valuePair.split("=");
      // Only pairs that split into exactly two parts count, so an empty value such as "a=" or a
      // value containing "=" never matches; the first match wins.
      if (cookieKeyVal.length == 2 && cookieKeyVal[0].trim().equals(name)) {
        value = cookieKeyVal[1].trim();
        break;
      }
    }
    return value;
  }

  /**
   * Returns the InputStream content as String.
   *
   * @param in
   *          the InputStream
   * @return the content
   * @throws IOException
   *           when could not read the stream.
   */
  public static String getContent(InputStream in) throws IOException {
    if (in == null) {
      return null;
    }

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    int len;
    try {
      // Reads until end of stream; only the buffer is closed here, so the caller keeps ownership
      // of the input stream.
      while ((len = in.read(buf)) != -1) {
        baos.write(buf, 0, len);
      }
    } finally {
      try {
        baos.close();
      } catch (IOException ignore) {
      }
    }
    // Bytes are always decoded as UTF-8; an empty stream gives an empty string.
    return new String(baos.toByteArray(), "UTF-8");
  }

  /**
   * Safely returns the value of Long representation.
   *
   * @param val
   *          the long value as String
   * @return the Long value of val, 0 if val is null, empty or a NumberFormat issue occurred.
   */
  public static long getLong(String val) {
    long longVal = 0;
    if (val == null || "".equals(val)) {
      return longVal;
    }

    // Unparsable or out-of-range input, including " 5" with a space, falls back to 0, so a real
    // "0" looks the same as a failure.
    try {
      longVal = Long.parseLong(val);
    } catch (NumberFormatException e) {
    }

    return longVal;
  }

  /**
   * Syncs the cookies through the CookieSyncManager, looked up by reflection, on devices below API 21.
   *
   * @param removeSessionCookie
   *          a sync is only started when this flag is set.
   * @param startSyncIfNeeded
   *          not used.
   */
  public static void syncCookies(boolean removeSessionCookie, boolean startSyncIfNeeded) {

    // the CookieSyncManager is only called below API 21.
    if (callToSyncManagerNeeded()) {
      // A sync runs only when removeSessionCookie is set; any reflection or invocation failure is
      // swallowed.
      if (removeSessionCookie) {
        try {
          Class<?> cookieSyncManagerClz = Class.forName("android.webkit.CookieSyncManager");
          Method getInstance = cookieSyncManagerClz.getMethod("getInstance", new Class[] {});
          Method sync = cookieSyncManagerClz.getMethod("sync", new Class[] {});
          Object csm = getInstance.invoke(null);
          sync.invoke(csm);
        } catch (Exception e) {
          // do nothing here.
        }
      }
    }

  }

  /**
   * Deletes a cookie.
   *
   * @param cookieName
   *          the name of the cookie to delete.
   * @param domain
   *          the domain for which the cookie must be deleted.
   * @param deleteSessionCookie
   *          not used.
   */
  public static void deleteCookie(String cookieName, String domain, boolean deleteSessionCookie) {
    String cookieHeader = CookieManager.getInstance().getCookie(domain);
    if (cookieHeader != null) {
      String[] cookieStrings = cookieHeader.split(";");
      for (int i = 0; i < cookieStrings.length; i++) {
        String[] cookieString = cookieStrings[i].split("=");
        if (cookieString.length > 0) {
          String name = cookieString[0].trim();
          // Every matching entry is overwritten with an empty value and an expiry in the past.
          if (cookieName.equals(name)) {
            CookieManager.getInstance().setCookie(domain, cookieName + "=;expires=Mon, 17 Oct 2011 10:47:11 UTC;");
          }
        }
      }
    }
  }

  /**
   * Checks if the sync is needed.
   *
   * @return true if needed, false if not.
   */
  public static boolean callToSyncManagerNeeded() {
    int apiVersion = android.os.Build.VERSION.SDK_INT;
    // True only below API 21.
    if (apiVersion >= 21) {
      return false;
    }
    return true;
  }

  /**
   * Creates the CookieSyncManager instance through reflection.
   *
   * @param context
   *          the context object.
   * @param isDebug
   *          not used.
   * @return true if success, otherwise false.
   */
  public static boolean createCookieSyncManager(Context context, boolean isDebug) {
    boolean success = true;
    try {
      Class<?> cookieSyncManagerClz = Class.forName("android.webkit.CookieSyncManager");
      Method m = cookieSyncManagerClz.getMethod("createInstance", Context.class);
      m.invoke(null, context);
    } catch (Exception e) {
      // A missing class or method, or a failing call, is reported as false and no exception
      // escapes.
      success = false;
    }
    return success;
  }

}

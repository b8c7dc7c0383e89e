/*
 * Holds one method that returns null for any date, null included.
 */
package com.sybelix.tmnl;

import java.util.Date;

public final class DateParser {
   public final String parseDateToString(Date date) {
      return null;
   }
}

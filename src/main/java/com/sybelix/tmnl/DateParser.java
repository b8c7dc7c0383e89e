package com.sybelix.tmnl;

import unnamed.DateValue;

public final class DateParser {
   /**
    * Returns null for every input.
    */
   public final String parseDateToString(DateValue date) {
      return null;
   }
}

/*
 * Colours an Android window's status and navigation bars and picks light or dark bar icons.
 * applyBarColors takes each bar colour from the theme, or makes it transparent when translucent,
 * then chooses the icon style from that bar colour. It falls back to the caller's colour, or to
 * the window background when none is given, only where the bar ends up transparent.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import androidx.core.graphics.ColorUtils;

public class SystemBarStyler {

   public static void applyBarColors(Window window, boolean translucent, Integer availableStatusBarColor, Integer availableNavBarColor) {
      // A null or fully transparent argument counts as missing and is replaced by the theme's
      // colorBackground, which defaults to opaque black.
      boolean useAvailableStatusColor = availableStatusBarColor == null || availableStatusBarColor == Color.TRANSPARENT;
      boolean useAvailableNavColor = availableNavBarColor == null || availableNavBarColor == Color.TRANSPARENT;
      if (useAvailableStatusColor || useAvailableNavColor) {
         int windowBackground = ThemeAttrs.resolveColor(window.getContext(), android.R.attr.colorBackground, 0xFF000000);
         if (useAvailableStatusColor) {
            availableStatusBarColor = windowBackground;
         }
         if (useAvailableNavColor) {
            availableNavBarColor = windowBackground;
         }
      }
      
      WindowInsetsHelper.setFitsSystemWindows(window, !translucent);
      int statusBarColor = getStatusBarColor(window.getContext(), translucent);
      int navBarColor = getNavigationBarColor(window.getContext(), translucent);
      window.setStatusBarColor(statusBarColor);
      window.setNavigationBarColor(navBarColor);
      // Icons follow the bar colour itself; the supplied colour is consulted only when the bar is
      // fully transparent, as with translucent bars on API 27 and later.
      setStatusBarLightIcons(window, isLightColorOrFallback(statusBarColor, ThemeAttrs.isLightColor(availableStatusBarColor)));
      setNavigationBarLightIcons(window, isLightColorOrFallback(navBarColor, ThemeAttrs.isLightColor(availableNavBarColor)));
   }
   
   @TargetApi(21)
   public static int getStatusBarColor(Context context, boolean translucent) {
      if (translucent) {
         return Color.TRANSPARENT;
      } else {
         return ThemeAttrs.resolveColor(context, android.R.attr.statusBarColor, 0xff000000);
      }
   }
   
   @TargetApi(21)
   public static int getNavigationBarColor(Context context, boolean translucent) {
      // Below API 27, a translucent navigation bar is not made fully transparent. The theme colour
      // is passed through ColorUtils.setAlphaComponent with 128 instead.
      if (translucent && Build.VERSION.SDK_INT < 27) {
         // Example: a theme colour of 0xFF202020 becomes 0x80202020, half opaque, so
         // isLightColorOrFallback judges this bar by its own colour rather than by the fallback.
         return ColorUtils.setAlphaComponent(ThemeAttrs.resolveColor(context, android.R.attr.navigationBarColor, 0xff000000), 128);
      } else if (translucent) {
         return Color.TRANSPARENT;
      } else {
         return ThemeAttrs.resolveColor(context, android.R.attr.navigationBarColor, 0xff000000);
      }
   }
   
   public static void setStatusBarLightIcons(Window window, boolean iconsBright) {
       WindowInsetsHelper.getInsetsController(window, window.getDecorView()).setLightStatusBars(iconsBright);
    }

    public static void setNavigationBarLightIcons(Window window, boolean iconsBright) {
        WindowInsetsHelper.getInsetsController(window, window.getDecorView()).setLightNavigationBars(iconsBright);
    }
   
   /**
    * A light colour wins outright; otherwise only an exactly transparent colour (0x00000000)
    * defers to fallback, so a dark opaque bar always yields false.
    */
   public static boolean isLightColorOrFallback(int color, boolean fallback) {
      return ThemeAttrs.isLightColor(color) || (color == Color.TRANSPARENT && fallback);
   }
}

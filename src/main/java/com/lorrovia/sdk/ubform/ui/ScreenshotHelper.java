/*
 * Keeps one screenshot bitmap in static state and turns it into a Base64 PNG scaled to fit 600 by
 * 900, or into a thumbnail with rounded corners. All methods are static and share that one bitmap,
 * so the singleton instance holds nothing of its own. setScreenshot must be called before
 * getRoundedThumbnail, because that method reads the bitmap with no null check.
 * getScreenshotBase64 returns null when no bitmap is set or when encoding throws.
 */
package com.lorrovia.sdk.ubform.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ScreenshotHelper {

    private static final ScreenshotHelper instance = new ScreenshotHelper();

    private static Bitmap screenshot;

    public static ScreenshotHelper getInstance() {
        return instance;
    }

    public static boolean hasScreenshot(){
        return screenshot != null;
    }

    public static String getScreenshotBase64(){
        String encodedImage = null;

        if(screenshot != null){

            try
            {
                int width = screenshot.getWidth();
                int height = screenshot.getHeight();

                // Both ratios are measured against the box: scale to width 600, unless the height
                // would then exceed 900. For 1080x1920, 0.5556*1920 = 1066 is too tall, so the
                // image becomes 506x900. For 1080x1200, the height works out to 666, so the image
                // becomes 600x666.
                float widthRatio =  600f/width;
                float heightRatio = 900f/height;

                Bitmap resizedImage;
                if(widthRatio*height < 900){
                    resizedImage = Bitmap.createScaledBitmap(screenshot, 600, (int) (widthRatio*height), false);

                }else{
                    resizedImage = Bitmap.createScaledBitmap(screenshot, (int) (heightRatio*width), 900, false);
                }

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality argument of 50.
                resizedImage.compress(Bitmap.CompressFormat.PNG, 50, bos);
                byte[] bitmapdata = bos.toByteArray();
                encodedImage = Base64.encodeToString(bitmapdata, Base64.DEFAULT);

            }
            catch (Exception e)
            {
                // On any failure the stack trace is printed and encodedImage stays null.
                e.printStackTrace();
            }

        }

        return encodedImage;
    }

    public static Bitmap getRoundedThumbnail(int width){
        // Keeps the aspect ratio, with the multiplication done before the integer division: width
        // 200 on a 1080x1920 bitmap gives 1920*200/1080 = 355.
        int height = screenshot.getHeight()*width/screenshot.getWidth();
        Bitmap reducedPic = ThumbnailUtils.extractThumbnail(screenshot, width, height);
        Bitmap result = Bitmap.createBitmap(reducedPic.getWidth(), reducedPic.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, reducedPic.getWidth(), reducedPic.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 20;

        paint.setAntiAlias(true);
        // An opaque rounded rectangle is drawn first as a mask. SRC_IN then keeps bitmap pixels
        // only where that mask is, which leaves the 20px corners transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(reducedPic, rect, rect, paint);

        return result;
    }

    /**
     * Replaces the shared bitmap. Passing null makes hasScreenshot false.
     */
    public static void setScreenshot(Bitmap scr){
        screenshot = scr;
    }

}

/*
 * Builds an absolute path in the files directory's pdf folder and appends ".pdf" itself. For
 * example, "invoice" becomes <filesDir>/pdf/invoice.pdf.
 */
package nl.elmeno.tmobile.my.pdf;

import android.content.Context;

public class PdfUtil {
    public static String buildPdfPath(Context context, String fileName) {
        return context.getFilesDir().getAbsolutePath() + "/pdf/" + fileName + ".pdf";
    }
}

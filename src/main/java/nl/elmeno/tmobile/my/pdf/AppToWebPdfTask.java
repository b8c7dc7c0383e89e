/*
 * Downloads a PDF with no extra request setup, saves it as apptoweb.pdf and opens it with request
 * code 8209.
 */
package nl.elmeno.tmobile.my.pdf;

import java.net.HttpURLConnection;

import nl.elmeno.tmobile.my.activity.MainActivity;

public class AppToWebPdfTask extends AbstractPdfAsyncTask {
    public AppToWebPdfTask(MainActivity activity) {
        super(activity);
    }

    /**
     * Left empty: the request goes out with only the connection's default headers.
     */
    @Override
    final void configureConnection(HttpURLConnection urlConnection) {

    }

    @Override
    final String getFileName() {
        return "apptoweb.pdf";
    }

    @Override
    final int getRequestCode() {
        return 8209;
    }
}

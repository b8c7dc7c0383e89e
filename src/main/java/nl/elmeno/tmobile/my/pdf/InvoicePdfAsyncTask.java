/*
 * Downloads an invoice PDF with an Authorization header built from the session's current access
 * token. It saves the file as invoice.pdf and opens the viewer with request code 2354.
 */
package nl.elmeno.tmobile.my.pdf;

import java.net.HttpURLConnection;

import nl.elmeno.tmobile.capi.impl.core.CapiTools;
import nl.elmeno.tmobile.my.activity.MainActivity;

public class InvoicePdfAsyncTask extends AbstractPdfAsyncTask {
    public InvoicePdfAsyncTask(MainActivity activity) {
        super(activity);
    }

    @Override
    final void configureConnection(HttpURLConnection urlConnection) {
        MainActivity activity = getActivity();
        // With no activity there is no session to read, so the request is sent without the header.
        // The base task then returns null anyway when it also finds no activity.
        if (activity == null) {
            return;
        }
        // CapiTools turns the raw access token into the header value.
        urlConnection.addRequestProperty(
                "Authorization",
                CapiTools.getAuthorizationHeader(activity.appController.capiSession.currentToken.accessToken)
        );
    }

    @Override
    final String getFileName() {
        return "invoice.pdf";
    }

    @Override
    final int getRequestCode() {
        return 2354;
    }
}

/*
 * Downloads a PDF on a background thread and then opens it in an external viewer. doInBackground
 * fetches the URI and saves the bytes under the app's files directory in a pdf folder. Subclasses
 * supply the connection setup, the file name and the request code. onPostExecute dismisses the
 * progress dialog, turns the file into a content URI through FileProvider and launches an
 * ACTION_VIEW intent. If no app can handle the PDF, it shows a toast instead. The activity is held
 * weakly; when it is gone, the download returns null and nothing is shown.
 */
package nl.elmeno.tmobile.my.pdf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URI;

import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.android.legacy.util.FileTools;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.activity.MainActivity;

public abstract class AbstractPdfAsyncTask extends AsyncTask<URI, Integer, File> {

    /**
     * Passed to FileProvider.getUriForFile, which throws IllegalArgumentException unless the app
     * declares a provider with this authority.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "nl.elmeno.tmobile.my.fileprovider";

    /**
     * A weak reference, so a running download does not keep a finished activity in memory. Every
     * use must allow for null.
     */
    WeakReference<MainActivity> activityRef;

    public AbstractPdfAsyncTask(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public final MainActivity getActivity() {
        return activityRef.get();
    }

    @Override
    protected File doInBackground(URI... uris) {
        return downloadPdf(uris);
    }

    abstract String getFileName();

    /**
     * Only the first URI is used. Any IOException from connecting, reading or writing is
     * swallowed, so failure shows up as a null result.
     */
    private File downloadPdf(URI... uris) {
        File result = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) uris[0].toURL().openConnection();
            configureConnection(urlConnection);

            try {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                MainActivity activity = getActivity();
                // The activity is checked after the connection is opened. If it is gone, the
                // method returns null, and the finally block still disconnects.
                if (activity == null) return null;
                File pdfPath = new File(activity.getFilesDir(), "pdf");
                if (!pdfPath.exists()) pdfPath.mkdir();
                // The file name is fixed per subclass. The false flag below truncates the file, so
                // each download replaces the previous one.
                File pdfFile = new File(pdfPath, getFileName());

                FileTools.copyStream(in, new FileOutputStream(pdfFile, false));

                result = pdfFile;

            } finally {
                // Runs on success, on the early null return and on an exception, so the connection
                // is always released.
                if (urlConnection != null) urlConnection.disconnect();
            }

        } catch (IOException e) {}

        return result;
    }

    abstract void configureConnection(HttpURLConnection urlConnection);

    abstract int getRequestCode();

    @Override
    protected void onPostExecute(File file) {
        // The dialog may no longer be attached, which raises IllegalArgumentException. That case
        // is ignored so the rest of the method still runs.
        try {
            Dialogs.dismissDialog();
        } catch (IllegalArgumentException ignore) {
        }

        final MainActivity activity = getActivity();
        // A null file means the download failed or the activity was gone. In both cases the dialog
        // is dismissed and nothing else happens.
        if (file != null && file.exists() && activity != null) {

            final Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
            uri.toString();
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                // Lets the viewer app read the content URI even though the file is private to this
                // app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // The subclass request code lets the activity tell which PDF viewer returned a
                    // result.
                    getActivity().startActivityForResult(intent, getRequestCode());
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles application/pdf.
                    View customView = getActivity().getLayoutInflater().inflate(R.layout.toast_image, null);
                    Dialogs.showViewToast(getActivity(), customView, R.string.error_view_pdf);
                }


            } else {
                View customView = getActivity().getLayoutInflater().inflate(R.layout.toast_image, null);
                Dialogs.showViewToast(getActivity(), customView, R.string.error_open_pdf);
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        try {
            Dialogs.dismissDialog();
        } catch (IllegalArgumentException ignore) {
        }
    }
}

/*
 * Resolves a content Uri to a file-system path through the media DATA column, and copies an image
 * from a content provider or a URL into one fixed temporary file, returning its absolute path.
 * Both methods fall back rather than throw: getFilePath returns the Uri's own path, and
 * downloadImage returns null.
 */
package nl.elmeno.android.legacy.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@Deprecated
public class MediaTools {
    public static String getFilePath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // A null cursor or any error falls back to uri.getPath(); the cursor is closed in
            // finally either way.
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index =
                        cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Only the first row is read.
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } else {
                return uri.getPath();
            }
        } catch( Exception ex ) {
            ex.toString();
            return uri.getPath();
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }
    }

    public static String downloadImage( Context context, Uri uri ) {
        File directory;
        // Uses a hidden folder on mounted external storage, otherwise the app cache directory.
        if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
            directory = new File( Environment.getExternalStorageDirectory(), ".OCFL311" );
        } else {
            directory = context.getCacheDir();
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // Every call writes the same file name, so each download overwrites the previous one.
        String filename = "image_file_tmp";
        File outputFile = new File( directory, filename );
        String filePath = null;
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection httpConn = null;

        try {
            String urlStr = uri.toString();
            // URIs with this provider prefix are opened through the ContentResolver; anything else
            // must parse as a URL and is fetched over a connection that follows redirects. A URL
            // whose connection is not HTTP fails the cast, and the method returns null.
            if ( urlStr.startsWith( "content://com.google.android." ) ) {
                ContentResolver cr = context.getContentResolver();
                in = cr.openInputStream( uri );
            } else {
                URL requestedUrl = new URL( urlStr );
                httpConn = (HttpURLConnection) requestedUrl.openConnection();
                httpConn.setDoInput(true);
                httpConn.setInstanceFollowRedirects(true);
                httpConn.setDefaultUseCaches(false);
                httpConn.connect();
                in = httpConn.getInputStream();
            }
            out = new FileOutputStream( outputFile );
            byte[] buf = new byte[ 1024 ];
            int len;
            // Copies in 1 KB chunks until read reports the end of the stream.
            while ( (len = in.read( buf ) ) > 0) {
                out.write( buf, 0, len );
            }
            out.close();
            // The path is set only after a full copy, so any failure returns null.
            filePath = outputFile.getAbsolutePath();
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            // Streams and connection are released whether or not the copy succeeded.
            try {
                if ( out != null ) {
                    out.close();
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            try {
                if ( in != null ) {
                    in.close();
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            if ( httpConn != null ) {
                httpConn.disconnect();
            }
        }

        return filePath;
    }
}

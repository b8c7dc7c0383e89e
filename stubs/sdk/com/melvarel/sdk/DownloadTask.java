/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Image download: the stand-in makes no network calls, so only local files (a path or a file:
 * address) give an image; anything else gives null, which the callers handle.
 */
package com.melvarel.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class DownloadTask {
    public DownloadTask() {
    }

    /** Returns the image of the first address, or null. */
    public Bitmap download(String... urls) {
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return null;
        }
        Uri uri = Uri.parse(urls[0]);
        String path = uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : null;
        if (path == null) {
            SMLog.d("SM_SDK", "No download in the stand-in: " + urls[0]);
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}

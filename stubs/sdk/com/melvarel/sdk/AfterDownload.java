/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Receives a downloaded image, or null.
 */
package com.melvarel.sdk;

import android.graphics.Bitmap;

public interface AfterDownload {
    void onAfterDownload(Bitmap image);
}

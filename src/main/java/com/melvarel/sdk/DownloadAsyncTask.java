/*
 * Fetches a Bitmap on AsyncTask's background thread through a lazily created DownloadTask, then
 * passes it to the AfterDownload delegate on the UI thread.
 */
package com.melvarel.sdk;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class DownloadAsyncTask extends AsyncTask<String, Void, Bitmap>
{
    private final int ImageURL = 0;
    private AfterDownload delegate = null;
    public DownloadTask downloadTask;

    public DownloadAsyncTask(AfterDownload delegate){
        this.delegate = delegate;
    }

    @Override
    public Bitmap doInBackground(String... urls) {
        return getDownloadTask().download(urls);
    }

    /**
     * Builds the DownloadTask on the first call and reuses it after that; if the public field was
     * assigned beforehand, that instance is used instead.
     */
    public DownloadTask getDownloadTask() {
        if (this.downloadTask == null) {
            this.downloadTask = new DownloadTask();
        }
        return this.downloadTask;
    }

    @Override
    public void onPostExecute(Bitmap result) {
        this.delegate.onAfterDownload(result);
    }


}

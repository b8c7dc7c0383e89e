package storage;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import bundle.WatchBundle;
import model.Account;

/** Reads the watch's data from the backend. */
public interface Repository {
    /** The bundles of the account's first line, read with its bearer token (blocks: call it off the main thread). */
    List<WatchBundle> getBundles(Context context, Account account) throws IOException;
}

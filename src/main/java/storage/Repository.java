package storage;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import bundle.WatchBundle;
import model.Account;
import nl.elmeno.tmobile.capi.model.resource.BaseResource;

/** Reads the watch's data from the backend. */
public interface Repository {
    /** The bundle status of the account's first line: a PostpaidBundleStatus or a PrepaidBundleStatus, as the account says, or null when the account has no line (blocks: call it off the main thread). */
    BaseResource getBundleStatus(Context context, Account account) throws IOException;

    /** The bundles of the account's first line (postpaid ones in their sort order), one page each, from its bundle status read with its bearer token (blocks: call it off the main thread). */
    List<WatchBundle> getBundles(Context context, Account account) throws IOException;
}

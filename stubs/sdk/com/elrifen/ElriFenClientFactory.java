/*
 * Stand-in (stubs/sdk) for the personalisation and banner SDK, which no registry serves.
 * Hands out the one client of the process.
 */
package com.elrifen;

import android.content.Context;

import com.elrifen.impl.ElriFenClientImpl;

public final class ElriFenClientFactory {
    private static ElriFenClientImpl instance;

    private ElriFenClientFactory() {
    }

    public static synchronized ElriFenClient getInstance(Context context) {
        if (instance == null) {
            instance = new ElriFenClientImpl(context.getApplicationContext());
        }
        return instance;
    }
}

package nl.elmeno.tmobile.my;

import android.content.ComponentName;
import android.net.Uri;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;

import android.support.wearable.complications.ProviderUpdateRequester;

import watch.AccountFactory;

import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import nl.elmeno.tmobile.my.complication.CallingComplication;
import nl.elmeno.tmobile.my.complication.CostComplication;
import nl.elmeno.tmobile.my.complication.DataComplication;
import nl.elmeno.tmobile.my.complication.DayComplication;

import model.Account;

import di.AppContainer;

import logging.Logger;

/**
 * Receives account data sent by the phone over the Wearable data layer,
 * stores it on the watch and then asks all complications to update.
 *
 * @see WearableListenerService
 * @see DataEventBuffer
 * @see DataMapItem
 */
public final class MessageService extends WearableListenerService {
    private static final String TAG = "MessageService";

    public static final Companion companion = new Companion(null);
    /**
     * A ComponentName is built for each of the four complication classes and an update of all of
     * its complications is requested for it; a complication class left out of this array is not reached from here.
     */
    private void updateComplications() {
        Class[] complications = new Class[]{CallingComplication.class,
                CostComplication.class, DataComplication.class, DayComplication.class};
        for (Class complication: complications) {
            ComponentName componentName = new ComponentName(getApplicationContext(), complication);
            (new ProviderUpdateRequester(getApplicationContext(), componentName)).requestUpdateAll();
        }
    }

    /**
     * Each event in the buffer whose path is /tmnl/watch/account is handled in turn, so several
     * such events store one after another and the last one stays. Complications are updated once
     * per event. Events with other paths are ignored.
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Iterator iterator = dataEvents.iterator();

        while (iterator.hasNext()) {
            DataEvent event = (DataEvent) iterator.next();
            Uri uri = event.getDataItem().getUri();
            Intrinsics.checkNotNullExpressionValue(uri, "event.dataItem.uri");
            if (Intrinsics.areEqual("/tmnl/watch/account", uri.getPath())) {
                Logger.info(TAG, "Received message for ACCOUNT_PATH");
                DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                Intrinsics.checkNotNullExpressionValue(dataMap, "fromDataItem(event.dataItem).dataMap");
                // DataMap returns null for a missing string key and false for a missing boolean
                // key. When the factory returns null, the stored account is cleared rather than
                // kept, so the watch drops the old account.
                Account account = AccountFactory.create(dataMap.getString("bearer"), dataMap.getString("scope"), dataMap.getString("type"), dataMap.getBoolean("postpaid"));
                if (account != null)
                    AppContainer.instance.getDependencies().getStore().setAccount(account);
                else
                    AppContainer.instance.getDependencies().getStore().clearAccount();
                updateComplications();
            }
        }
    }

    /**
     * Has no members; its single instance is the static field companion.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

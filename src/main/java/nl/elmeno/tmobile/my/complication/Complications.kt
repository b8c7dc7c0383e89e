package nl.elmeno.tmobile.my.complication

import android.app.Service
import android.content.Intent
import android.os.IBinder

// The watch's four complication providers (calling, cost, data, day), declared in the watch's manifest; the
// message service asks each to update when the phone's account comes in. What each shows on a watch face is not
// in the tree, so they serve no data yet.

class CallingComplication : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}

class CostComplication : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}

class DataComplication : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}

class DayComplication : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}

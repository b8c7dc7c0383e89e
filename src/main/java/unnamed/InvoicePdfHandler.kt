package unnamed

import nl.elmeno.tmobile.my.activity.MainActivity

class InvoicePdfHandler(activity: MainActivity?) : DocumentHandler(activity) {
    override fun requestCode(): Int {
        // Results for this handler are told apart by this request code.
        return 2354
    }

    override fun fileName(): String {
        return "invoice.pdf"
    }

    override fun shouldShare(): Boolean {
        return true
    }

    override fun shouldOpen(): Boolean {
        return true
    }

    companion object
}

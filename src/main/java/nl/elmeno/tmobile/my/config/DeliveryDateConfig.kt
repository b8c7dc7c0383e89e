package nl.elmeno.tmobile.my.config

/** The remote setting of the overview's delivery-date link: shown or not, and its date (yyyy-MM-dd). */
data class DeliveryDateConfig(val isEnabled: Boolean, val date: String)

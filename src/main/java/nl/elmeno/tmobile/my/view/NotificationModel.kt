package nl.elmeno.tmobile.my.view

import unnamed.Producer
import unnamed.TextAction
import unnamed.TextResolver
import unnamed.UnitObject

/**
 * Every field but type may be null. The message is read only through getMessage.
 */
class NotificationModel(val type: NotificationView.NotificationItem,
                                      private val message: TextResolver?,
                                      val title: TextResolver?,
                                      val link: TextAction?,
                                      val dismissAction: Producer<UnitObject>?) {
    fun getMessage(): TextResolver? = message
}

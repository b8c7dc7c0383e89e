/*
 * Holds one notification's type, title, message, optional link and optional dismiss action; the
 * message is private and is read only through getMessage().
 */
package nl.elmeno.tmobile.my.view

import unnamed.TextAction
import unnamed.TextResolver

class NotificationModel(val type: NotificationView.NotificationItem,
                                      private val message: TextResolver?,
                                      val title: TextResolver?,
                                      val link: TextAction?,
                                      val dismissAction: (() -> Unit)?) {
    fun getMessage(): TextResolver? = message
}

/*
 * An interface for binding data to the email-sent layout; its factory returns a binder whose bind
 * does nothing.
 */
package nl.elmeno.tmobile.my.forgotpassword.emailsent

import unnamed.EmailSentBinding

interface ViewBinder {

    fun bind(view: EmailSentBinding)

    companion object factory {
        fun create(): ViewBinder = NoOpViewBinder()
    }

    class NoOpViewBinder: ViewBinder {
        override fun bind(view: EmailSentBinding) {

        }

    }
}

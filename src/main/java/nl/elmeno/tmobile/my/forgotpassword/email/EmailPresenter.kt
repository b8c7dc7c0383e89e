package nl.elmeno.tmobile.my.forgotpassword.email

import unnamed.EmailView

/**
 * The [EmailPresenter] that allows for recovery of an account when forgotten based on email
 * address.
 */

internal interface EmailPresenter {

    object Factory {
        /**
         * Always returns an EmptyPresenter, whose attach ignores the view.
         */
        fun create(): EmailPresenter = EmailPresenter.EmptyPresenter()
    }

    class EmptyPresenter : EmailPresenter {
        override fun attach(view: EmailView) {
            //no op
        }
    }

    fun attach(view: EmailView)

    companion object {
        /**
         * The [Factory] to use to create presenter instances.
         */
        val FACTORY = Factory
    }
}

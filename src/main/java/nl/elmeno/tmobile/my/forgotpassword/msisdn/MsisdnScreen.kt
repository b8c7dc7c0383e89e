package nl.elmeno.tmobile.my.forgotpassword.msisdn

import io.reactivex.rxjava3.core.Completable
import unnamed.KeyboardVisibilityDetector
import unnamed.MsisdnScreenImpl
import unnamed.MsisdnState
import unnamed.MsisdnView

interface MsisdnScreen {

    fun render(view: MsisdnView, state: MsisdnState)

    /**
     * Returns a Completable that is tied to the view and keyboard-visibility detector given; the
     * detector is null while the page is paused.
     */
    fun createPresenter(
        view: MsisdnView,
        ref: KeyboardVisibilityDetector?,
        animated: Boolean,
        state: MsisdnState,
    ): Completable

    fun getRefBuilder(view: MsisdnView): KeyboardVisibilityDetector.VisibilityListener

    companion object Factory {
        /**
         * Each call returns a new MsisdnScreenImpl.
         */
        fun create(): MsisdnScreen {
            return MsisdnScreenImpl()
        }
    }
}

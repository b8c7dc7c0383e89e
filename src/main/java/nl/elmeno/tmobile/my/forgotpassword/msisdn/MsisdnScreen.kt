package nl.elmeno.tmobile.my.forgotpassword.msisdn

import io.reactivex.rxjava3.core.Completable
import unnamed.KeyboardVisibilityDetector
import unnamed.MsisdnScreenImpl
import unnamed.MsisdnState
import unnamed.MsisdnBinding

interface MsisdnScreen {

    fun render(view: MsisdnBinding, state: MsisdnState)

    /**
     * Returns a Completable that is tied to the view and keyboard-visibility detector given; the
     * detector is null while the page is paused.
     */
    fun createPresenter(
        view: MsisdnBinding,
        ref: KeyboardVisibilityDetector?,
        animated: Boolean,
        state: MsisdnState,
    ): Completable

    fun getRefBuilder(view: MsisdnBinding): KeyboardVisibilityDetector.VisibilityListener

    companion object Factory {
        /**
         * Each call returns a new MsisdnScreenImpl.
         */
        fun create(): MsisdnScreen {
            return MsisdnScreenImpl()
        }
    }
}

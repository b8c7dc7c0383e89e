/*
 * Lets purchase dialogs attach a close listener to their layout and apply their keepOpen state
 * through one interface; the companion creates a PopUpBinder.
 */
package nl.elmeno.tmobile.my.fragment.main.buy.template

import android.view.View
import unnamed.BindingWrapper
import unnamed.PopUpBinder

interface TemplateRenderer {

    fun bindListeners(binding: BindingWrapper, closeListener: View.OnClickListener)

    fun applyState(binding: BindingWrapper, keepOpen: Boolean)

    companion object Companion {
        fun createRenderer(): TemplateRenderer {
            return PopUpBinder()
        }
    }
}

/*
 * Drives the popup template's state. While loading, the close button is disabled. Otherwise the
 * binding is set to state 1 and the progress view found in the root starts loading. Clicks on the
 * close button go to the supplied listener.
 */
package unnamed

import android.view.View
import java.util.concurrent.TimeUnit
import nl.elmeno.tmobile.my.fragment.main.buy.template.TemplateRenderer
import nl.elmeno.tmobile.my.view.PopUpProgressView

class PopUpBinder : TemplateRenderer {
    val delayMillis: Long = TimeUnit.SECONDS.toMillis(4)

    override fun applyState(binding: TemplateBinding, loading: Boolean) {
        if(loading){
            binding.closeButton().isEnabled = false
        } else {
            binding.setState(1)

            binding.root.findViewById<PopUpProgressView>(R.id.popUpProgressView).startLoading()
        }
    }

    override fun bindListeners(binding: TemplateBinding, closeListener: View.OnClickListener) {
        binding.closeButton().setOnClickListener(closeListener)
    }
}

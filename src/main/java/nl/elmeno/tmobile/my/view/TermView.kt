/*
 * Shows one terms entry whose checkbox image is bound through TermViewBinding to a TermItem. A
 * checkbox click flips the model's accepted flag, sets the checked or unchecked drawable state and
 * passes the new value to onChange. setModel syncs the image with a new model, and refreshState
 * switches an unaccepted item to the accepted state set.
 */
package nl.elmeno.tmobile.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import unnamed.StateIds
import unnamed.TermViewBinding

class TermView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    class TermItem(
        val title: String,
        val description: String,
        val url: String,
        isAccepted: Boolean,
        val onChange: (Boolean) -> Unit
    ) {
        /**
         * Mutable so the checkbox can change it; the starting value comes from isAccepted.
         */
        var accepted: Boolean = isAccepted
    }

    private val binding = TermViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val checkedEnabledStates = intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled)
    private val enabledStates = intArrayOf(android.R.attr.state_enabled)
    /**
     * Three fixed drawable state sets: checked and enabled, enabled only, and the custom accepted
     * state.
     */
    private val acceptedStates = intArrayOf(StateIds.accepted)

    init {
        init()
    }

    fun init() {
        orientation = LinearLayout.VERTICAL
        binding.checkbox.setOnClickListener(this::onCheckboxClick)
    }

    private fun onCheckboxClick(view: View) {
        // With no model, the safe call gives null, which is not equal to false, so the else branch
        // runs. It updates no model and calls no callback, but still sets the image to enabled
        // only.
        if(binding.model?.accepted == false) {
            binding.model?.accepted = true
            binding.checkbox.setImageState(checkedEnabledStates, false)
            binding.model?.onChange?.invoke(true)
        } else {
            binding.model?.accepted = false
            binding.checkbox.setImageState(enabledStates, false)
            binding.model?.onChange?.invoke(false)
        }
    }

    fun refreshState() {
        // Acts only when a model is bound and not accepted, and swaps in the accepted state set.
        if(binding.model?.accepted == false) {
            binding.checkbox.setImageState(acceptedStates, false)
        }
    }

    fun setModel(model: TermItem?) {
        binding.model = model
        // A null model shows the enabled-only state, the same as an unaccepted item.
        binding.checkbox.setImageState(if(model?.accepted == true) checkedEnabledStates else enabledStates, false)
    }
}

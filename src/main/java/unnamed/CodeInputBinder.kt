/*
 * Binds the code-entry variant of a subscription verification screen. setContent copies each text
 * and setting from a VerificationType into the binding, and builds the title addition from the
 * msisdn and this class's string resource. resetInput returns the confirm button and the code
 * field to their initial look and shows an optional message. createLoadingListener gives each
 * binding a new keyboard listener, which hides the header and title while the keyboard is open and
 * shows them again when it closes.
 */
package unnamed

import android.view.View
import androidx.core.content.ContextCompat

class CodeInputBinder : ErrorMapper {
    override fun getLayoutId(): Int = R.layout.code_input

    fun getTitleAdditionResId(): Int = R.string.code_input_title_addition
    override fun getPlaceholderId(): Int = R.layout.code_input_placeholder

    override fun setContent(binding: SubscriptionVerificationBinding, texts: VerificationType, msisdn: String) {
        TextFormatter.setText(binding.title, texts.title())
        TextFormatter.setText(binding.titleAddition, texts.titleAddition(msisdn, getTitleAdditionResId()))

        binding.infoGroup.visibility = texts.infoVisibility()

        binding.inputCode.also { input ->
            BoxInputFieldBinder.setLabel(input, texts.inputLabel())
            BoxInputFieldBinder.setDescription(input, texts.inputDescription())

            input.hintVisibility = texts.hintVisibility()
            // Limits how many characters the code field accepts, as the verification type decides.
            input.maxLength = texts.maxLength()
        }
    }

    override fun resetInput(binding: SubscriptionVerificationBinding, message: TextResolver?) {
        binding.btnConfirm.reset()

        binding.inputCode.apply {
            hintView.setTextColor(ContextCompat.getColor(hintView.context, R.color.code_input_hint))
            BoxInputFieldBinder.setMessage(this, message)
        }
    }

    override fun createLoadingListener(binding: SubscriptionVerificationBinding): KeyboardVisibilityDetector.VisibilityListener =
        VisibilityListener(binding)

    private class VisibilityListener(private val binding: SubscriptionVerificationBinding) : KeyboardVisibilityDetector.VisibilityListener {
        override fun onKeyboardVisibilityChanged(open: Boolean) {
            if (open) {
                binding.header.visibility = View.GONE
                binding.title.visibility = View.GONE
            } else {
                binding.header.visibility = View.VISIBLE
                binding.title.visibility = View.VISIBLE
            }
        }
    }
}

package unnamed

import android.view.View
import androidx.core.content.ContextCompat

class CodeInputBinder : InputContentBinder<CodeInputBinding> {
    override fun getLayoutId(): Int = R.layout.code_input

    fun getTitleAdditionResId(): Int = R.string.code_input_title_addition
    override fun getPlaceholderId(): Int = R.layout.code_input_placeholder

    /**
     * All text and visibility values come from texts. msisdn is used only for the title addition.
     */
    override fun setContent(binding: CodeInputBinding, texts: CodeInputTexts, msisdn: String) {
        TextFormatter.bindText(binding.title, texts.title())
        TextFormatter.bindText(binding.titleAddition, texts.titleAddition(msisdn, getTitleAdditionResId()))

        binding.infoGroup.visibility = texts.infoVisibility()

        binding.inputCode.also { input ->
            BoxInputFieldBinder.setLabel(input, texts.inputLabel())
            BoxInputFieldBinder.setDescription(input, texts.inputDescription())

            input.hintVisibility = texts.hintVisibility()
            // Sets how many characters the box input accepts.
            input.maxLength = texts.maxLength()
        }
    }

    /**
     * Clears the status view, restores the default hint colour and replaces the field message. A
     * null message is passed on unchanged.
     */
    override fun resetInput(binding: CodeInputBinding, message: TextResolver?) {
        binding.statusView.reset()

        binding.inputCode.apply {
            hintView.setTextColor(ContextCompat.getColor(hintView.context, R.color.code_input_hint))
            BoxInputFieldBinder.setMessage(this, message)
        }
    }

    override fun createLoadingListener(binding: CodeInputBinding): KeyboardVisibilityDetector.VisibilityListener =
        VisibilityListener(binding)

    private class VisibilityListener(private val binding: CodeInputBinding) : KeyboardVisibilityDetector.VisibilityListener {
        // The header and title are hidden while the keyboard is open and shown again when it
        // closes.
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

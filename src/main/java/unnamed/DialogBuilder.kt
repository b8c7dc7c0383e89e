/*
 * Builds and fills an Android dialog with no title bar that cannot be cancelled, from an optional
 * icon, a title, a subtitle and up to three text buttons. show creates and shows the Dialog first,
 * then calls fillDialog. fillDialog inflates the general dialog layout through data binding, sets
 * the icon and texts, binds each button with bindButton, and only then sets the inflated root as
 * the content view. Every button click runs that button's optional action and then dismisses the
 * dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

class DialogBuilder(
    private val icon: Int?,
    private val title: SubscriptionLabel?,
    private val subTitle: SubscriptionLabel? = null,
    private val primaryButton: DialogButton? = null,
    private val secondaryButton: DialogButton? = null,
    private val tertiaryButton: DialogButton? = null,
) {
    /**
     * Unlike the primary constructor, this one requires a non-null primaryButton; a null title or
     * subtitle stays null instead of being wrapped in CharText.
     */
    constructor(
        icon: Int?,
        title: CharSequence?,
        subTitle: CharSequence?,
        primaryButton: DialogButton,
        secondaryButton: DialogButton? = null,
        tertiaryButton: DialogButton? = null,
    ) : this(
        icon,
        title?.let { CharText(it) },
        subTitle?.let { CharText(it) },
        primaryButton,
        secondaryButton,
        tertiaryButton
    )

    private fun onButtonClick(button: DialogButton?, dialog: Dialog, view: View) {
        button?.onClick?.invoke()
        dialog.dismiss()
    }

    fun fillDialog(dialog: Dialog) {
        val binding: DialogBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(dialog.context),
                UiLayoutIds.generalDialog,
                /* parent = */ null,
                /* attachToParent = */ false,
            )

        this.icon?.let {
            binding.dialogIcon.setImageResource(it)
            binding.dialogIcon.visibility = View.VISIBLE
        } ?: run {
            binding.dialogIcon.visibility = View.GONE
            val params = binding.dialogTitle.layoutParams as ConstraintLayout.LayoutParams
            val marginTopDP = 48
            params.setMargins(0, Dimension.DimensionDp.dpToPx(dialog.context, marginTopDP), 0, 0)
            binding.dialogTitle.layoutParams = params
        }

        binding.dialogTitle.setStyledText(title)
        binding.dialogSubtitle.setStyledText(subTitle)

        // A primary button without a click action still gets a button that just dismisses the dialog
        val primary = if (primaryButton?.onClick == null) {
            // When primaryButton itself is null, this copy also has null text, so bindButton hides
            // it and its separator.
            DialogButton(primaryButton?.text, null, null)
        } else {
            primaryButton
        }
        bindButton(dialog, primary, binding.primaryButton, binding.firstSeparator)

        bindButton(dialog, secondaryButton, binding.secondaryButton, binding.secondSeparator)

        bindButton(dialog, tertiaryButton, binding.tertiaryButton, binding.thirdSeparator)

        if (TmobileBrand.isTmobile) {
            // Any exception here is logged under the DialogBuilder tag, and filling continues with
            // the background and content view.
            try {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            } catch (e: Exception) {
                CrashlyticsLogger.debugThrowable("DialogBuilder", "", e)
            }
            dialog.window?.setBackgroundDrawableResource(R.drawable.transparent)
        }
        // Set last, so the window receives a layout whose icon, texts and buttons are already
        // bound.
        dialog.setContentView(binding.root)
    }

    fun bindButton(
        dialog: Dialog,
        button: DialogButton?,
        view: TextView,
        separator: View
    ) {
        val buttonText = button?.text?.label(view.context)
        view.text = buttonText

        val textColor = button?.textColor
        // A color resource id of 0 counts as no color, so the text keeps the layout's default
        // color.
        if (textColor != null && textColor != 0) {
            view.setTextColor(ContextCompat.getColor(view.context, textColor))
        }

        // The label decides visibility: a null button or null text hides both the button and its
        // separator.
        view.visibility = if (buttonText != null) View.VISIBLE else View.GONE
        // For a null button, a click only dismisses the dialog.
        view.setOnClickListener {
            onButtonClick(button, dialog, it)
        }
        separator.visibility = if (buttonText == null) View.GONE else View.VISIBLE
    }

    /**
     * Returns the Dialog, or null if showing it throws BadTokenException; the content is filled in
     * only after show, on a window that is already visible.
     */
    fun show(context: Context) = try {
        Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            show()
            fillDialog(this)
        }
    } catch (e: WindowManager.BadTokenException) {
        null
    }
}

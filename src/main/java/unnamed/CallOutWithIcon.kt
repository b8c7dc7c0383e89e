/*
 * A list item that fills a callout layout with an optional icon, a title, a subtitle and one of
 * two buttons, and sends button clicks to a listener. Fields equal to -1 mean "not set", and
 * bindItem leaves the matching view untouched in that case. A set titleColor also switches the
 * visible button from primary to secondary.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.databinding.ViewDataBinding

data class CallOutWithIcon(
  @DrawableRes val icon: Int = -1,
  val title: TextResolver,
  val subtitle: TextResolver,
  val showButton: Boolean,
  val destination: Any?,
  val buttonText: TextResolver? = null,
  @ColorInt val titleColor: Int = -1,
  @ColorInt val subtitleColor: Int = -1,
) : BindingItem<CallOutWithIcon, ItemCallOutBinding>() {

  override val viewHolderFactory: ItemFactory<CallOutWithIcon, ItemCallOutBinding>
    get() = CallOutViewHolderFactory.Instance

  override fun bindClickListener(
    binding: ItemCallOutBinding,
    listener: (Any, ViewDataBinding, Int) -> Unit,
    @IntRange(from = 0) position: Int,
  ) {
    // Both buttons report the same destination, binding and position; when destination is null a
    // click does nothing.
    binding.primaryButton.setOnClickListener {
      destination?.let { listener(it, binding, position) }
    }

    binding.secondaryButton.setOnClickListener {
      destination?.let { listener(it, binding, position) }
    }
  }

  override fun bindItem(binding: ItemCallOutBinding, @IntRange(from = 0) position: Int): ItemCallOutBinding {
    // With no icon the view keeps whatever drawable a reused binding already had.
    if (icon != -1) {
      binding.icon.setImageDrawable(ContextCompat.getDrawable(binding.context, icon))
    }

    // The primary button follows showButton on every bind.
    binding.primaryButton.visibility = if (showButton) View.VISIBLE else View.GONE

    // A null buttonText leaves the button's current text in place.
    if (buttonText != null) {
      binding.primaryButton.text = buttonText.resolve(binding.context)
    }

    binding.title.text = title.resolve(binding.context)
    binding.subtitle.text = subtitle.resolve(binding.context)

    // A set titleColor hides the primary button even when showButton is true and shows the
    // secondary one instead. Example: showButton = true with titleColor = Color.RED leaves only
    // secondaryButton visible.
    if (titleColor != -1) {
      binding.title.setTextColor(titleColor)

      binding.primaryButton.visibility = View.GONE
      binding.secondaryButton.visibility = View.VISIBLE
    } else {
      binding.secondaryButton.visibility = View.GONE
    }

    if (subtitleColor != -1) {
      binding.subtitle.setTextColor(subtitleColor)
    }

    return binding
  }
}

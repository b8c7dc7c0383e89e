/*
 * List item that binds a warning callout into a compose view. The callout has a fixed title, and
 * its message is the given resource formatted with the cost. Equality, hashing and text cover both
 * values.
 */
package unnamed

import androidx.annotation.StringRes

class OutOfBundleCostWarningModel(
    val outOfBundleCost: Int,
    @StringRes val message: Int
) : BindingItem<OutOfBundleCostWarningModel, OutOfBundleCostWarningBinding>() {

  override fun bindItem(binding: OutOfBundleCostWarningBinding, position: Int): OutOfBundleCostWarningBinding {
    binding.composeView.setContent {
      // The close button uses NoOpBooleanHandler, so closing the callout triggers nothing here.
      Callouts(
        CallOutItem(
          title = ErrorResult(StringIds.outOfBundleCostTitle),
          message = FormattedText(
            ErrorResult(message),
            CharText(formatCost(outOfBundleCost))
          )
        ),
        closeButtonClick = NoOpBooleanHandler
      )
    }
    return binding
  }

  override val viewHolderFactory: DefaultTypeAdapter
    get() = DefaultTypeAdapter

  override fun toString(): String {
    return "OutOfBundleCostWarning(outOfBundleCost=${this.outOfBundleCost}, message=${this.message})"
  }

  override fun hashCode(): Int {
    // Hash mixes cost then message with factor 31, matching the two fields equals compares.
    var result = outOfBundleCost.hashCode()
    result = 31 * result + message.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OutOfBundleCostWarningModel) return false

    if (outOfBundleCost != other.outOfBundleCost) return false
    if (message != other.message) return false
    return true
  }

}

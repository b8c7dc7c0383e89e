package unnamed

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mtm.feature.subscriptionchange.ChangeSubscriptionModel

/**
 * Builds the change screen's model on the session's resources, with the text paint and the
 * bullet measures of the customer benefits list taken from the screen's context.
 */
internal class ChangeSubscriptionViewModelFactory(
    private val context: Context,
    private val capiResources: CapiResources,
    private val exVat: Boolean,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ChangeSubscriptionModel::class.java)) {
            // The TextView is never shown; it only supplies the paint of the list's text.
            val paint = TextView(context).apply { TextViewCompat.setTextAppearance(this, R.style.ProductTitle) }.paint
            val resources = context.resources
            return ChangeSubscriptionModel(
                capiResources,
                exVat,
                paint,
                resources.getDimensionPixelSize(R.dimen.change_subscription_bullet_margin),
                resources.getDimensionPixelSize(R.dimen.change_subscription_bullet_size),
                ContextCompat.getColor(context, R.color.product_row_text),
            ) as T
        }
        throw IllegalArgumentException("ViewModel not found")
    }
}

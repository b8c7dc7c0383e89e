/*
 * Maps an AccountType, optionally overridden by a RatePlanType, to a rate plan title and an icon
 * resource. A FOURG_HOME rate plan type takes precedence over the account type in both mappings.
 * Because each inner when is an exhaustive expression, adding an AccountType value means updating
 * both of them.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object RatePlanMapper {

    fun AccountType.getRatePlanTitle(ratePlanType: RatePlanType? = null): TextResolver {
        return when {
            ratePlanType == RatePlanType.FOURG_HOME -> StringResource(R.string.rate_plan_title_fourg_home)
            else -> when (this) {
                // POSTPAID and THUIS share a title, although they have different icons below.
                AccountType.POSTPAID, AccountType.THUIS -> StringResource(R.string.rate_plan_title_postpaid)
                AccountType.PREPAID -> StringResource(R.string.rate_plan_title_prepaid)
                AccountType.FOURG_HOME -> StringResource(R.string.rate_plan_title_fourg_home)
                AccountType.SIM_ONLY -> StringResource(R.string.rate_plan_title_sim_only)
                // UNKNOWN gets an empty product name instead of a string resource.
                AccountType.UNKNOWN -> ProductName("")
            }
        }
    }

    fun AccountType.getRatePlanIcon(context: Context, ratePlanType: RatePlanType?): Drawable? {
        // Returns null without touching the context when no icon resource applies, for example for
        // UNKNOWN.
        val res = getRatePlanIconRes(ratePlanType) ?: return null
        return ContextCompat.getDrawable(context, res)
    }


    /**
     * Unlike getRatePlanIcon, this lets ratePlanType default to null.
     */
    fun AccountType.getRatePlanIconRes(ratePlanType: RatePlanType? = null): Int? =
        when {
            ratePlanType == RatePlanType.FOURG_HOME -> R.drawable.ic_rate_plan_fourg_home
            else -> when (this) {
                AccountType.POSTPAID -> R.drawable.ic_rate_plan_postpaid
                AccountType.PREPAID -> R.drawable.ic_rate_plan_prepaid
                AccountType.FOURG_HOME -> R.drawable.ic_rate_plan_fourg_home
                AccountType.SIM_ONLY -> R.drawable.ic_rate_plan_sim_only
                AccountType.THUIS -> R.drawable.ic_rate_plan_thuis
                AccountType.UNKNOWN -> null
            }
        }
}

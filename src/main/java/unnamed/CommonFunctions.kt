package unnamed

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.MaterialToolbar
import java.util.ArrayList
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days

/**
 * Creates a view for when a user has no subscriptions to choose from.
 *
 * @param context the context used for accessing resources
 * @param destinationList the list of destinations to be used for the choices
 * @param onClick the action taken when a choice is taken
 */
@Composable
fun EmptySubscriptionView(
    context: Context?,
    destinationList: ArrayList<Destination> = ArrayList<Destination>(),
    onClick: (Destination) -> Unit
) {
    // With a null context the message is empty and the cards still show.
    val topMessage = context?.getString(R.string.empty_subscription_message).orEmpty()
    Column(modifier = Modifier.padding(top = Dimens.sectionPadding)) {
        Text(
            text = topMessage,
            style = AppTypography.bodyLargeMedium.copy(color = LocalAppColors.current.primaryText)
        )
        Row(
            modifier = Modifier.padding(top = Dimens.rowPadding).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each card takes its entry of destinationList when tapped; a card without one, as with
            // the default empty list, does nothing.
            ChoiceCardView(
                modifier = Modifier.weight(0.5f),
                cardProp = ChoiceProp(
                    R.drawable.ic_first_option,
                    StringResource(R.string.empty_subscription_first_option),
                    onClick = { destinationList.getOrNull(0)?.let(onClick) }
                )
            )
            ChoiceCardView(
                modifier = Modifier.weight(0.5f),
                cardProp = ChoiceProp(
                    R.drawable.ic_second_option,
                    StringResource(R.string.empty_subscription_second_option),
                    onClick = { destinationList.getOrNull(1)?.let(onClick) }
                )
            )
        }
    }
}

const val NATIVE_LANGUAGE="?native=true&lang="

/**
 * BROWSER UTILS
 * */
fun buildBrowserUrl(url: String): String {
    // Assumes url has no query string yet, since this suffix starts with "?". An example result is
    // "/page?native=true&lang=en&theme=dark".
    val nativeUrlPath = with(LocaleManager) {
        "$NATIVE_LANGUAGE${getLocale().language}&theme=${DeviceProfile.themeName()}"
    }

    return url
        .plus(nativeUrlPath)
        .also {
            // Logs the url as passed in, without the appended suffix.
            CrashlyticsLogger.debug("BrowserActivity", url)
        }
}

fun daysUntil(dayToFindDifference: String?): Int {
    // Both days use the device's current zone, so the count follows local calendar days.
    val zone = DateTimeZone.forID(Calendar.getInstance().timeZone.id)

    val today = DateTime(Calendar.getInstance().timeInMillis, zone)
    // A null string gives the current instant in Joda, so the result is 0. A non-numeric string
    // throws NumberFormatException.
    val targetDay = DateTime(dayToFindDifference?.toLong(), zone)
    // Both ends are cut to midnight, so the time of day is ignored. Tonight 23:59 to tomorrow
    // 00:01 counts as 1, and past days come out negative.
    val days = Days.daysBetween(today.withTimeAtStartOfDay(), targetDay.withTimeAtStartOfDay())
    return days.days
}

fun formatWithOrdinal(formattedDate: String): String {
    //22 MAY 2024
    val disect = formattedDate.split(" ")
    // "22 MAY 2024" becomes "MAY 22nd, 2024". Fewer than three space-separated parts, or a
    // non-numeric day, throws.
    val dayWithOrdinal = disect[0] + getDayOfMonthSuffix(disect[0].toInt())
    return disect[1] + " " + dayWithOrdinal + ", " + disect[2]
}

fun getDayOfMonthSuffix(n: Int): String? {
    // Checked before the last digit, so 11, 12 and 13 get "th", not "st", "nd" or "rd".
    if (n in 11..13) return "th"
    when (n % 10) {
        1 -> return "st"
        2 -> return "nd"
        3 -> return "rd"
        else -> return "th"
    }
}

fun greetingForHour(hourOfDay: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)): SubscriptionLabel {
    // Hours outside 0..23 give empty text.
    return when (hourOfDay) {
        in 0..5 -> StringResource(R.string.greeting_night) // Night
        in 6..11 -> StringResource(R.string.greeting_morning) // Morning
        in 12..17 -> StringResource(R.string.greeting_afternoon) // Afternoon
        in 18..23 -> StringResource(R.string.greeting_evening) // Evening
        else -> CharText("")
    }
}

/**
 * Returns a url for the web view, ending in the encrypted OAuth client key.
 * @return An empty string when [context] is null.
 */
fun buildOAuthUrl(context: Context?): String {
    if (context == null) return ""
    val fernetKey = FernetKey.decode("YOUR_FERNET_KEY", Base64Codec())
    return with(DI.injector()) {
        createRouter().encryptFernet(
            context.getString(R.string.oauth_clientkey),
            false,
            fernetKey
        ).run {
            // The encrypted client key is appended directly after the prefix.
            context.getString(R.string.oauth_url_prefix).plus(this)
        }
    }
}

fun parseDeepLinkParams(data: String?) : BundlePair<String, String>? {
    // Returns null unless the raw string contains one of these markers.
    if (data.isNullOrEmpty()
        || (!data.contains("vkfe") && !data.contains("contractID"))
    ) {
        return null
    }
    val uri = Uri.parse(data)
    // A missing parameter becomes "". A value is cut at its first apostrophe, so "abc'x" gives
    // "abc".
    val contractId = uri.getQueryParameter("contractID")
        ?.substringBefore("'") ?: ""
    val vkfeToken = uri.getQueryParameter("vkfe")
        ?.substringBefore("'") ?: ""

    return BundlePair(contractId, vkfeToken)
}

fun CoordinatorLayout.applyInsetsPadding(view: MaterialToolbar) {
    // This replaces any earlier insets listener on this layout, and the padding is reapplied on
    // every insets dispatch.
    ViewCompat.setOnApplyWindowInsetsListener(this) {
            _: View, insets: WindowInsetsCompat ->
        // Get the system window insets
        val systemBars = insets.systemWindowInsets
        // Pad the toolbar sideways by the insets, with a fixed vertical padding
        view.setPadding(
            systemBars.left,
            48,
            systemBars.right,
            48
        )
        // Consume the system window insets so they are not passed on
        insets.consumeSystemWindowInsets()
    }
}

/**
 * Whether the user is not [UserAccount.isFirstName], the selected line belongs to a consumer
 * and the session has no display name.
 */
fun isUnlinkedConsumer(session: CapiSession, user: UserAccount): Boolean {
    return (!user.isFirstName
            && user.selectedLine?.customerType == CustomerType.CONSUMER
            && session.displayName.isNullOrEmpty())
}

fun isUnlinkedFavoriteConsumer(
    session: CapiSession,
    user: UserAccount,
    favLinkedSubscription: LinkedSubscription?
): Boolean {
    // A null favorite has no customer type, so the result is false.
    return (!user.isFirstName && favLinkedSubscription?.customerType == CustomerType.CONSUMER
            && session.displayName.isEmpty())
}

// Whether this subscription is the user's default (favorite) subscription
fun LinkedSubscription?.isLinkedToDefaultSubscription(): Boolean {
    // A null receiver gives false.
    return this?.isFavorite == true
}

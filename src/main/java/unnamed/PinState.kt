package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import io.reactivex.rxjava3.core.Completable
import nl.elmeno.tmobile.my.view.NotificationView

/** A line under the PIN title drawn in its own style, such as the highlighted part of the title. */
data class TextMarkup(val text: String, val style: TextStyle)

/**
 * What the PIN entry shows: the title, an optional first label (shown when holderLabelsVisible),
 * the styled lines under it, and whether the left key (skip) is offered. The listener gets the PIN
 * once all of its digits are entered.
 */
data class PinState(
    val title: String,
    val firstLabel: String? = null,
    val onOtpCompletionListener: OtpCompletionListener,
    val markups: List<TextMarkup> = emptyList(),
    val holderLabelsVisible: Boolean = false,
    val leftKeyVisible: Boolean = false,
)

/** Number of digits of a PIN. */
const val PIN_DIGITS = 5

/** The PIN entry of [state]; the left key, when offered, runs onLeftKeyClick. */
@Composable
fun PinContent(state: PinState, onLeftKeyClick: () -> Unit) {
    // A new state starts with an empty entry.
    var pin by remember(state) { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(text = state.title)
        if (state.holderLabelsVisible) {
            state.firstLabel?.let { Text(text = it) }
        }
        state.markups.forEach { Text(text = it.text, style = it.style) }
        OtpView(otpText = pin, otpCount = PIN_DIGITS, password = true, passwordChar = "\u2022") {
            pin = it
            if (it.length == PIN_DIGITS) state.onOtpCompletionListener.onOtpCompleted(it)
        }
        if (state.leftKeyVisible) {
            TextButton(onClick = onLeftKeyClick) { Text(text = stringResource(R.string.pin_skip)) }
        }
    }
}

/** Makes the helpers of the PIN screens. */
object PinHelperFactory {
    fun create(): PinHelper = PinHelper()
}

/**
 * Prepares the PIN screen of a fragment_pin layout and builds the state of its choose step. The
 * entered digits are drawn by [PinContent] itself.
 */
class PinHelper {
    /** Prepares the view before the entry shows; nothing has to wait, so it completes at once. */
    fun bind(view: FragmentPinBinding, notificationView: NotificationView): Completable = Completable.complete()

    /** The dots follow the entry inside [PinContent], so the length needs no drawing here. */
    fun updateDots(view: FragmentPinBinding, pinLength: Int) = Unit

    /**
     * The choose step: the title tells about the fingerprint when it is used, and the left key
     * (skip) is offered when useArrows.
     */
    fun state(useFingerprint: Boolean, useArrows: Boolean, listener: OtpCompletionListener): PinState =
        PinState(
            title = ResourceStrings.getString(if (useFingerprint) R.string.create_pin_subtitle_touch_info else R.string.create_pin_welcome),
            onOtpCompletionListener = listener,
            leftKeyVisible = useArrows
        )
}

/** Told of the entered PIN or code once all of its digits are in. */
fun interface PinChangedListener {
    fun pinChanged(pin: String)
}

/**
 * What a PIN or code entry screen shows: the title, the account ([email]) and a [hint] above the
 * entry, the digits entered so far ([pin], hidden when [password]), an error under it while
 * [showError], and the [links] below (the forgotten PIN, the e-mail markup), which run the screen's
 * dismiss action.
 */
data class PinScreenState(
    val title: String = "",
    val email: String? = null,
    val hint: String? = null,
    val pin: String = "",
    val errorMessage: String? = null,
    val showError: Boolean = errorMessage != null,
    val listener: PinChangedListener,
    val maxCodeLength: Int = PIN_DIGITS,
    val codeEnabled: Boolean = true,
    val password: Boolean = false,
    val links: List<TextMarkup> = emptyList(),
)

/** The PIN or code entry of [pinState]; its links run [dismissAction]. */
@Composable
fun PinScreen(pinState: PinScreenState, dismissAction: () -> Unit) {
    // A new state starts from the digits it brings.
    var pin by remember(pinState) { mutableStateOf(pinState.pin) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (pinState.title.isNotEmpty()) Text(text = pinState.title)
        pinState.email?.let { Text(text = it) }
        pinState.hint?.let { Text(text = it) }
        OtpView(
            otpText = pin,
            otpCount = pinState.maxCodeLength,
            enabled = pinState.codeEnabled,
            password = pinState.password,
            passwordChar = "\u2022"
        ) {
            pin = it
            if (it.length == pinState.maxCodeLength) pinState.listener.pinChanged(it)
        }
        if (pinState.showError) pinState.errorMessage?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
        pinState.links.forEach { link ->
            TextButton(onClick = dismissAction) { Text(text = link.text, style = link.style) }
        }
    }
}

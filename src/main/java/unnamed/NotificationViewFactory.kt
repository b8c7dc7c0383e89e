/*
 * Builds NotificationModel values for prompt, payment and login notices. Each factory supplies an
 * icon item, a title, a message and a text action whose click navigates through the optional
 * navigator. It also supplies a dismiss callback that pushes its own dismissed event into inputs,
 * so observers can tell which notice was closed. The payment notice uses EmptyItem instead of an
 * icon.
 */
package unnamed

import android.view.View
import nl.elmeno.tmobile.my.view.NotificationModel
import nl.elmeno.tmobile.my.view.NotificationView

fun createPromptNotification(
    notification: PromptNotification,
    navigator: Navigator?,
    inputs: Observer<NotificationInput>
): NotificationModel {
    val item = NotificationView.NotificationItem.DefaultItem(NotificationIcons.promptIcon)
    val title = StringResource(StringKey.promptTitle)
    // The prompt message is a formatted resource filled, in order, with the notification's first
    // and second values.
    val message = FormattedText(StringResource(StringKey.promptMessage), CharText(notification.firstValue()), CharText(notification.secondValue()))
    val action = TextAction(StringResource(StringKey.promptAction)) { view: View -> onPromptClicked(navigator, view) }

    // Arguments go message then title, the reverse of the order they are built in above.
    return NotificationModel(item, message, title, action) { inputs.onNext(PromptNotificationDismissed) }
}

fun createPaymentNotification(navigator: Navigator?, inputs: Observer<NotificationInput>): NotificationModel {
    val item = NotificationView.NotificationItem.EmptyItem
    val title = StringResource(StringKey.paymentTitle)
    val message = StringResource(StringKey.paymentMessage)
    val action = TextAction(StringResource(StringKey.paymentAction)) { view: View -> onPaymentClicked(navigator, view) }
    return NotificationModel(item, message, title, action) { inputs.onNext(PaymentNotificationDismissed) }
}

fun createLoginNotification(navigator: Navigator?, inputs: Observer<NotificationInput>): NotificationModel {
    val item = NotificationView.NotificationItem.DefaultItem(NotificationIcons.loginIcon)
    val title = StringResource(StringKey.loginTitle)
    val message = StringResource(StringKey.loginMessage)
    val action = TextAction(StringResource(StringKey.loginAction)) { view: View -> onLoginClicked(navigator, view) }
    return NotificationModel(item, message, title, action) { inputs.onNext(LoginNotificationDismissed) }
}

/**
 * With a null navigator a click does nothing; prompt and payment clicks both go to NullRoute, and
 * login clicks go to Images.
 */
private fun onPromptClicked(navigator: Navigator?, view: View?) {
    navigator?.navigate(NullRoute)
}

private fun onPaymentClicked(navigator: Navigator?, view: View?) {
    navigator?.navigate(NullRoute)
}

private fun onLoginClicked(navigator: Navigator?, view: View?) {
    navigator?.navigate(Images)
}

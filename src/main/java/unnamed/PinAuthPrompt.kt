/*
 * Builds the data for a PIN entry prompt and has no setup or result handling of its own: prepare
 * completes at once and onResult ignores the result. createPrompt picks the title texts by whether
 * biometrics are enabled and passes the given completion listener through.
 */
package unnamed

import nl.elmeno.tmobile.my.view.NotificationView
import io.reactivex.rxjava3.core.Completable

/**
 * [AuthPromptFactory] that asks for the PIN; the title mentions biometrics when they are enabled.
 */
internal class PinAuthPrompt : AuthPromptFactory {
    override fun prepare(view: AuthView, notificationView: NotificationView): Completable =
        Completable.complete()

    override fun createPrompt(
        isBioMetricsEnabled: Boolean,
        maySkip: Boolean,
        onOtpCompletionListener: OtpCompletionListener,
    ): PinPromptData {
        val pinText = if (isBioMetricsEnabled) PinTextType.WithBiometrics else PinTextType.PinOnly
        val title = getString(pinText.titleId)
        // A null label leaves the prompt without a skip action.
        val skipLabel = if (maySkip) getString(PinKeys.skip) else null
        val markupTitle = MarkupText(getString(pinText.titleMarkupId), AppTypography.displayS)

        return PinPromptData(
            title = title,
            skipActionLabel = skipLabel,
            onCompletionListener = onOtpCompletionListener,
            titleChildren = listOf(markupTitle),
        )
    }

    override fun onResult(view: AuthView, result: Int) = Unit
}

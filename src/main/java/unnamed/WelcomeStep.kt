/*
 * Names the welcome flow's steps: fingerprint, PIN, push notifications, language and warm welcome.
 */
package unnamed

internal enum class WelcomeStep {
    FINGERPRINT_PREFERENCE,
    CREATE_PIN,
    PUSH_NOTIFICATION_PREFERENCE,
    LANGUAGE_PREFERENCE,
    WARM_WELCOME
}

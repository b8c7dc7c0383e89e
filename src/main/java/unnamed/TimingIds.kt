package unnamed

/** Integer resources that hold durations, in milliseconds. */
object TimingIds {
    /** The shortest time the splash screen stays up. */
    const val SPLASH_DELAY = R.integer.splash_delay
}

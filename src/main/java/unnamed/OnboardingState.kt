package unnamed

/**
 * The onboarding progress of an account, kept as one number ([step]) in the account's
 * onboarding_state column: one bit per finished onboarding step.
 */
class OnboardingState(val step: Int) {

    fun isStepFinished(step: Int): Boolean = this.step and (1 shl step) != 0

    /** Returns the state with [step] marked finished. */
    fun finishStep(step: Int): OnboardingState = OnboardingState(this.step or (1 shl step))

    /** Returns the state with [step] to be done again. */
    fun resetStep(step: Int): OnboardingState = OnboardingState(this.step and (1 shl step).inv())

    companion object {
        @JvmStatic
        fun create(step: Int): OnboardingState = OnboardingState(step)
    }
}

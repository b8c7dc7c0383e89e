package unnamed

/**
 * The onboarding progress of an account, kept as one number ([step]) in the account's
 * onboarding_state column: one flag per finished onboarding step (fingerprint 1, PIN 2, push
 * notifications 4), so several steps can be given at once (3 is fingerprint and PIN).
 */
class OnboardingState(val step: Int) {

    /** True when every step given in [step] is finished. */
    fun isStepFinished(step: Int): Boolean = this.step and step == step

    /** Returns the state with the steps given in [step] marked finished. */
    fun finishStep(step: Int): OnboardingState = OnboardingState(this.step or step)

    /** Returns the state with the steps given in [step] to be done again. */
    fun resetStep(step: Int): OnboardingState = OnboardingState(this.step and step.inv())

    /** Every onboarding step is finished. */
    val isCompleted: Boolean
        get() = isStepFinished(ALL_STEPS)

    companion object {
        const val STEP_PIN = 2
        private const val ALL_STEPS = 7

        @JvmStatic
        fun create(step: Int): OnboardingState = OnboardingState(step)
    }
}

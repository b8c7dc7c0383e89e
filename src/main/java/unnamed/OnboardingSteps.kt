/*
 * Marks an onboarding step finished for the session's user and saves the user. Without a session,
 * nothing happens.
 */
package unnamed

fun finishCurrentUserStep(step: Int, accountModel: Model) {
    accountModel.session?.let {
        it.user.setOnboardingStep(it.user.onboardingState.finishStep(step))
        it.saveUser()
    }
}

fun finishOnboardingStep(step: Int, accountModel: Model) {
    finishCurrentUserStep(step, accountModel)
}

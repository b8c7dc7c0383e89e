package unnamed

/**
 * Does nothing without a current session. Otherwise the step is marked finished and saved.
 */
fun finishCurrentUserStep(step: Int, accountModel: AccountModel) {
    accountModel.currentSession?.let {
        it.user.onboardingStep = it.user.onboardingState.finishStep(step)
        it.save()
    }
}

fun finishOnboardingStep(step: Int, accountModel: AccountModel) {
    finishCurrentUserStep(step, accountModel)
}

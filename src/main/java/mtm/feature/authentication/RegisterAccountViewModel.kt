/*
 * Holds the registration that is in progress and checks emails against the account registration
 * endpoint. The activity reads the state through currentState, and restoreState, reloadSavedState
 * and reset replace it. checkEmailAvailability stores the email on success and maps each server
 * result to an error text or to the next step.
 */
package mtm.feature.authentication

import nl.elmeno.tmobile.capi.model.request.AccountRegistration

import com.sybelix.tmnl.model.request.AccountRegistrationResult
import unnamed.DI
import unnamed.BaseViewModel
import unnamed.RequestRegistry
import unnamed.EmailCheckResult
import unnamed.ResourceText

class RegisterAccountViewModel(
    private val capi: RequestRegistry
) : BaseViewModel<AuthState, Any, Any>() {
    /**
     * Replaced as a whole by restore, reload and reset. Only checkEmailAvailability changes a
     * field in place.
     */
    private var state: AuthState =
        AuthState()

    fun reloadSavedState(doReload: Boolean): Boolean {
        // With doReload false nothing happens. Otherwise restoreRegistration must return true
        // before the state is loaded from preferences. A loaded state is adopted and the stored
        // copy cleared, and the method returns true only then.
        if (doReload) {
            val state = DI.injector()
                .createNetworkClient()
                .restoreRegistration()
                .takeIf { it }
                ?.let {
                    AuthState.load(
                        DI.injector().getSharedPreferences()
                    )
                }
            if (state != null) {
                this.state =
                    state
                AuthState.clear(
                    DI.injector().getSharedPreferences()
                )
            }
            return state != null
        }
        return false
    }

    fun checkEmailAvailability(email: String, validateEmail: Boolean) =
        capi.accountRegistration
            .post(
                AccountRegistration(
                    email = email,
                    validateOnly = validateEmail,
                )
            )
            .map {
                when (it) {
                    // Only these two results store the email, for the later SMS verification.
                    AccountRegistrationResult.Registration, AccountRegistrationResult.VerificationCodeSent -> {
                        this.state.email =
                            email
                        EmailCheckResult(null, AuthStep.CreateAccountEmailStep.nextStep())
                    }
                    AccountRegistrationResult.ExistingAccount -> {
                        EmailCheckResult(
                            ResourceText(
                                R.string.error_existing_account
                            ), null
                        )
                    }
                    AccountRegistrationResult.InvalidEmail -> {
                        EmailCheckResult(
                            ResourceText(
                                R.string.error_invalid_email
                            ), null
                        )
                    }
                    // Every other result shows the generic error.
                    AccountRegistrationResult.TooManyAttempts, AccountRegistrationResult.AccountCreated, AccountRegistrationResult.VerificationCodeExpired, AccountRegistrationResult.InvalidVerificationCode, AccountRegistrationResult.VerificationCodeValidationFailed, AccountRegistrationResult.UnknownError -> {
                        EmailCheckResult(
                            ResourceText(
                                R.string.error_generic
                            ), null
                        )
                    }
                }
            }
            .singleOrError()

    fun restoreState(state: AuthState?) {
        // A null state keeps the current one.
        if (state != null) {
            this.state = state
        }
    }

    fun currentState(): AuthState {
        return state
    }

    fun reset() {
        state = AuthState()
    }
}

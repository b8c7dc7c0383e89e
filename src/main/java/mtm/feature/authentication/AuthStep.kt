/*
 * Models the authentication flow as a closed set of singleton steps, each mapping to the screen
 * fragment that shows it (or to none) and each able to pass through a Parcel. Parceling carries no
 * data: every step writes one placeholder int, and its CREATOR reads that int back and returns the
 * same singleton. The account-creation steps link through nextStep in the order email, terms,
 * password, done. The companion factory turns a saved AuthState into the list of steps that state
 * has already reached, so a flow can be rebuilt after a reload.
 */
package mtm.feature.authentication

import android.os.Parcel
import android.os.Parcelable
import mtm.feature.authentication.fragment.AbstractAuthenticationFragment
import mtm.feature.authentication.fragment.CheckAccountFragment
import mtm.feature.authentication.fragment.CreateAccountEmailFragment
import mtm.feature.authentication.fragment.CreateAccountPasswordFragment
import mtm.feature.authentication.fragment.CreateAccountTermsFragment
import mtm.feature.authentication.fragment.LoginAccountFragment
import mtm.feature.authentication.fragment.MigrateAccountFragment
import mtm.feature.authentication.fragment.TokenExpiredFragment
import mtm.feature.authentication.fragment.TotpFragment
import mtm.feature.authentication.fragment.TwoFactorAuthenticationFragment

/**
 * Each subclass is a Kotlin object, so a step has exactly one instance and can be compared by
 * identity or matched in a when expression without an else branch.
 */
sealed class AuthStep : Parcelable {

	object NoneStep: AuthStep() {

		@JvmField val CREATOR = object : Parcelable.Creator<NoneStep> {

			override fun newArray(size: Int) = arrayOfNulls<NoneStep>(size)

			override fun createFromParcel(parcel: Parcel): NoneStep {

				// The int is read and discarded only to consume the placeholder from
				// writeToParcel, which keeps the parcel position in step for whatever is read
				// next.
				parcel.readInt()
				// Returning the existing object instead of building a new one keeps a single
				// instance per step after unparceling.
				return NoneStep
			}
		}

		/**
		 * A null fragment means there is no screen for this step, so callers of createFragment
		 * must handle null for this step and for DoneStep.
		 */
		override fun createFragment(): AbstractAuthenticationFragment<*>? = null

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			// The written value is never examined on read; it must stay exactly one int, because
			// createFromParcel consumes exactly one.
			out.writeInt(1)
		}
	}

	object CreateAccountEmailStep : AuthStep() {
		@JvmField val CREATOR = object : Parcelable.Creator<CreateAccountEmailStep> {

			override fun newArray(size: Int) = arrayOfNulls<CreateAccountEmailStep>(size)

			override fun createFromParcel(parcel: Parcel): CreateAccountEmailStep {

				parcel.readInt()
				return CreateAccountEmailStep
			}
		}

		override fun createFragment(): AbstractAuthenticationFragment<*> = CreateAccountEmailFragment()

		/**
		 * The creation chain runs from here: email leads to terms, terms to password, and password
		 * to DoneStep. This differs from the order the objects are declared in.
		 */
		fun nextStep(): AuthStep = CreateAccountTermsStep

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(1)
		}
	}

	object CreateAccountPasswordStep : AuthStep() {

		@JvmField val CREATOR = object : Parcelable.Creator<CreateAccountPasswordStep> {

			override fun newArray(size: Int) = arrayOfNulls<CreateAccountPasswordStep>(size)

			override fun createFromParcel(parcel: Parcel): CreateAccountPasswordStep {

				parcel.readInt()
				return CreateAccountPasswordStep
			}
		}

		override fun createFragment(): AbstractAuthenticationFragment<*> = CreateAccountPasswordFragment()

		/**
		 * This is the end of the creation chain; DoneStep has no nextStep of its own.
		 */
		fun nextStep(): AuthStep = DoneStep

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(1)
		}
	}

	object CreateAccountTermsStep : AuthStep() {

		@JvmField val CREATOR = object : Parcelable.Creator<CreateAccountTermsStep> {

			override fun newArray(size: Int) = arrayOfNulls<CreateAccountTermsStep>(size)

			override fun createFromParcel(parcel: Parcel): CreateAccountTermsStep {

				parcel.readInt()
				return CreateAccountTermsStep
			}
		}

		override fun createFragment(): AbstractAuthenticationFragment<*> = CreateAccountTermsFragment()

		/**
		 * Terms comes between email and password, which matches the lists built by stepsFor.
		 */
		fun nextStep(): AuthStep = CreateAccountPasswordStep

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(1)
		}
	}

	object CheckAccountStep : AuthStep() {

		@JvmField val CREATOR = object : Parcelable.Creator<CheckAccountStep> {

			override fun newArray(size: Int) = arrayOfNulls<CheckAccountStep>(size)

			override fun createFromParcel(parcel: Parcel): CheckAccountStep {

				parcel.readInt()
				return CheckAccountStep
			}
		}

		override fun createFragment(): AbstractAuthenticationFragment<*> = CheckAccountFragment()

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(1)
		}
	}

	object CreateAccountEmailAgainStep : AuthStep() {

		@JvmField val CREATOR = object : Parcelable.Creator<CreateAccountEmailAgainStep> {

			override fun newArray(size: Int) = arrayOfNulls<CreateAccountEmailAgainStep>(size)

			override fun createFromParcel(parcel: Parcel): CreateAccountEmailAgainStep {

				parcel.readInt()
				return CreateAccountEmailAgainStep
			}
		}

		/**
		 * Reuses the same fragment as CreateAccountEmailStep, but as a separate step identity with
		 * no nextStep, so it stands outside the chain.
		 */
		override fun createFragment(): AbstractAuthenticationFragment<*> = CreateAccountEmailFragment()

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(1)
		}
	}

	object LoginAccountStep : AuthStep() {

		@JvmField val CREATOR = object : Parcelable.Creator<LoginAccountStep> {

			override fun newArray(size: Int) = arrayOfNulls<LoginAccountStep>(size)

			override fun createFromParcel(parcel: Parcel): LoginAccountStep {

				parcel.readInt()
				return LoginAccountStep
			}
		}

		override fun createFragment(): AbstractAuthenticationFragment<*> = LoginAccountFragment()

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(1)
		}
	}

	object TokenExpiredStep : AuthStep() {

		@JvmField val CREATOR = object : Parcelable.Creator<TokenExpiredStep> {

			override fun newArray(size: Int) = arrayOfNulls<TokenExpiredStep>(size)

			override fun createFromParcel(parcel: Parcel): TokenExpiredStep {

				parcel.readInt()
				return TokenExpiredStep
			}
		}

		override fun createFragment(): AbstractAuthenticationFragment<*> = TokenExpiredFragment()

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(1)
		}
	}

	object TwoFactorAuthenticationStep : AuthStep() {

		@JvmField val CREATOR = object : Parcelable.Creator<TwoFactorAuthenticationStep> {

			override fun newArray(size: Int) = arrayOfNulls<TwoFactorAuthenticationStep>(size)

			override fun createFromParcel(parcel: Parcel): TwoFactorAuthenticationStep {

				parcel.readInt()
				return TwoFactorAuthenticationStep
			}
		}

		override fun createFragment(): AbstractAuthenticationFragment<*> = TwoFactorAuthenticationFragment()

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(1)
		}
	}

	object TotpStep : AuthStep() {

		@JvmField val CREATOR = object : Parcelable.Creator<TotpStep> {

			override fun newArray(size: Int) = arrayOfNulls<TotpStep>(size)

			override fun createFromParcel(parcel: Parcel): TotpStep {

				parcel.readInt()
				return TotpStep
			}
		}

		override fun createFragment(): AbstractAuthenticationFragment<*> = TotpFragment()

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(1)
		}
	}

	object MigrateAccountStep : AuthStep() {

		@JvmField val CREATOR = object : Parcelable.Creator<MigrateAccountStep> {

			override fun newArray(size: Int) = arrayOfNulls<MigrateAccountStep>(size)

			override fun createFromParcel(parcel: Parcel): MigrateAccountStep {

				parcel.readInt()
				return MigrateAccountStep
			}
		}

		override fun createFragment(): AbstractAuthenticationFragment<*> = MigrateAccountFragment()

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(1)
		}
	}

	object DoneStep: AuthStep() {

		@JvmField val CREATOR = object : Parcelable.Creator<DoneStep> {

			override fun newArray(size: Int) = arrayOfNulls<DoneStep>(size)

			override fun createFromParcel(parcel: Parcel): DoneStep {

				parcel.readInt()
				return DoneStep
			}
		}

		/**
		 * Like NoneStep, the finished state shows no fragment.
		 */
		override fun createFragment(): AbstractAuthenticationFragment<*>? = null

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(1)
		}
	}

	// --------------------------------------------------------------------------------------------

	/*
	 * Create a fragment for this step
	 */
	abstract fun createFragment(): AbstractAuthenticationFragment<*>?

	/*
	 * Simple class name of this step
	 */
	fun getStepName(): String = this::class.java.simpleName

	companion object AuthStepFactory {

		/**
		 * Builds a prefix of the creation chain that ends at the furthest step the saved fields
		 * justify. Only the login path yields a list that does not start with
		 * CreateAccountEmailStep.
		 */
		fun stepsFor(state: AuthState): List<AuthStep> {

			// When the state is not creating an account, only the login screen is returned,
			// whatever email or password it holds.
			return if (!state.isCreatingAccount) {
				listOf(LoginAccountStep)
			} else {

				// The password check comes first. Any non-empty password, even whitespace, skips
				// the terms and email checks below.
				if (state.password.isNullOrEmpty()) {
					// Both flags must be true. For example, email null with both accepted still
					// gives three steps, because email is not checked on this branch.
					if (state.hasAcceptedTerms && state.hasAcceptedCookieUsage) {
						listOf(CreateAccountEmailStep, CreateAccountTermsStep, CreateAccountPasswordStep)
					} else {
						// Unlike the password check, the email check uses isNullOrBlank. With
						// email " " and terms not accepted, the result is only
						// CreateAccountEmailStep.
						if (state.email.isNullOrBlank()) {
							listOf(CreateAccountEmailStep)
						} else {
							// With email "a@b" and terms or cookies not accepted, the result is
							// email then terms. The user has passed the email screen but has not
							// finished acceptance.
							listOf(CreateAccountEmailStep, CreateAccountTermsStep)
						}
					}
				} else {
					// A stored password implies every earlier step was done, so the full chain
					// through DoneStep is returned.
					listOf(CreateAccountEmailStep, CreateAccountTermsStep, CreateAccountPasswordStep, DoneStep)
				}
			}
		}
	}
}

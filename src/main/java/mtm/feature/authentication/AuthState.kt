package mtm.feature.authentication

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import unnamed.DI
import unnamed.RegistrationPreferences

/**
 * Auth finite state machine persistence
 */
@Suppress("EqualsOrHashCode")
data class AuthState(
		// Is user logging in existing account or creating a new one
		var isCreatingAccount: Boolean = false,

		// An email/msisdn to login/create account
		var email: String? = null,

		// A password for the account
		var password: String? = null,

		// Has user accepted cookie usage
		var hasAcceptedCookieUsage: Boolean = false,

		// Has user accepted ToS
		var hasAcceptedTerms: Boolean = false,

		// Represents a previously saved state which has been retrieved
		// Not persisted to preferences
		var isReloaded: Boolean = false
): Parcelable {

	override fun describeContents(): Int = 0

	/**
	 * Parcel stores no field names, so this write order must match the read order in CREATOR
	 * exactly.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {

		// Booleans are written as 1 or 0; the reader treats any nonzero value as true.
		dest.writeInt(if (isCreatingAccount) 1 else 0)
		dest.writeString(email)
		dest.writeString(password)
		dest.writeInt(if (hasAcceptedCookieUsage) 1 else 0)
		dest.writeInt(if (hasAcceptedTerms) 1 else 0)
		// isReloaded survives parcelling even though it is never written to preferences.
		dest.writeInt(if (isReloaded) 1 else 0)
	}

	override fun toString(): String {
		return "State(isCreatingAccount=$isCreatingAccount, email=$email, password=${if (password == null) "null" else "***"}, hasAcceptedCookieUsage=$hasAcceptedCookieUsage, hasAcceptedTerms=$hasAcceptedTerms, isReloaded=$isReloaded)"
	}

	companion object StateStore {

		/*
		 * Load state from preferences
		 *
		 * @param settings shared preference
		 * @return previous state
		 */
		fun load(settings: SharedPreferences): AuthState {

			// No flag is stored for isCreatingAccount; it is inferred from a non-empty
			// "RegisterMsisdn". A saved state with isCreatingAccount false but an email reloads as
			// true, and one with true but no email reloads as false.
			return AuthState(
					isCreatingAccount = !settings.getString("RegisterMsisdn", null).isNullOrEmpty(),
					email = settings.getString("RegisterMsisdn", null),
					// Password is stored encoded in preferences
					password = DI.injector().createRouter().decryptKeystore(settings.getString("RegisterPassword", null)),
					hasAcceptedCookieUsage = settings.getBoolean("RegisterAcceptedCookies", false),
					hasAcceptedTerms = settings.getBoolean("RegisterAcceptedTerms", false),
					isReloaded = true
			)
		}

		/*
		 * Clear saved state from preferences
		 *
		 * @param settings
		 */
		fun clear(settings: SharedPreferences) {
			RegistrationPreferences(settings).clear()
		}

		/*
		 * Save state to preferences
		 *
		 * @param state to be saved
		 * @param settings shared preference
		 */
		fun save(state: AuthState?, settings: SharedPreferences) {

			// Saving null erases the stored state rather than writing empty values.
			if (state == null) {
				clear(settings)
			} else {

				val editor = settings.edit()
				// Only these four values are persisted; isCreatingAccount and isReloaded are not.
				editor.putString("RegisterMsisdn", state.email)
				// Save encoded password to preferences
				editor.putString("RegisterPassword", DI.injector().createRouter().encryptKeystore(state.password))
				editor.putBoolean("RegisterAcceptedCookies", state.hasAcceptedCookieUsage)
				editor.putBoolean("RegisterAcceptedTerms", state.hasAcceptedTerms)
				// apply updates the in-memory preferences at once and writes to disk later, so an
				// immediate load already sees these values.
				editor.apply()
			}
		}

		@JvmField val CREATOR = object : Parcelable.Creator<AuthState> {

			override fun newArray(size: Int) = arrayOfNulls<AuthState>(size)

			override fun createFromParcel(src: Parcel) = AuthState(
					isCreatingAccount = src.readInt() != 0,
					email = src.readString(),
					password = src.readString(),
					hasAcceptedCookieUsage = src.readInt() != 0,
					hasAcceptedTerms = src.readInt() != 0,
					isReloaded = src.readInt() != 0
			)
		}
	}
}

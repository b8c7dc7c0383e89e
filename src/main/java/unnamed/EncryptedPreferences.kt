/*
 * Opens the settings store as encrypted shared preferences: keys use AES256-SIV and values use
 * AES256-GCM, under an AES256-GCM master key.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

object EncryptedPreferences {
	fun getPreferences(context: Context): SharedPreferences {
		val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
		val preferences =
			EncryptedSharedPreferences.create(
				context, "tmobile_settings", masterKey,
					EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
					EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
				)
		return preferences
	}
}

package unnamed

/**
 * Whether the signed-in user logged in through the new (migrated) sign-in: set on every login,
 * kept in the app's preferences, and read where migrated users are served differently.
 */
object UserMigration {
    private const val KEY = "user_migrated"

    fun markMigration(migrated: Boolean) {
        DI.injector().getSharedPreferences().edit().putBoolean(KEY, migrated).apply()
    }

    fun isMigrated(): Boolean = DI.injector().getSharedPreferences().getBoolean(KEY, false)
}

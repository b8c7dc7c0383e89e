package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sent to the authentication screen in the "user_migration_details" extra. When a migration is
 * required, the migration step is shown instead of the usual start.
 */
@Parcelize
data class UserMigrationDetails(val isMigrationRequired: Boolean) : Parcelable

/*
 * Defines the Room database that exposes two DAOs. Its companion builds the database from a
 * Context and a PreferenceHelper. The builder registers consecutive schema migrations and falls
 * back to wiping the data when no migration path exists. It logs that wipe through a callback and
 * uses an open-helper factory derived from the preferences.
 */
package nl.elmeno.tmobile.my.repository

import android.content.Context
import nl.elmeno.tmobile.my.model.PreferenceHelper
import androidx.room.RoomDatabase
import unnamed.CrashlyticsLogger
import androidx.room.Room
import unnamed.DatabaseFactoryProvider
import unnamed.Migrations
import unnamed.PrimaryDao
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.SubscriptionRepository

abstract class RoomMainRepository : RoomDatabase() {
    abstract fun getPrimaryDao(): PrimaryDao
    abstract fun getSecondaryDao(): SubscriptionRepository

    companion object {
        /**
         * The migrations chain one version at a time from 115 to 135, so a database at 120 passes
         * through each step up to 135. Raising the schema version requires adding the next step
         * here; otherwise the destructive fallback deletes the data.
         */
        fun createDatabase(context: Context, preferenceHelper: PreferenceHelper): RoomMainRepository {
            // The open helper that Room uses to open the database file comes from this provider's
            // createFactory.
            val pairOfDatabaseValuesMethodProvider = DatabaseFactoryProvider(preferenceHelper)

            // With fallbackToDestructiveMigration, a database below 115 (for example at 110) has
            // no path, so its tables are dropped and recreated empty.
            return Room.databaseBuilder(
                    context,
                    RoomMainRepository::class.java,
                    "database"
            ).addMigrations(
                    Migrations.migration115To116,
                    Migrations.migration116To117,
                    Migrations.migration117To118,
                    Migrations.migration118To119,
                    Migrations.migration119To120,
                    Migrations.migration120To121,
                    Migrations.migration121To122,
                    Migrations.migration122To123,
                    Migrations.migration123To124,
                    Migrations.migration124To125,
                    Migrations.migration125To126,
                    Migrations.migration126To127,
                    Migrations.migration127To128,
                    Migrations.migration128To129,
                    Migrations.migration129To130,
                    Migrations.migration130To131,
                    Migrations.migration131To132,
                    Migrations.migration132To133,
                    Migrations.migration133To134,
                    Migrations.migration134To135
            )
                    .fallbackToDestructiveMigration()
                    .addCallback(DestructiveMigrationLogger())
                    .openHelperFactory(pairOfDatabaseValuesMethodProvider.createFactory())
                    .build()
        }

        /**
         * Wiping the data is not an error in Room, so this callback reports it as a non-fatal
         * error together with the database version.
         */
        internal class DestructiveMigrationLogger : RoomDatabase.Callback() {
            override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                CrashlyticsLogger.logError("RoomMainRepository", "Destructive migration", IllegalStateException("Destructive migration for version: ${db.version}"))
            }
        }
    }
}

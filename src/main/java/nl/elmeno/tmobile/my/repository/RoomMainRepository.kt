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

/**
 * Database class; both DAOs are reached through it.
 */
abstract class RoomMainRepository : RoomDatabase() {
    abstract fun getPrimaryDao(): PrimaryDao
    abstract fun getSecondaryDao(): SubscriptionRepository

    companion object {
        fun createDatabase(context: Context, preferenceHelper: PreferenceHelper): RoomMainRepository {
            val pairOfDatabaseValuesMethodProvider = DatabaseFactoryProvider(preferenceHelper)

            // "database" is the file name. Changing it opens a new, empty database.
            return Room.databaseBuilder(
                    context,
                    RoomMainRepository::class.java,
                    "database"
            ).addMigrations(
                    Migrations.getMigration115To116(),
                    Migrations.getMigration116To117(),
                    Migrations.getMigration117To118(),
                    Migrations.getMigration118To119(),
                    Migrations.getMigration119To120(),
                    Migrations.getMigration120To121(),
                    Migrations.getMigration121To122(),
                    Migrations.getMigration122To123(),
                    Migrations.getMigration123To124(),
                    Migrations.getMigration124To125(),
                    Migrations.getMigration125To126(),
                    Migrations.getMigration126To127(),
                    Migrations.getMigration127To128(),
                    Migrations.getMigration128To129(),
                    Migrations.getMigration129To130(),
                    Migrations.getMigration130To131(),
                    Migrations.getMigration131To132(),
                    Migrations.getMigration132To133(),
                    Migrations.getMigration133To134(),
                    Migrations.getMigration134To135()
            )
                    .fallbackToDestructiveMigration()
                    .addCallback(DestructiveMigrationLogger())
                    .openHelperFactory(pairOfDatabaseValuesMethodProvider.createFactory())
                    .build()
        }

        internal class DestructiveMigrationLogger : RoomDatabase.Callback() {
            override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                // The version in the message is db.version at the time the callback runs.
                CrashlyticsLogger.logError("RoomMainRepository", "Destructive migration", IllegalStateException("Destructive migration for version: ${db.version}"))
            }
        }
    }
}

package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import nl.elmeno.tmobile.my.model.PreferenceHelper

/**
 * Makes the open-helper factory of the app's Room database, which is the platform's SQLite.
 */
class DatabaseFactoryProvider(private val preferenceHelper: PreferenceHelper) {
    fun createFactory(): SupportSQLiteOpenHelper.Factory = FrameworkSQLiteOpenHelperFactory()
}

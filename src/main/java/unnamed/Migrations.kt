/*
 * Room schema migrations for the local database, one Migration object per version step from 115 to
 * 135, each run in order on the user, Data and linked_subscriptions tables. Most steps add columns
 * with defaults, so existing rows get the default. Others rebuild a table by creating a new one,
 * copying rows across, dropping the old one and renaming. transformCredentials is the shared
 * helper the 126 to 127 step uses to re-encode each stored token and PIN with the method recorded
 * in its row. The 128 to 129 step moves per-subscription fields out of user into
 * linked_subscriptions, and later steps build on that layout.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {

    /**
     * Each value is converted only when it is non-null; a null token or PIN stays null in its slot
     * without calling CredentialCipher. The pair is (token, pin).
     */
    fun transformCredentials(token: String?,
                             tokenMethod: Int,
                             pinCode: String?,
                             pinCodeMethod: Int): Pair<String?, String?> =
            Pair(
                first = token?.let { CredentialCipher.convert(tokenMethod, token) },
                second = pinCode?.let { CredentialCipher.convert(pinCodeMethod, pinCode) })


    val migration115To116 = object : Migration(115, 116) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows get 0 from the default and then all are set to 7; rows inserted later
            // get the default 0.
            database.execSQL("ALTER TABLE user ADD COLUMN onboarding_state INTEGER NOT NULL DEFAULT 0")
            database.execSQL("UPDATE user SET onboarding_state = 7")
        }
    }

    val migration116To117 = object : Migration(116, 117) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("UPDATE user SET navigation_items = null")
        }
    }

    val migration117To118 = object : Migration(117, 118) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // These per-row method columns are read back by the 126 to 127 step and default to 0
            // for existing rows.
            database.execSQL("ALTER TABLE user ADD COLUMN encryption_method_token INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE user ADD COLUMN encryption_method_pin INTEGER NOT NULL DEFAULT 0")
        }
    }

    val migration118To119 = object : Migration(118, 119) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE user ADD COLUMN dismissed_zone text")
        }
    }

    val migration119To120 = object : Migration(119, 120) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE user ADD COLUMN migrated INTEGER NOT NULL DEFAULT 0")
        }
    }

    val migration120To121 = object : Migration(120, 121) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE user ADD COLUMN fav_linked_subscription TEXT;")
        }
    }

    val migration121To122 = object : Migration(121, 122) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE user ADD COLUMN subscription_contract_type INTEGER")
        }
    }

    val migration122To123 = object : Migration(122, 123) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE user ADD COLUMN subscription_vkfe TEXT")
        }
    }

    val migration123To124 = object : Migration(123, 124) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // No schema changes
        }
    }

    val migration124To125 = object : Migration(124, 125) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Drops cached rows whose key starts with cache_capi_ before the copy, so they are not
            // carried into the new table.
            database.execSQL("DELETE FROM data WHERE `key` LIKE 'cache_capi_%'")

            // Create the new table
            database.execSQL("""
            CREATE TABLE `data_new` (
                `user_id` INTEGER NOT NULL,
                `msisdn` TEXT NOT NULL,
                `key` TEXT NOT NULL,
                `timestamp` INTEGER NOT NULL DEFAULT 0,
                `value` BLOB,
                PRIMARY KEY(`user_id`, `key`, `msisdn`)
            )
        """.trimIndent())

            // Copy the data
            database.execSQL("INSERT INTO `data_new` SELECT `user_id`, '', `key`, `timestamp`, `value` FROM `data`")

            // Remove the old table
            database.execSQL("DROP TABLE `data`")

            // Change the table name
            database.execSQL("ALTER TABLE `data_new` RENAME TO `Data`")
        }
    }

    val migration125To126 = object : Migration(125, 126) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows get 0.
            database.execSQL("ALTER TABLE user ADD `2FA` INTEGER NOT NULL DEFAULT 0")
        }
    }

    val migration126To127 = object : Migration(126, 127) {
        override fun migrate(database: SupportSQLiteDatabase) {

            // The new table has every old column except encryption_method_token and
            // encryption_method_pin, so those two columns are removed when it replaces user.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_temp` (`avatar` BLOB, `postpaid` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `username` TEXT NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT 0, `token` TEXT NOT NULL, `type` TEXT NOT NULL, `scope` TEXT NOT NULL, `msisdn` TEXT, `pincode` TEXT, `uid` TEXT, `nickname` TEXT, `network_auth` INTEGER NOT NULL DEFAULT 0, `gender` INTEGER NOT NULL DEFAULT 0, `business` INTEGER NOT NULL DEFAULT 0, `new_contract_type` INTEGER NOT NULL DEFAULT 0, `receive_push_notifications` INTEGER NOT NULL DEFAULT 0, `seen_push_notifications_intro` INTEGER NOT NULL DEFAULT 0, `push_notification_id` TEXT, `use_fingerprint_auth` INTEGER NOT NULL DEFAULT 0, `navigation_items` TEXT, `open_payment_cases` TEXT, `customer_id` TEXT, `onboarding_state` INTEGER NOT NULL DEFAULT 0, `dismissed_zone` TEXT, `migrated` INTEGER NOT NULL DEFAULT 0, `fav_linked_subscription` TEXT, `subscription_contract_type` INTEGER, `subscription_vkfe` TEXT, `2FA` INTEGER NOT NULL DEFAULT 0)")
            // All rows are copied first, so each row keeps its _id and the loop below only
            // overwrites the credential columns.
            database.execSQL("INSERT INTO user_temp SELECT avatar,postpaid,_id,username,timestamp,token,type,scope,msisdn,pincode,uid,nickname,network_auth,gender,business,new_contract_type,receive_push_notifications,seen_push_notifications_intro,push_notification_id,use_fingerprint_auth,navigation_items,open_payment_cases,customer_id,onboarding_state,dismissed_zone,migrated,fav_linked_subscription,subscription_contract_type,subscription_vkfe,`2FA` FROM user")

            // Reads from the old user table, because only it still holds the encryption method
            // columns, so this must run before user is dropped.
            val cursor = database.query("SELECT _id,msisdn,encryption_method_token,token,encryption_method_pin,pincode FROM user")
            if (cursor.moveToFirst()) {
                do {
                    val (token, pin) = transformCredentials(
                            token = cursor.getString(cursor.getColumnIndex("token")),
                            tokenMethod = cursor.getInt(cursor.getColumnIndex("encryption_method_token")),
                            pinCode = cursor.getString(cursor.getColumnIndex("pincode")),
                            pinCodeMethod = cursor.getInt(cursor.getColumnIndex("encryption_method_pin"))
                    )
                    // The update matches on _id. Each converted pair is written only to the
                    // user_temp row that was copied from this row.
                    val id = cursor.getLong(cursor.getColumnIndex("_id"))
                    // A missing token is written as the text "null"; a missing PIN stays NULL
                    database.execSQL(
                            "UPDATE user_temp SET token=? , pincode=? where _id=?",
                            arrayOf<Any?>(token.toString(), pin, id)
                    )
                } while (cursor.moveToNext())
            }
            cursor.close()

            // Drop and rename come last, once every credential has been rewritten into user_temp.
            database.execSQL("DROP TABLE user")
            database.execSQL("ALTER TABLE user_temp RENAME TO user")
        }
    }


    val migration127To128 = object : Migration(127, 128) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE user ADD `subscription_name` TEXT")
            // A number starting with 31 drops that prefix and gains a leading 0, so "31612" gives
            // "0612"; otherwise "+31" is replaced, so "+31612" also gives "0612".
            database.execSQL(
                """UPDATE user SET `subscription_name` = CASE
    WHEN `msisdn` LIKE '31%'
    THEN '0' || SUBSTR(`msisdn`, 3)
    ELSE REPLACE(`msisdn`, '+31', '0')
    END;"""
            )
        }
    }

    val migration128To129 = object : Migration(128, 129) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Created and filled before user is rebuilt, because the filling query reads user
            // columns that the rebuilt table no longer has.
            database.execSQL(
                """
            CREATE TABLE IF NOT EXISTS linked_subscriptions (
                'msisdn' TEXT NOT NULL,
                'user_id' INTEGER NOT NULL,
                'name' TEXT NOT NULL,
                'vkfe' TEXT NOT NULL,
                'contract_type' TEXT NOT NULL,
                'customer_type' TEXT NOT NULL,
                'company_admin' INTEGER NOT NULL,
                'customer_id' TEXT NOT NULL,
                'payment_method' TEXT,
                'gender' TEXT NOT NULL,
                PRIMARY KEY(msisdn),
                FOREIGN KEY('user_id') REFERENCES User('_id') ON DELETE CASCADE
            )
        """.trimIndent()
            )

            // Create the index
            database.execSQL(
                """
            CREATE INDEX IF NOT EXISTS `index_linked_subscriptions_user_id` ON `linked_subscriptions` (`user_id`);
        """.trimIndent()
            )

            // Insert data into the new linked_subscriptions table
            database.execSQL(
                """
            INSERT or REPLACE INTO linked_subscriptions (msisdn, user_id, name, vkfe, contract_type, customer_type, company_admin, customer_id, payment_method, gender)
            SELECT CASE
                       WHEN fav_linked_subscription IS NULL
                           THEN CASE
                                    WHEN msisdn LIKE '31%' THEN '+' || msisdn
                                    WHEN msisdn LIKE '0%' THEN '+31' || SUBSTR(msisdn, 2)
                                    ELSE msisdn
                           END
                       ELSE fav_linked_subscription
                       END,
                   _id,
                   IFNULL(subscription_name, ''),
                   IFNULL(subscription_vkfe, ''),
                   CASE
                       WHEN subscription_contract_type == 1 THEN 'PREPAID'
                       WHEN subscription_contract_type == 2 THEN 'FOURG_HOME'
                       WHEN subscription_contract_type == 3 THEN 'SIM_ONLY'
                       WHEN subscription_contract_type == 4 THEN 'THUIS'
                       ELSE 'POSTPAID'
                       END,
                   CASE WHEN business == 1 THEN 'BUSINESS' ELSE 'CONSUMER' END,
                   0,
                   IFNULL(customer_id, ''),
                   NULL,
                   CASE
                       WHEN gender == 1 THEN 'MALE'
                       WHEN gender == 2 THEN 'FEMALE'
                       WHEN gender == 3 THEN 'UNKNOWN'
                       ELSE 'UNSET' END
            FROM User
            WHERE msisdn IS NOT NULL
        """.trimIndent()
            )

            // Foreign key enforcement is switched off for the rebuild because linked_subscriptions
            // references User, which is dropped and recreated below.
            database.execSQL("PRAGMA foreign_keys = OFF")

            // Create the new user table
            database.execSQL(
                """
            CREATE TABLE IF NOT EXISTS user_new
            (
                `last_used_subscription`     TEXT,
                `_id`                        INTEGER PRIMARY KEY AUTOINCREMENT,
                `username`                   TEXT    NOT NULL,
                `timestamp`                  INTEGER NOT NULL DEFAULT 0,
                `token`                      TEXT    NOT NULL,
                `type`                       TEXT    NOT NULL,
                `scope`                      TEXT    NOT NULL,
                `pincode`                    TEXT,
                `subscriber_name`            TEXT,
                `network_auth`               INTEGER NOT NULL DEFAULT 0,
                `receive_push_notifications` INTEGER NOT NULL DEFAULT 0,
                `push_notification_id`       TEXT,
                `use_fingerprint_auth`       INTEGER NOT NULL DEFAULT 0,
                `onboarding_state`           INTEGER NOT NULL DEFAULT 0,
                `dismissed_zone`             TEXT,
                `migrated`                   INTEGER NOT NULL DEFAULT 0,
                `2FA`                        INTEGER NOT NULL DEFAULT 0
            )
        """.trimIndent()
            )

            // Transfer data from the old user table to the new user table
            database.execSQL(
                """
            INSERT INTO user_new (last_used_subscription, _id, username, timestamp, token, type, scope, pincode, subscriber_name,
                                  network_auth, receive_push_notifications, push_notification_id, use_fingerprint_auth,
                                  onboarding_state, dismissed_zone, migrated, `2FA`)
            SELECT fav_linked_subscription,
                   _id,
                   username,
                   timestamp,
                   token,
                   type,
                   scope,
                   pincode,
                   nickname,
                   network_auth,
                   receive_push_notifications,
                   push_notification_id,
                   use_fingerprint_auth,
                   onboarding_state,
                   dismissed_zone,
                   migrated,
                   `2FA`
            FROM User
        """.trimIndent()
            )

            // Drop the old user table and rename the new table
            database.execSQL("DROP TABLE User")
            // Keeps the name User, so the foreign key in linked_subscriptions points at the
            // rebuilt table.
            database.execSQL("ALTER TABLE user_new RENAME TO User")
            // Turned back on only after the rename, so the reference resolves to the new table.
            database.execSQL("PRAGMA foreign_keys = ON")
        }
    }

    val migration129To130 = object : Migration(129, 130) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows get 0.
            database.execSQL("ALTER TABLE user ADD `isFirstName` INTEGER NOT NULL DEFAULT 0")
        }
    }

    val migration130To131 = object : Migration(130, 131) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Dropping and recreating the table discards all existing linked subscriptions; the
            // key moves from msisdn to the new link_id.
            database.execSQL( "DROP TABLE linked_subscriptions")
            database.execSQL(
                """CREATE TABLE IF NOT EXISTS linked_subscriptions (
    'link_id' TEXT NOT NULL,
    'msisdn' TEXT NOT NULL,
    'user_id' INTEGER NOT NULL,
    'name' TEXT NOT NULL,
    'vkfe' TEXT NOT NULL,
    'contract_type' TEXT NOT NULL,
    'customer_type' TEXT NOT NULL,
    'company_admin' INTEGER NOT NULL,
    'customer_id' TEXT NOT NULL,
    'payment_method' TEXT,
    'gender' TEXT NOT NULL,
    PRIMARY KEY(link_id),
    FOREIGN KEY('user_id') REFERENCES User('_id') ON DELETE CASCADE
)"""
            )
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_linked_subscriptions_user_id` ON `linked_subscriptions` (`user_id`);")

            // Data is recreated the same way, with link_id in place of msisdn in its key, so all
            // cached data rows are discarded.
            database.execSQL("DROP TABLE Data")
            database.execSQL(
                """CREATE TABLE IF NOT EXISTS Data (
    'user_id' INTEGER NOT NULL, 
    'link_id' TEXT NOT NULL, 
    'key' TEXT NOT NULL, 
    'timestamp' INTEGER NOT NULL DEFAULT 0, 
    'value' BLOB, 
    PRIMARY KEY('user_id', 'key', 'link_id')
)"""
            )
        }
    }

    val migration131To132 = object : Migration(131, 132) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE user ADD `EligibleForAutoAddFixed` INTEGER NOT NULL DEFAULT 0")
            // The callout flag defaults to 1, so existing users get it set while the eligibility
            // flag starts at 0.
            database.execSQL("ALTER TABLE user ADD `ShowAutoAddFixedCallOut` INTEGER NOT NULL DEFAULT 1")
        }
    }

    val migration132To133 = object : Migration(132, 133) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows get the text NOT_SET.
            database.execSQL("ALTER TABLE user ADD `contactId` TEXT NOT NULL DEFAULT 'NOT_SET'")
        }
    }

    val migration133To134 = object : Migration(133, 134) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing linked subscriptions get the role NOT_SET.
            database.execSQL("ALTER TABLE linked_subscriptions ADD `role` TEXT NOT NULL DEFAULT 'NOT_SET'")
        }
    }

    val migration134To135 = object : Migration(134, 135) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both flags start at 0 for every existing linked subscription.
            database.execSQL("ALTER TABLE linked_subscriptions ADD `isCopernicus` INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE linked_subscriptions ADD `isFutureActive` INTEGER NOT NULL DEFAULT 0")

        }
    }

}

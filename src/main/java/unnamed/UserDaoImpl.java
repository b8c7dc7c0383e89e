/*
 * Maps UserAccount rows in the `User` table and SubscriptionLine rows in `linked_subscriptions` to
 * and from SQLite through Room. Each reader builds an RxJava Single whose callable opens a
 * transaction and reads the user rows. It collects their `_id` values into a LongSparseArray of
 * empty lists and passes that map to fillLinkedSubscriptions, which queries linked_subscriptions
 * by user_id and appends each line to the matching list. Only then are the rows turned into
 * UserWithSubscriptions objects. Most writes go through the adapters built once in the
 * constructor, each inside begin, setTransactionSuccessful and end calls, while several overrides
 * hand their work to SubscriptionRepository's default methods inside this class's transactions.
 * Enum columns pass through the paired string converters at the end, whose names must stay in step
 * with the enum constants.
 */
package unnamed;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nl.elmeno.tmobile.capi.model.entity.Name;

/**
 * Every field is final and set once in the constructor; the adapters hold the SQL and bind logic
 * and are reused on every call, so one instance serves all calls made through it.
 */
public final class UserDaoImpl implements SubscriptionRepository {
  /**
   * Every query, transaction and adapter in this class runs against this one database, and the
   * constructor hands the same instance to each adapter.
   */
  public final RoomDatabase database;

  /**
   * Inserts a full User row with INSERT OR ABORT; in this class only getSubscriptionCount uses it,
   * returning the row id the insert reports.
   */
  public final EntityInsertionAdapter<UserAccount> userInsertionAdapter;

  /**
   * Writes one SubscriptionLine with INSERT OR REPLACE, so a row that clashes on a unique or
   * primary key is deleted and replaced rather than rejected; in this class only
   * removeSubscription uses it.
   */
  public final EntityInsertionAdapter<UserAccount.SubscriptionLine> linkedSubscriptionInsertionAdapter;

  /**
   * Deletes one User row matched on `_id`; in this class only clearSubscriptionsAsync uses it.
   */
  public final EntityDeletionOrUpdateAdapter<UserAccount> userDeletionAdapter;

  /**
   * Rewrites every User column of the row whose `_id` matches; in this class only saveUser uses
   * it.
   */
  public final EntityDeletionOrUpdateAdapter<UserAccount> userUpdateAdapter;

  public final SharedSQLiteStatement deleteAllUsersStatement;

  /**
   * Only builds the statement holders and runs no SQL. Room compiles each createQuery string when
   * its holder is first used and reuses the compiled statement afterwards, so a mistake in one of
   * these strings shows up on first use, not at construction.
   */
  public UserDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.userInsertionAdapter = new EntityInsertionAdapter<UserAccount>(database) {
      @Override
      protected String createQuery() {
        // 21 columns and 21 placeholders, filled 1 to 21 by bind below in this same order; adding
        // a column means changing the column list, the VALUES count and bind together. OR ABORT
        // makes a constraint clash undo this statement and throw, so the caller's
        // setTransactionSuccessful is skipped.
        return "INSERT OR ABORT INTO `User` (`_id`,`username`,`timestamp`,`token`,`type`,`scope`,`pincode`,`subscriber_name`,`network_auth`,`receive_push_notifications`,`push_notification_id`,`use_fingerprint_auth`,`onboarding_state`,`dismissed_zone`,`migrated`,`2FA`,`isFirstName`,`EligibleForAutoAddFixed`,`ShowAutoAddFixedCallOut`,`contactId`,`last_used_subscription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final UserAccount entity) {
        // A null `_id` is bound as SQL NULL instead of a number, so the stored value then depends
        // on how the table defines `_id`.
        if (entity.get_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.get_id());
        }
        if (entity.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserName());
        }
        // timestamp is a primitive long, so it is always bound and has no null branch.
        statement.bindLong(3, entity.getTimestamp());
        if (entity.getToken() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getToken());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getScope() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getScope());
        }
        if (entity.getPincode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPincode());
        }
        if (entity.getSubscriberName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSubscriberName());
        }
        // Booleans are stored as 1 or 0; the readers turn any non-zero value back into true.
        statement.bindLong(9, entity.isNetworkAuthenticated() ? 1L : 0L);
        statement.bindLong(10, entity.isReceivePushNotifications() ? 1L : 0L);
        if (entity.getPushRegistrationId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPushRegistrationId());
        }
        statement.bindLong(12, entity.isUseFingerprintAuth() ? 1L : 0L);
        // The onboarding state is stored in the integer form from getOnboardingInt, and the
        // readers pass that same integer to the UserAccount constructor.
        statement.bindLong(13, entity.getOnboardingInt());
        if (entity.getDismissedZone() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDismissedZone());
        }
        statement.bindLong(15, entity.isUserMigrated() ? 1L : 0L);
        statement.bindLong(16, entity.is2FA() ? 1L : 0L);
        statement.bindLong(17, entity.isFirstName() ? 1L : 0L);
        statement.bindLong(18, entity.getEligibleForAutoAddFixed() ? 1L : 0L);
        statement.bindLong(19, entity.getShowAutoAddFixedCallOut() ? 1L : 0L);
        if (entity.getContactId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getContactId());
        }
        if (entity.getLastUsedSubscription() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getLastUsedSubscription());
        }
      }
    };
    // Each SubscriptionLine points at its user through user_id at position 3, the value
    // fillLinkedSubscriptions later matches against User `_id`.
    this.linkedSubscriptionInsertionAdapter = new EntityInsertionAdapter<UserAccount.SubscriptionLine>(database) {
      @Override
      protected String createQuery() {
        // 14 placeholders in column order. `vkfe` at position 5 receives getVkfe(), and the same
        // column is what getUserByContactId searches on.
        return "INSERT OR REPLACE INTO `linked_subscriptions` (`link_id`,`msisdn`,`user_id`,`name`,`vkfe`,`contract_type`,`customer_type`,`company_admin`,`customer_id`,`payment_method`,`gender`,`role`,`isCopernicus`,`isFutureActive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final UserAccount.SubscriptionLine entity) {
        if (entity.getLinkId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLinkId());
        }
        if (entity.getMsisdn() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMsisdn());
        }
        // getUserId is bound as a number with no null check, so every stored line carries a
        // user_id.
        statement.bindLong(3, entity.getUserId());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        // Position 5 is the `vkfe` column, filled from getVkfe().
        if (entity.getVkfe() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVkfe());
        }
        // Enum fields go through the converters at the end of the class only when non-null; a null
        // enum is bound as SQL NULL here, so the converters' own null branches are never reached
        // from this method.
        if (entity.getContractType() == null) {
          statement.bindNull(6);
        } else {
          // Example: AccountType.SIM_ONLY is stored as the text SIM_ONLY, which
          // stringToSubscriptionType maps back to the same constant on read.
          statement.bindString(6, subscriptionTypeToString(entity.getContractType()));
        }
        if (entity.getCustomerType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, customerTypeToString(entity.getCustomerType()));
        }
        statement.bindLong(8, entity.isAdmin() ? 1L : 0L);
        if (entity.getCustomerId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCustomerId());
        }
        if (entity.getPaymentMethod() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPaymentMethod());
        }
        if (entity.getGender() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, genderToString(entity.getGender()));
        }
        if (entity.getRole() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, accessLevelToString(entity.getRole()));
        }
        // The last two positions, 13 and 14, take isCopernicus and isFutureActive as 1 or 0, in
        // the same order as the column list.
        statement.bindLong(13, entity.isCopernicus() ? 1L : 0L);
        statement.bindLong(14, entity.isFutureActive() ? 1L : 0L);
      }
    };
    // Only the key is bound, and the other fields of the passed UserAccount are ignored. With a
    // null `_id` the WHERE compares against NULL, which is never true in SQL, so no row is
    // deleted.
    this.userDeletionAdapter = new EntityDeletionOrUpdateAdapter<UserAccount>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `User` WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final UserAccount entity) {
        if (entity.get_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.get_id());
        }
      }
    };
    this.userUpdateAdapter = new EntityDeletionOrUpdateAdapter<UserAccount>(database) {
      @Override
      protected String createQuery() {
        // `_id` appears twice, as a SET target at position 1 and in the WHERE at position 22. Both
        // come from the same get_id, so the key is written back unchanged; for example id 7 gives
        // SET `_id` = 7 ... WHERE `_id` = 7.
        return "UPDATE OR ABORT `User` SET `_id` = ?,`username` = ?,`timestamp` = ?,`token` = ?,`type` = ?,`scope` = ?,`pincode` = ?,`subscriber_name` = ?,`network_auth` = ?,`receive_push_notifications` = ?,`push_notification_id` = ?,`use_fingerprint_auth` = ?,`onboarding_state` = ?,`dismissed_zone` = ?,`migrated` = ?,`2FA` = ?,`isFirstName` = ?,`EligibleForAutoAddFixed` = ?,`ShowAutoAddFixedCallOut` = ?,`contactId` = ?,`last_used_subscription` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final UserAccount entity) {
        if (entity.get_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.get_id());
        }
        if (entity.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserName());
        }
        statement.bindLong(3, entity.getTimestamp());
        if (entity.getToken() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getToken());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getScope() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getScope());
        }
        if (entity.getPincode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPincode());
        }
        if (entity.getSubscriberName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSubscriberName());
        }
        statement.bindLong(9, entity.isNetworkAuthenticated() ? 1L : 0L);
        statement.bindLong(10, entity.isReceivePushNotifications() ? 1L : 0L);
        if (entity.getPushRegistrationId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPushRegistrationId());
        }
        statement.bindLong(12, entity.isUseFingerprintAuth() ? 1L : 0L);
        statement.bindLong(13, entity.getOnboardingInt());
        if (entity.getDismissedZone() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDismissedZone());
        }
        statement.bindLong(15, entity.isUserMigrated() ? 1L : 0L);
        statement.bindLong(16, entity.is2FA() ? 1L : 0L);
        statement.bindLong(17, entity.isFirstName() ? 1L : 0L);
        statement.bindLong(18, entity.getEligibleForAutoAddFixed() ? 1L : 0L);
        statement.bindLong(19, entity.getShowAutoAddFixedCallOut() ? 1L : 0L);
        if (entity.getContactId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getContactId());
        }
        if (entity.getLastUsedSubscription() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getLastUsedSubscription());
        }
        // Position 22 feeds the WHERE clause and is the only placeholder after the SET list, so it
        // must stay last. A null id matches no row, and the update then changes nothing and raises
        // no error.
        if (entity.get_id() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.get_id());
        }
      }
    };
    this.deleteAllUsersStatement = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  /**
   * The empty list means no external type converter class is needed; enum columns are converted by
   * the methods at the end of this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Picks one user: network_auth DESC puts rows with 1 before rows with 0, then the oldest
   * timestamp wins. Example: rows (network_auth 0, timestamp 5), (1, 9) and (1, 3) give the (1, 3)
   * row. An empty user table makes the Single fail with EmptyResultSetException.
   */
  @Override
  public Single<UserWithSubscriptions> getCurrentUser() {
    final String _sql = "SELECT * FROM user ORDER BY network_auth DESC, timestamp ASC LIMIT 1";
    // Nothing is bound. The query is acquired once, when the Single is built, and every
    // subscription reuses it; it goes back to Room's pool only in the Callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs each time the Single is subscribed, so every subscriber reads the database
    // again and sees the data as it is at that moment.
    return RxRoom.createSingle(new Callable<UserWithSubscriptions>() {
      @Override
      public UserWithSubscriptions call() throws Exception {
        // Paired with database.endTransaction() in the outer finally, so the pair is matched on every exit: a
        // normal return, the empty-result exception, or a failure while loading lines.
        database.beginTransaction();
        try {
          // This query reads only User rows, and linked lines come from a second query in
          // fillLinkedSubscriptions. Running both inside one transaction gives them the same view
          // of the data.
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            // Column positions are looked up by name and throw if a column is missing, so a
            // renamed column fails here instead of being read from the wrong position.
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
            final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
            final int _cursorIndexOfSubscriberName = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_name");
            final int _cursorIndexOfNetworkAuthenticated = CursorUtil.getColumnIndexOrThrow(_cursor, "network_auth");
            final int _cursorIndexOfReceivePushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_push_notifications");
            final int _cursorIndexOfPushRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
            final int _cursorIndexOfUseFingerprintAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "use_fingerprint_auth");
            final int _cursorIndexOfOnboardingState = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding_state");
            final int _cursorIndexOfDismissedZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed_zone");
            final int _cursorIndexOfMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "migrated");
            final int _cursorIndexOfTwoFactorEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "2FA");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstName");
            final int _cursorIndexOfEligibleForAutoAddFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "EligibleForAutoAddFixed");
            final int _cursorIndexOfShowAutoAddFixedCallOut = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowAutoAddFixedCallOut");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfLastUsedSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_subscription");
            // Maps each user `_id` to the list that fillLinkedSubscriptions will fill with that
            // user's lines. The same ArrayList objects later go into the result, so the filled
            // lines show up there without any copy.
            final LongSparseArray<ArrayList<UserAccount.SubscriptionLine>> _collectionSubscriptionLines = new LongSparseArray<ArrayList<UserAccount.SubscriptionLine>>();
            // First pass over all rows registers one empty list for each distinct non-null `_id`.
            // A row with a null `_id` gets no entry here and later receives an empty list of its
            // own.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
                // The get-then-put keeps a single list per key, so two rows with the same `_id`
                // would share one list.
                ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection = _collectionSubscriptionLines.get(_tmpKey);
                if (_tmpSubscriptionLinesCollection == null) {
                  _tmpSubscriptionLinesCollection = new ArrayList<UserAccount.SubscriptionLine>();
                  _collectionSubscriptionLines.put(_tmpKey, _tmpSubscriptionLinesCollection);
                }
              }
            }
            // Rewinds to before the first row so the cursor can be walked again after the first
            // pass.
            _cursor.moveToPosition(-1);
            // Must run after the first pass and before any result is built, because it fills the
            // lists the map already holds. With an empty map it returns at once and runs no query.
            fillLinkedSubscriptions(_collectionSubscriptionLines);
            final UserWithSubscriptions _result;
            // Only the first row becomes a result, and LIMIT 1 means there is at most one row.
            if (_cursor.moveToFirst()) {
              final UserAccount _tmpUser;
              // The user stays null only when all 21 columns are NULL; one non-null column is
              // enough to build a UserAccount.
              if (_cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfScope) && _cursor.isNull(_cursorIndexOfPincode) && _cursor.isNull(_cursorIndexOfSubscriberName) && _cursor.isNull(_cursorIndexOfNetworkAuthenticated) && _cursor.isNull(_cursorIndexOfReceivePushNotifications) && _cursor.isNull(_cursorIndexOfPushRegistrationId) && _cursor.isNull(_cursorIndexOfUseFingerprintAuth) && _cursor.isNull(_cursorIndexOfOnboardingState) && _cursor.isNull(_cursorIndexOfDismissedZone) && _cursor.isNull(_cursorIndexOfMigrated) && _cursor.isNull(_cursorIndexOfTwoFactorEnabled) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfEligibleForAutoAddFixed) && _cursor.isNull(_cursorIndexOfShowAutoAddFixedCallOut) && _cursor.isNull(_cursorIndexOfContactId) && _cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                _tmpUser = null;
              } else {
                final Integer _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                  _tmpAccountId = null;
                } else {
                  // The id is boxed so a NULL column stays null instead of turning into a number.
                  _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                }
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                  _tmpUserName = null;
                } else {
                  _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                  _tmpToken = null;
                } else {
                  _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpScope;
                if (_cursor.isNull(_cursorIndexOfScope)) {
                  _tmpScope = null;
                } else {
                  _tmpScope = _cursor.getString(_cursorIndexOfScope);
                }
                final String _tmpPincode;
                if (_cursor.isNull(_cursorIndexOfPincode)) {
                  _tmpPincode = null;
                } else {
                  _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
                }
                final String _tmpSubscriberName;
                if (_cursor.isNull(_cursorIndexOfSubscriberName)) {
                  _tmpSubscriberName = null;
                } else {
                  _tmpSubscriberName = _cursor.getString(_cursorIndexOfSubscriberName);
                }
                final boolean _tmpNetworkAuthenticated;
                final int _tmp;
                // Example: a stored 1 gives true and 0 gives false; any other non-zero value also
                // gives true.
                _tmp = _cursor.getInt(_cursorIndexOfNetworkAuthenticated);
                _tmpNetworkAuthenticated = _tmp != 0;
                final boolean _tmpReceivePushNotifications;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReceivePushNotifications);
                _tmpReceivePushNotifications = _tmp_1 != 0;
                final String _tmpPushRegistrationId;
                if (_cursor.isNull(_cursorIndexOfPushRegistrationId)) {
                  _tmpPushRegistrationId = null;
                } else {
                  _tmpPushRegistrationId = _cursor.getString(_cursorIndexOfPushRegistrationId);
                }
                final boolean _tmpUseFingerprintAuth;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfUseFingerprintAuth);
                _tmpUseFingerprintAuth = _tmp_2 != 0;
                final int _tmpOnboardingState;
                _tmpOnboardingState = _cursor.getInt(_cursorIndexOfOnboardingState);
                final String _tmpDismissedZone;
                if (_cursor.isNull(_cursorIndexOfDismissedZone)) {
                  _tmpDismissedZone = null;
                } else {
                  _tmpDismissedZone = _cursor.getString(_cursorIndexOfDismissedZone);
                }
                final boolean _tmpMigrated;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfMigrated);
                _tmpMigrated = _tmp_3 != 0;
                final boolean _tmpTwoFactorEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfTwoFactorEnabled);
                _tmpTwoFactorEnabled = _tmp_4 != 0;
                final boolean _tmpFirstName;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfFirstName);
                _tmpFirstName = _tmp_5 != 0;
                final boolean _tmpEligibleForAutoAddFixed;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfEligibleForAutoAddFixed);
                _tmpEligibleForAutoAddFixed = _tmp_6 != 0;
                final boolean _tmpShowAutoAddFixedCallOut;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfShowAutoAddFixedCallOut);
                _tmpShowAutoAddFixedCallOut = _tmp_7 != 0;
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                  _tmpContactId = null;
                } else {
                  _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                final String _tmpLastUsedSubscription;
                if (_cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                  _tmpLastUsedSubscription = null;
                } else {
                  _tmpLastUsedSubscription = _cursor.getString(_cursorIndexOfLastUsedSubscription);
                }
                // The argument order differs from the column order: last_used_subscription is
                // passed sixteenth, before the 2FA, isFirstName, EligibleForAutoAddFixed and
                // ShowAutoAddFixedCallOut flags, and contactId comes last. A change to the
                // UserAccount constructor must keep this mapping in step in every reader.
                _tmpUser = new UserAccount(_tmpAccountId,_tmpUserName,_tmpTimestamp,_tmpToken,_tmpType,_tmpScope,_tmpPincode,_tmpSubscriberName,_tmpNetworkAuthenticated,_tmpReceivePushNotifications,_tmpPushRegistrationId,_tmpUseFingerprintAuth,_tmpOnboardingState,_tmpDismissedZone,_tmpMigrated,_tmpLastUsedSubscription,_tmpTwoFactorEnabled,_tmpFirstName,_tmpEligibleForAutoAddFixed,_tmpShowAutoAddFixedCallOut,_tmpContactId);
              }
              final ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_1;
              // The lines are found again with the same long key used in the first pass; a null
              // `_id` gives no list.
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
                _tmpSubscriptionLinesCollection_1 = _collectionSubscriptionLines.get(_tmpKey_1);
              } else {
                _tmpSubscriptionLinesCollection_1 = null;
              }
              ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_2 = _tmpSubscriptionLinesCollection_1;
              // Makes the list non-null, so a user with no lines or no `_id` carries an empty list
              // instead of null.
              if (_tmpSubscriptionLinesCollection_2 == null) {
                _tmpSubscriptionLinesCollection_2 = new ArrayList<UserAccount.SubscriptionLine>();
              }
              _result = new UserWithSubscriptions(_tmpUser,_tmpSubscriptionLinesCollection_2);
            } else {
              _result = null;
            }
            // database.setTransactionSuccessful() runs only when a row was found. On an empty cursor the exception below
            // skips it, and the finally still reaches database.endTransaction().
            if(_result!=null) {
              database.setTransactionSuccessful();
            }
            if (_result == null) {
              // The message includes the statement's SQL text, so the error names the query that
              // found nothing; thrown from the callable, it becomes the Single's error.
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            return _result;
          } finally {
            // The cursor is closed before endTransaction runs in the outer finally, on both the
            // success and the error path.
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Returns the acquired query to Room's pool. This runs only when the Callable is garbage
        // collected, so the bound statement stays available while the Single can still be
        // subscribed.
        _statement.release();
      }
    });
  }

  /**
   * Finds the user that owns the line with the given msisdn through a scalar subquery; if several
   * lines share the msisdn, SQLite compares only the first user_id the subquery returns. A null
   * msisdn binds NULL, msisdn = NULL is never true, the subquery yields NULL, and the Single fails
   * with EmptyResultSetException.
   */
  @Override
  public Single<UserWithSubscriptions> getUserByMsisdn(final String msisdn) {
    final String _sql = "SELECT * FROM user WHERE _id = (SELECT user_id from linked_subscriptions WHERE msisdn = ?)";
    // One placeholder. It is bound once, here, when the Single is built, and not again on each
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msisdn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msisdn);
    }
    return RxRoom.createSingle(new Callable<UserWithSubscriptions>() {
      @Override
      public UserWithSubscriptions call() throws Exception {
        // Same read path as getCurrentUser: two queries in one transaction, committed only when a
        // row was found.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
            final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
            final int _cursorIndexOfSubscriberName = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_name");
            final int _cursorIndexOfNetworkAuthenticated = CursorUtil.getColumnIndexOrThrow(_cursor, "network_auth");
            final int _cursorIndexOfReceivePushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_push_notifications");
            final int _cursorIndexOfPushRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
            final int _cursorIndexOfUseFingerprintAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "use_fingerprint_auth");
            final int _cursorIndexOfOnboardingState = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding_state");
            final int _cursorIndexOfDismissedZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed_zone");
            final int _cursorIndexOfMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "migrated");
            final int _cursorIndexOfTwoFactorEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "2FA");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstName");
            final int _cursorIndexOfEligibleForAutoAddFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "EligibleForAutoAddFixed");
            final int _cursorIndexOfShowAutoAddFixedCallOut = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowAutoAddFixedCallOut");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfLastUsedSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_subscription");
            final LongSparseArray<ArrayList<UserAccount.SubscriptionLine>> _collectionSubscriptionLines = new LongSparseArray<ArrayList<UserAccount.SubscriptionLine>>();
            // Every returned row has the single `_id` that the subquery produced, so the map ends
            // up with at most one key and fillLinkedSubscriptions runs an IN query with one
            // placeholder.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
                ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection = _collectionSubscriptionLines.get(_tmpKey);
                if (_tmpSubscriptionLinesCollection == null) {
                  _tmpSubscriptionLinesCollection = new ArrayList<UserAccount.SubscriptionLine>();
                  _collectionSubscriptionLines.put(_tmpKey, _tmpSubscriptionLinesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            fillLinkedSubscriptions(_collectionSubscriptionLines);
            final UserWithSubscriptions _result;
            // All lines of the found user are attached, not only the line whose msisdn matched,
            // because the line query filters on user_id alone.
            if (_cursor.moveToFirst()) {
              final UserAccount _tmpUser;
              if (_cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfScope) && _cursor.isNull(_cursorIndexOfPincode) && _cursor.isNull(_cursorIndexOfSubscriberName) && _cursor.isNull(_cursorIndexOfNetworkAuthenticated) && _cursor.isNull(_cursorIndexOfReceivePushNotifications) && _cursor.isNull(_cursorIndexOfPushRegistrationId) && _cursor.isNull(_cursorIndexOfUseFingerprintAuth) && _cursor.isNull(_cursorIndexOfOnboardingState) && _cursor.isNull(_cursorIndexOfDismissedZone) && _cursor.isNull(_cursorIndexOfMigrated) && _cursor.isNull(_cursorIndexOfTwoFactorEnabled) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfEligibleForAutoAddFixed) && _cursor.isNull(_cursorIndexOfShowAutoAddFixedCallOut) && _cursor.isNull(_cursorIndexOfContactId) && _cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                _tmpUser = null;
              } else {
                final Integer _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                  _tmpAccountId = null;
                } else {
                  _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                }
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                  _tmpUserName = null;
                } else {
                  _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                  _tmpToken = null;
                } else {
                  _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpScope;
                if (_cursor.isNull(_cursorIndexOfScope)) {
                  _tmpScope = null;
                } else {
                  _tmpScope = _cursor.getString(_cursorIndexOfScope);
                }
                final String _tmpPincode;
                if (_cursor.isNull(_cursorIndexOfPincode)) {
                  _tmpPincode = null;
                } else {
                  _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
                }
                final String _tmpSubscriberName;
                if (_cursor.isNull(_cursorIndexOfSubscriberName)) {
                  _tmpSubscriberName = null;
                } else {
                  _tmpSubscriberName = _cursor.getString(_cursorIndexOfSubscriberName);
                }
                final boolean _tmpNetworkAuthenticated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNetworkAuthenticated);
                _tmpNetworkAuthenticated = _tmp != 0;
                final boolean _tmpReceivePushNotifications;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReceivePushNotifications);
                _tmpReceivePushNotifications = _tmp_1 != 0;
                final String _tmpPushRegistrationId;
                if (_cursor.isNull(_cursorIndexOfPushRegistrationId)) {
                  _tmpPushRegistrationId = null;
                } else {
                  _tmpPushRegistrationId = _cursor.getString(_cursorIndexOfPushRegistrationId);
                }
                final boolean _tmpUseFingerprintAuth;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfUseFingerprintAuth);
                _tmpUseFingerprintAuth = _tmp_2 != 0;
                final int _tmpOnboardingState;
                _tmpOnboardingState = _cursor.getInt(_cursorIndexOfOnboardingState);
                final String _tmpDismissedZone;
                if (_cursor.isNull(_cursorIndexOfDismissedZone)) {
                  _tmpDismissedZone = null;
                } else {
                  _tmpDismissedZone = _cursor.getString(_cursorIndexOfDismissedZone);
                }
                final boolean _tmpMigrated;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfMigrated);
                _tmpMigrated = _tmp_3 != 0;
                final boolean _tmpTwoFactorEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfTwoFactorEnabled);
                _tmpTwoFactorEnabled = _tmp_4 != 0;
                final boolean _tmpFirstName;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfFirstName);
                _tmpFirstName = _tmp_5 != 0;
                final boolean _tmpEligibleForAutoAddFixed;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfEligibleForAutoAddFixed);
                _tmpEligibleForAutoAddFixed = _tmp_6 != 0;
                final boolean _tmpShowAutoAddFixedCallOut;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfShowAutoAddFixedCallOut);
                _tmpShowAutoAddFixedCallOut = _tmp_7 != 0;
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                  _tmpContactId = null;
                } else {
                  _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                final String _tmpLastUsedSubscription;
                if (_cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                  _tmpLastUsedSubscription = null;
                } else {
                  _tmpLastUsedSubscription = _cursor.getString(_cursorIndexOfLastUsedSubscription);
                }
                _tmpUser = new UserAccount(_tmpAccountId,_tmpUserName,_tmpTimestamp,_tmpToken,_tmpType,_tmpScope,_tmpPincode,_tmpSubscriberName,_tmpNetworkAuthenticated,_tmpReceivePushNotifications,_tmpPushRegistrationId,_tmpUseFingerprintAuth,_tmpOnboardingState,_tmpDismissedZone,_tmpMigrated,_tmpLastUsedSubscription,_tmpTwoFactorEnabled,_tmpFirstName,_tmpEligibleForAutoAddFixed,_tmpShowAutoAddFixedCallOut,_tmpContactId);
              }
              final ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
                _tmpSubscriptionLinesCollection_1 = _collectionSubscriptionLines.get(_tmpKey_1);
              } else {
                _tmpSubscriptionLinesCollection_1 = null;
              }
              ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_2 = _tmpSubscriptionLinesCollection_1;
              if (_tmpSubscriptionLinesCollection_2 == null) {
                _tmpSubscriptionLinesCollection_2 = new ArrayList<UserAccount.SubscriptionLine>();
              }
              _result = new UserWithSubscriptions(_tmpUser,_tmpSubscriptionLinesCollection_2);
            } else {
              _result = null;
            }
            if(_result!=null) {
              database.setTransactionSuccessful();
            }
            if (_result == null) {
              // Reached when no line has this msisdn, or when the user_id of the matching line has
              // no User row.
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks a user up by `_id`. A missing id makes the Single fail with EmptyResultSetException
   * instead of emitting null.
   */
  @Override
  public Single<UserWithSubscriptions> getUserById(final int userId) {
    final String _sql = "SELECT * FROM user WHERE _id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is widened to long for binding, so 42 binds as 42L; being a primitive, it has no
    // null branch.
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createSingle(new Callable<UserWithSubscriptions>() {
      @Override
      public UserWithSubscriptions call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
            final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
            final int _cursorIndexOfSubscriberName = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_name");
            final int _cursorIndexOfNetworkAuthenticated = CursorUtil.getColumnIndexOrThrow(_cursor, "network_auth");
            final int _cursorIndexOfReceivePushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_push_notifications");
            final int _cursorIndexOfPushRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
            final int _cursorIndexOfUseFingerprintAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "use_fingerprint_auth");
            final int _cursorIndexOfOnboardingState = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding_state");
            final int _cursorIndexOfDismissedZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed_zone");
            final int _cursorIndexOfMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "migrated");
            final int _cursorIndexOfTwoFactorEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "2FA");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstName");
            final int _cursorIndexOfEligibleForAutoAddFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "EligibleForAutoAddFixed");
            final int _cursorIndexOfShowAutoAddFixedCallOut = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowAutoAddFixedCallOut");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfLastUsedSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_subscription");
            final LongSparseArray<ArrayList<UserAccount.SubscriptionLine>> _collectionSubscriptionLines = new LongSparseArray<ArrayList<UserAccount.SubscriptionLine>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
                ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection = _collectionSubscriptionLines.get(_tmpKey);
                if (_tmpSubscriptionLinesCollection == null) {
                  _tmpSubscriptionLinesCollection = new ArrayList<UserAccount.SubscriptionLine>();
                  _collectionSubscriptionLines.put(_tmpKey, _tmpSubscriptionLinesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            fillLinkedSubscriptions(_collectionSubscriptionLines);
            final UserWithSubscriptions _result;
            // Only the first row is read. Any other row with the same `_id` shares the same key
            // and so the same line list.
            if (_cursor.moveToFirst()) {
              final UserAccount _tmpUser;
              if (_cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfScope) && _cursor.isNull(_cursorIndexOfPincode) && _cursor.isNull(_cursorIndexOfSubscriberName) && _cursor.isNull(_cursorIndexOfNetworkAuthenticated) && _cursor.isNull(_cursorIndexOfReceivePushNotifications) && _cursor.isNull(_cursorIndexOfPushRegistrationId) && _cursor.isNull(_cursorIndexOfUseFingerprintAuth) && _cursor.isNull(_cursorIndexOfOnboardingState) && _cursor.isNull(_cursorIndexOfDismissedZone) && _cursor.isNull(_cursorIndexOfMigrated) && _cursor.isNull(_cursorIndexOfTwoFactorEnabled) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfEligibleForAutoAddFixed) && _cursor.isNull(_cursorIndexOfShowAutoAddFixedCallOut) && _cursor.isNull(_cursorIndexOfContactId) && _cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                _tmpUser = null;
              } else {
                final Integer _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                  _tmpAccountId = null;
                } else {
                  _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                }
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                  _tmpUserName = null;
                } else {
                  _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                  _tmpToken = null;
                } else {
                  _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpScope;
                if (_cursor.isNull(_cursorIndexOfScope)) {
                  _tmpScope = null;
                } else {
                  _tmpScope = _cursor.getString(_cursorIndexOfScope);
                }
                final String _tmpPincode;
                if (_cursor.isNull(_cursorIndexOfPincode)) {
                  _tmpPincode = null;
                } else {
                  _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
                }
                final String _tmpSubscriberName;
                if (_cursor.isNull(_cursorIndexOfSubscriberName)) {
                  _tmpSubscriberName = null;
                } else {
                  _tmpSubscriberName = _cursor.getString(_cursorIndexOfSubscriberName);
                }
                final boolean _tmpNetworkAuthenticated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNetworkAuthenticated);
                _tmpNetworkAuthenticated = _tmp != 0;
                final boolean _tmpReceivePushNotifications;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReceivePushNotifications);
                _tmpReceivePushNotifications = _tmp_1 != 0;
                final String _tmpPushRegistrationId;
                if (_cursor.isNull(_cursorIndexOfPushRegistrationId)) {
                  _tmpPushRegistrationId = null;
                } else {
                  _tmpPushRegistrationId = _cursor.getString(_cursorIndexOfPushRegistrationId);
                }
                final boolean _tmpUseFingerprintAuth;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfUseFingerprintAuth);
                _tmpUseFingerprintAuth = _tmp_2 != 0;
                final int _tmpOnboardingState;
                _tmpOnboardingState = _cursor.getInt(_cursorIndexOfOnboardingState);
                final String _tmpDismissedZone;
                if (_cursor.isNull(_cursorIndexOfDismissedZone)) {
                  _tmpDismissedZone = null;
                } else {
                  _tmpDismissedZone = _cursor.getString(_cursorIndexOfDismissedZone);
                }
                final boolean _tmpMigrated;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfMigrated);
                _tmpMigrated = _tmp_3 != 0;
                final boolean _tmpTwoFactorEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfTwoFactorEnabled);
                _tmpTwoFactorEnabled = _tmp_4 != 0;
                final boolean _tmpFirstName;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfFirstName);
                _tmpFirstName = _tmp_5 != 0;
                final boolean _tmpEligibleForAutoAddFixed;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfEligibleForAutoAddFixed);
                _tmpEligibleForAutoAddFixed = _tmp_6 != 0;
                final boolean _tmpShowAutoAddFixedCallOut;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfShowAutoAddFixedCallOut);
                _tmpShowAutoAddFixedCallOut = _tmp_7 != 0;
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                  _tmpContactId = null;
                } else {
                  _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                final String _tmpLastUsedSubscription;
                if (_cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                  _tmpLastUsedSubscription = null;
                } else {
                  _tmpLastUsedSubscription = _cursor.getString(_cursorIndexOfLastUsedSubscription);
                }
                _tmpUser = new UserAccount(_tmpAccountId,_tmpUserName,_tmpTimestamp,_tmpToken,_tmpType,_tmpScope,_tmpPincode,_tmpSubscriberName,_tmpNetworkAuthenticated,_tmpReceivePushNotifications,_tmpPushRegistrationId,_tmpUseFingerprintAuth,_tmpOnboardingState,_tmpDismissedZone,_tmpMigrated,_tmpLastUsedSubscription,_tmpTwoFactorEnabled,_tmpFirstName,_tmpEligibleForAutoAddFixed,_tmpShowAutoAddFixedCallOut,_tmpContactId);
              }
              final ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
                _tmpSubscriptionLinesCollection_1 = _collectionSubscriptionLines.get(_tmpKey_1);
              } else {
                _tmpSubscriptionLinesCollection_1 = null;
              }
              ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_2 = _tmpSubscriptionLinesCollection_1;
              if (_tmpSubscriptionLinesCollection_2 == null) {
                _tmpSubscriptionLinesCollection_2 = new ArrayList<UserAccount.SubscriptionLine>();
              }
              _result = new UserWithSubscriptions(_tmpUser,_tmpSubscriptionLinesCollection_2);
            } else {
              _result = null;
            }
            if(_result!=null) {
              database.setTransactionSuccessful();
            }
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads every user with its lines. An empty table gives an empty list, not an error: this method
   * throws no EmptyResultSetException, and the empty map makes fillLinkedSubscriptions return
   * before it queries. There is no ORDER BY, so rows come back in whatever order SQLite returns.
   */
  @Override
  public Single<List<UserWithSubscriptions>> getAllUsers() {
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<UserWithSubscriptions>>() {
      @Override
      public List<UserWithSubscriptions> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
            final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
            final int _cursorIndexOfSubscriberName = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_name");
            final int _cursorIndexOfNetworkAuthenticated = CursorUtil.getColumnIndexOrThrow(_cursor, "network_auth");
            final int _cursorIndexOfReceivePushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_push_notifications");
            final int _cursorIndexOfPushRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
            final int _cursorIndexOfUseFingerprintAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "use_fingerprint_auth");
            final int _cursorIndexOfOnboardingState = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding_state");
            final int _cursorIndexOfDismissedZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed_zone");
            final int _cursorIndexOfMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "migrated");
            final int _cursorIndexOfTwoFactorEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "2FA");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstName");
            final int _cursorIndexOfEligibleForAutoAddFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "EligibleForAutoAddFixed");
            final int _cursorIndexOfShowAutoAddFixedCallOut = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowAutoAddFixedCallOut");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfLastUsedSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_subscription");
            // One entry for each distinct user `_id`; with N users fillLinkedSubscriptions binds N
            // keys and splits them into batches once N is above 999.
            final LongSparseArray<ArrayList<UserAccount.SubscriptionLine>> _collectionSubscriptionLines = new LongSparseArray<ArrayList<UserAccount.SubscriptionLine>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
                ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection = _collectionSubscriptionLines.get(_tmpKey);
                if (_tmpSubscriptionLinesCollection == null) {
                  _tmpSubscriptionLinesCollection = new ArrayList<UserAccount.SubscriptionLine>();
                  _collectionSubscriptionLines.put(_tmpKey, _tmpSubscriptionLinesCollection);
                }
              }
            }
            // Needed here: the result loop below uses moveToNext, which without this rewind would
            // start past the last row and produce an empty list.
            _cursor.moveToPosition(-1);
            fillLinkedSubscriptions(_collectionSubscriptionLines);
            // Sized to the row count, so the list does not have to grow while it is filled.
            final List<UserWithSubscriptions> _result = new ArrayList<UserWithSubscriptions>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final UserWithSubscriptions _item;
              final UserAccount _tmpUser;
              // A row whose 21 columns are all NULL becomes an item with a null user and an empty
              // line list; it is not skipped.
              if (_cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfScope) && _cursor.isNull(_cursorIndexOfPincode) && _cursor.isNull(_cursorIndexOfSubscriberName) && _cursor.isNull(_cursorIndexOfNetworkAuthenticated) && _cursor.isNull(_cursorIndexOfReceivePushNotifications) && _cursor.isNull(_cursorIndexOfPushRegistrationId) && _cursor.isNull(_cursorIndexOfUseFingerprintAuth) && _cursor.isNull(_cursorIndexOfOnboardingState) && _cursor.isNull(_cursorIndexOfDismissedZone) && _cursor.isNull(_cursorIndexOfMigrated) && _cursor.isNull(_cursorIndexOfTwoFactorEnabled) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfEligibleForAutoAddFixed) && _cursor.isNull(_cursorIndexOfShowAutoAddFixedCallOut) && _cursor.isNull(_cursorIndexOfContactId) && _cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                _tmpUser = null;
              } else {
                final Integer _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                  _tmpAccountId = null;
                } else {
                  _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                }
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                  _tmpUserName = null;
                } else {
                  _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                  _tmpToken = null;
                } else {
                  _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpScope;
                if (_cursor.isNull(_cursorIndexOfScope)) {
                  _tmpScope = null;
                } else {
                  _tmpScope = _cursor.getString(_cursorIndexOfScope);
                }
                final String _tmpPincode;
                if (_cursor.isNull(_cursorIndexOfPincode)) {
                  _tmpPincode = null;
                } else {
                  _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
                }
                final String _tmpSubscriberName;
                if (_cursor.isNull(_cursorIndexOfSubscriberName)) {
                  _tmpSubscriberName = null;
                } else {
                  _tmpSubscriberName = _cursor.getString(_cursorIndexOfSubscriberName);
                }
                final boolean _tmpNetworkAuthenticated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNetworkAuthenticated);
                _tmpNetworkAuthenticated = _tmp != 0;
                final boolean _tmpReceivePushNotifications;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReceivePushNotifications);
                _tmpReceivePushNotifications = _tmp_1 != 0;
                final String _tmpPushRegistrationId;
                if (_cursor.isNull(_cursorIndexOfPushRegistrationId)) {
                  _tmpPushRegistrationId = null;
                } else {
                  _tmpPushRegistrationId = _cursor.getString(_cursorIndexOfPushRegistrationId);
                }
                final boolean _tmpUseFingerprintAuth;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfUseFingerprintAuth);
                _tmpUseFingerprintAuth = _tmp_2 != 0;
                final int _tmpOnboardingState;
                _tmpOnboardingState = _cursor.getInt(_cursorIndexOfOnboardingState);
                final String _tmpDismissedZone;
                if (_cursor.isNull(_cursorIndexOfDismissedZone)) {
                  _tmpDismissedZone = null;
                } else {
                  _tmpDismissedZone = _cursor.getString(_cursorIndexOfDismissedZone);
                }
                final boolean _tmpMigrated;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfMigrated);
                _tmpMigrated = _tmp_3 != 0;
                final boolean _tmpTwoFactorEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfTwoFactorEnabled);
                _tmpTwoFactorEnabled = _tmp_4 != 0;
                final boolean _tmpFirstName;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfFirstName);
                _tmpFirstName = _tmp_5 != 0;
                final boolean _tmpEligibleForAutoAddFixed;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfEligibleForAutoAddFixed);
                _tmpEligibleForAutoAddFixed = _tmp_6 != 0;
                final boolean _tmpShowAutoAddFixedCallOut;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfShowAutoAddFixedCallOut);
                _tmpShowAutoAddFixedCallOut = _tmp_7 != 0;
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                  _tmpContactId = null;
                } else {
                  _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                final String _tmpLastUsedSubscription;
                if (_cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                  _tmpLastUsedSubscription = null;
                } else {
                  _tmpLastUsedSubscription = _cursor.getString(_cursorIndexOfLastUsedSubscription);
                }
                _tmpUser = new UserAccount(_tmpAccountId,_tmpUserName,_tmpTimestamp,_tmpToken,_tmpType,_tmpScope,_tmpPincode,_tmpSubscriberName,_tmpNetworkAuthenticated,_tmpReceivePushNotifications,_tmpPushRegistrationId,_tmpUseFingerprintAuth,_tmpOnboardingState,_tmpDismissedZone,_tmpMigrated,_tmpLastUsedSubscription,_tmpTwoFactorEnabled,_tmpFirstName,_tmpEligibleForAutoAddFixed,_tmpShowAutoAddFixedCallOut,_tmpContactId);
              }
              final ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
                _tmpSubscriptionLinesCollection_1 = _collectionSubscriptionLines.get(_tmpKey_1);
              } else {
                _tmpSubscriptionLinesCollection_1 = null;
              }
              ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_2 = _tmpSubscriptionLinesCollection_1;
              if (_tmpSubscriptionLinesCollection_2 == null) {
                _tmpSubscriptionLinesCollection_2 = new ArrayList<UserAccount.SubscriptionLine>();
              }
              // Each item shares its list object with the map, so lines loaded for a key appear in
              // every item that has that `_id`.
              _item = new UserWithSubscriptions(_tmpUser,_tmpSubscriptionLinesCollection_2);
              _result.add(_item);
            }
            // Unlike the single-row readers, this commits as soon as all rows are built, with no
            // condition, including when the list is empty.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts User rows. COUNT(*) returns exactly one row even for an empty table, so an empty table
   * yields 0, not EmptyResultSetException.
   */
  @Override
  public Single<Integer> getUserCount() {
    final String _sql = "SELECT COUNT(*) FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Reads a single column, so there is no relation load and no database.beginTransaction()/database.endTransaction()
        // pair around this query.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the count itself. It is boxed so a NULL could be carried as null, and
            // the null check below would turn that into the empty-result error.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // Reached only if the count row were missing or NULL.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Matches username exactly with =. A null username binds NULL, matches nothing and ends in
   * EmptyResultSetException. If two users share the name, only the first row becomes the result,
   * though the lines of both are loaded.
   */
  @Override
  public Single<UserWithSubscriptions> getUserByUsername(final String username) {
    final String _sql = "SELECT * FROM user WHERE username = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    return RxRoom.createSingle(new Callable<UserWithSubscriptions>() {
      @Override
      public UserWithSubscriptions call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
            final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
            final int _cursorIndexOfSubscriberName = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_name");
            final int _cursorIndexOfNetworkAuthenticated = CursorUtil.getColumnIndexOrThrow(_cursor, "network_auth");
            final int _cursorIndexOfReceivePushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_push_notifications");
            final int _cursorIndexOfPushRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
            final int _cursorIndexOfUseFingerprintAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "use_fingerprint_auth");
            final int _cursorIndexOfOnboardingState = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding_state");
            final int _cursorIndexOfDismissedZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed_zone");
            final int _cursorIndexOfMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "migrated");
            final int _cursorIndexOfTwoFactorEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "2FA");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstName");
            final int _cursorIndexOfEligibleForAutoAddFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "EligibleForAutoAddFixed");
            final int _cursorIndexOfShowAutoAddFixedCallOut = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowAutoAddFixedCallOut");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfLastUsedSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_subscription");
            final LongSparseArray<ArrayList<UserAccount.SubscriptionLine>> _collectionSubscriptionLines = new LongSparseArray<ArrayList<UserAccount.SubscriptionLine>>();
            // Every returned row registers its `_id`, so users sharing a username each add a key
            // to the IN query even though only row 0 is used.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
                ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection = _collectionSubscriptionLines.get(_tmpKey);
                if (_tmpSubscriptionLinesCollection == null) {
                  _tmpSubscriptionLinesCollection = new ArrayList<UserAccount.SubscriptionLine>();
                  _collectionSubscriptionLines.put(_tmpKey, _tmpSubscriptionLinesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            fillLinkedSubscriptions(_collectionSubscriptionLines);
            final UserWithSubscriptions _result;
            if (_cursor.moveToFirst()) {
              final UserAccount _tmpUser;
              if (_cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfScope) && _cursor.isNull(_cursorIndexOfPincode) && _cursor.isNull(_cursorIndexOfSubscriberName) && _cursor.isNull(_cursorIndexOfNetworkAuthenticated) && _cursor.isNull(_cursorIndexOfReceivePushNotifications) && _cursor.isNull(_cursorIndexOfPushRegistrationId) && _cursor.isNull(_cursorIndexOfUseFingerprintAuth) && _cursor.isNull(_cursorIndexOfOnboardingState) && _cursor.isNull(_cursorIndexOfDismissedZone) && _cursor.isNull(_cursorIndexOfMigrated) && _cursor.isNull(_cursorIndexOfTwoFactorEnabled) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfEligibleForAutoAddFixed) && _cursor.isNull(_cursorIndexOfShowAutoAddFixedCallOut) && _cursor.isNull(_cursorIndexOfContactId) && _cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                _tmpUser = null;
              } else {
                final Integer _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                  _tmpAccountId = null;
                } else {
                  _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                }
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                  _tmpUserName = null;
                } else {
                  _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                  _tmpToken = null;
                } else {
                  _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpScope;
                if (_cursor.isNull(_cursorIndexOfScope)) {
                  _tmpScope = null;
                } else {
                  _tmpScope = _cursor.getString(_cursorIndexOfScope);
                }
                final String _tmpPincode;
                if (_cursor.isNull(_cursorIndexOfPincode)) {
                  _tmpPincode = null;
                } else {
                  _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
                }
                final String _tmpSubscriberName;
                if (_cursor.isNull(_cursorIndexOfSubscriberName)) {
                  _tmpSubscriberName = null;
                } else {
                  _tmpSubscriberName = _cursor.getString(_cursorIndexOfSubscriberName);
                }
                final boolean _tmpNetworkAuthenticated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNetworkAuthenticated);
                _tmpNetworkAuthenticated = _tmp != 0;
                final boolean _tmpReceivePushNotifications;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReceivePushNotifications);
                _tmpReceivePushNotifications = _tmp_1 != 0;
                final String _tmpPushRegistrationId;
                if (_cursor.isNull(_cursorIndexOfPushRegistrationId)) {
                  _tmpPushRegistrationId = null;
                } else {
                  _tmpPushRegistrationId = _cursor.getString(_cursorIndexOfPushRegistrationId);
                }
                final boolean _tmpUseFingerprintAuth;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfUseFingerprintAuth);
                _tmpUseFingerprintAuth = _tmp_2 != 0;
                final int _tmpOnboardingState;
                _tmpOnboardingState = _cursor.getInt(_cursorIndexOfOnboardingState);
                final String _tmpDismissedZone;
                if (_cursor.isNull(_cursorIndexOfDismissedZone)) {
                  _tmpDismissedZone = null;
                } else {
                  _tmpDismissedZone = _cursor.getString(_cursorIndexOfDismissedZone);
                }
                final boolean _tmpMigrated;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfMigrated);
                _tmpMigrated = _tmp_3 != 0;
                final boolean _tmpTwoFactorEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfTwoFactorEnabled);
                _tmpTwoFactorEnabled = _tmp_4 != 0;
                final boolean _tmpFirstName;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfFirstName);
                _tmpFirstName = _tmp_5 != 0;
                final boolean _tmpEligibleForAutoAddFixed;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfEligibleForAutoAddFixed);
                _tmpEligibleForAutoAddFixed = _tmp_6 != 0;
                final boolean _tmpShowAutoAddFixedCallOut;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfShowAutoAddFixedCallOut);
                _tmpShowAutoAddFixedCallOut = _tmp_7 != 0;
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                  _tmpContactId = null;
                } else {
                  _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                final String _tmpLastUsedSubscription;
                if (_cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                  _tmpLastUsedSubscription = null;
                } else {
                  _tmpLastUsedSubscription = _cursor.getString(_cursorIndexOfLastUsedSubscription);
                }
                _tmpUser = new UserAccount(_tmpAccountId,_tmpUserName,_tmpTimestamp,_tmpToken,_tmpType,_tmpScope,_tmpPincode,_tmpSubscriberName,_tmpNetworkAuthenticated,_tmpReceivePushNotifications,_tmpPushRegistrationId,_tmpUseFingerprintAuth,_tmpOnboardingState,_tmpDismissedZone,_tmpMigrated,_tmpLastUsedSubscription,_tmpTwoFactorEnabled,_tmpFirstName,_tmpEligibleForAutoAddFixed,_tmpShowAutoAddFixedCallOut,_tmpContactId);
              }
              final ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
                _tmpSubscriptionLinesCollection_1 = _collectionSubscriptionLines.get(_tmpKey_1);
              } else {
                _tmpSubscriptionLinesCollection_1 = null;
              }
              ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_2 = _tmpSubscriptionLinesCollection_1;
              if (_tmpSubscriptionLinesCollection_2 == null) {
                _tmpSubscriptionLinesCollection_2 = new ArrayList<UserAccount.SubscriptionLine>();
              }
              _result = new UserWithSubscriptions(_tmpUser,_tmpSubscriptionLinesCollection_2);
            } else {
              _result = null;
            }
            if(_result!=null) {
              database.setTransactionSuccessful();
            }
            // A username that matches no row ends here.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Both conditions must hold: contactId must match the user row, and the user's `_id` must equal
   * the user_id of the line whose `vkfe` equals the second argument. A null for either argument
   * binds NULL, which fails its = test, so the Single fails with EmptyResultSetException. As in
   * getUserByMsisdn, the subquery yields one user_id, and every line of that user is returned.
   */
  @Override
  public Single<UserWithSubscriptions> getUserByContactId(final String contactId,
      final String vkfe) {
    final String _sql = "SELECT * FROM user WHERE contactId = ? AND _id = (SELECT user_id from linked_subscriptions WHERE vkfe = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    // Placeholders are numbered by their position in the SQL text: 1 is contactId and 2 is vkfe.
    _argIndex = 2;
    if (vkfe == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vkfe);
    }
    return RxRoom.createSingle(new Callable<UserWithSubscriptions>() {
      @Override
      public UserWithSubscriptions call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
            final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
            final int _cursorIndexOfSubscriberName = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_name");
            final int _cursorIndexOfNetworkAuthenticated = CursorUtil.getColumnIndexOrThrow(_cursor, "network_auth");
            final int _cursorIndexOfReceivePushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_push_notifications");
            final int _cursorIndexOfPushRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
            final int _cursorIndexOfUseFingerprintAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "use_fingerprint_auth");
            final int _cursorIndexOfOnboardingState = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding_state");
            final int _cursorIndexOfDismissedZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed_zone");
            final int _cursorIndexOfMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "migrated");
            final int _cursorIndexOfTwoFactorEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "2FA");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstName");
            final int _cursorIndexOfEligibleForAutoAddFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "EligibleForAutoAddFixed");
            final int _cursorIndexOfShowAutoAddFixedCallOut = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowAutoAddFixedCallOut");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfLastUsedSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_subscription");
            final LongSparseArray<ArrayList<UserAccount.SubscriptionLine>> _collectionSubscriptionLines = new LongSparseArray<ArrayList<UserAccount.SubscriptionLine>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
                ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection = _collectionSubscriptionLines.get(_tmpKey);
                if (_tmpSubscriptionLinesCollection == null) {
                  _tmpSubscriptionLinesCollection = new ArrayList<UserAccount.SubscriptionLine>();
                  _collectionSubscriptionLines.put(_tmpKey, _tmpSubscriptionLinesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            fillLinkedSubscriptions(_collectionSubscriptionLines);
            final UserWithSubscriptions _result;
            // Only the first matching row is used.
            if (_cursor.moveToFirst()) {
              final UserAccount _tmpUser;
              if (_cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfScope) && _cursor.isNull(_cursorIndexOfPincode) && _cursor.isNull(_cursorIndexOfSubscriberName) && _cursor.isNull(_cursorIndexOfNetworkAuthenticated) && _cursor.isNull(_cursorIndexOfReceivePushNotifications) && _cursor.isNull(_cursorIndexOfPushRegistrationId) && _cursor.isNull(_cursorIndexOfUseFingerprintAuth) && _cursor.isNull(_cursorIndexOfOnboardingState) && _cursor.isNull(_cursorIndexOfDismissedZone) && _cursor.isNull(_cursorIndexOfMigrated) && _cursor.isNull(_cursorIndexOfTwoFactorEnabled) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfEligibleForAutoAddFixed) && _cursor.isNull(_cursorIndexOfShowAutoAddFixedCallOut) && _cursor.isNull(_cursorIndexOfContactId) && _cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                _tmpUser = null;
              } else {
                final Integer _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                  _tmpAccountId = null;
                } else {
                  _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                }
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                  _tmpUserName = null;
                } else {
                  _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                  _tmpToken = null;
                } else {
                  _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpScope;
                if (_cursor.isNull(_cursorIndexOfScope)) {
                  _tmpScope = null;
                } else {
                  _tmpScope = _cursor.getString(_cursorIndexOfScope);
                }
                final String _tmpPincode;
                if (_cursor.isNull(_cursorIndexOfPincode)) {
                  _tmpPincode = null;
                } else {
                  _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
                }
                final String _tmpSubscriberName;
                if (_cursor.isNull(_cursorIndexOfSubscriberName)) {
                  _tmpSubscriberName = null;
                } else {
                  _tmpSubscriberName = _cursor.getString(_cursorIndexOfSubscriberName);
                }
                final boolean _tmpNetworkAuthenticated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNetworkAuthenticated);
                _tmpNetworkAuthenticated = _tmp != 0;
                final boolean _tmpReceivePushNotifications;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReceivePushNotifications);
                _tmpReceivePushNotifications = _tmp_1 != 0;
                final String _tmpPushRegistrationId;
                if (_cursor.isNull(_cursorIndexOfPushRegistrationId)) {
                  _tmpPushRegistrationId = null;
                } else {
                  _tmpPushRegistrationId = _cursor.getString(_cursorIndexOfPushRegistrationId);
                }
                final boolean _tmpUseFingerprintAuth;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfUseFingerprintAuth);
                _tmpUseFingerprintAuth = _tmp_2 != 0;
                final int _tmpOnboardingState;
                _tmpOnboardingState = _cursor.getInt(_cursorIndexOfOnboardingState);
                final String _tmpDismissedZone;
                if (_cursor.isNull(_cursorIndexOfDismissedZone)) {
                  _tmpDismissedZone = null;
                } else {
                  _tmpDismissedZone = _cursor.getString(_cursorIndexOfDismissedZone);
                }
                final boolean _tmpMigrated;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfMigrated);
                _tmpMigrated = _tmp_3 != 0;
                final boolean _tmpTwoFactorEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfTwoFactorEnabled);
                _tmpTwoFactorEnabled = _tmp_4 != 0;
                final boolean _tmpFirstName;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfFirstName);
                _tmpFirstName = _tmp_5 != 0;
                final boolean _tmpEligibleForAutoAddFixed;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfEligibleForAutoAddFixed);
                _tmpEligibleForAutoAddFixed = _tmp_6 != 0;
                final boolean _tmpShowAutoAddFixedCallOut;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfShowAutoAddFixedCallOut);
                _tmpShowAutoAddFixedCallOut = _tmp_7 != 0;
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                  _tmpContactId = null;
                } else {
                  _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                final String _tmpLastUsedSubscription;
                if (_cursor.isNull(_cursorIndexOfLastUsedSubscription)) {
                  _tmpLastUsedSubscription = null;
                } else {
                  _tmpLastUsedSubscription = _cursor.getString(_cursorIndexOfLastUsedSubscription);
                }
                _tmpUser = new UserAccount(_tmpAccountId,_tmpUserName,_tmpTimestamp,_tmpToken,_tmpType,_tmpScope,_tmpPincode,_tmpSubscriberName,_tmpNetworkAuthenticated,_tmpReceivePushNotifications,_tmpPushRegistrationId,_tmpUseFingerprintAuth,_tmpOnboardingState,_tmpDismissedZone,_tmpMigrated,_tmpLastUsedSubscription,_tmpTwoFactorEnabled,_tmpFirstName,_tmpEligibleForAutoAddFixed,_tmpShowAutoAddFixedCallOut,_tmpContactId);
              }
              final ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
                _tmpSubscriptionLinesCollection_1 = _collectionSubscriptionLines.get(_tmpKey_1);
              } else {
                _tmpSubscriptionLinesCollection_1 = null;
              }
              ArrayList<UserAccount.SubscriptionLine> _tmpSubscriptionLinesCollection_2 = _tmpSubscriptionLinesCollection_1;
              if (_tmpSubscriptionLinesCollection_2 == null) {
                _tmpSubscriptionLinesCollection_2 = new ArrayList<UserAccount.SubscriptionLine>();
              }
              _result = new UserWithSubscriptions(_tmpUser,_tmpSubscriptionLinesCollection_2);
            } else {
              _result = null;
            }
            if(_result!=null) {
              database.setTransactionSuccessful();
            }
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Writes every column of the passed user to the row with the same `_id`. A user whose `_id` is
   * null or matches no row updates nothing and raises no error, because the count that handle
   * returns is not checked.
   */
  @Override
  public void saveUser(final UserAccount user) {
    // Runs synchronously on the calling thread. The write sits between database.beginTransaction() and
    // database.endTransaction(), and database.setTransactionSuccessful() is reached only when the update returns without throwing.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The update uses OR ABORT, so a constraint clash throws here, setTransactionSuccessful is
      // skipped and the transaction ends without commit.
      userUpdateAdapter.handle(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the `name` column of every linked_subscriptions row across all users. NULL names stay
   * as null entries, duplicates are kept, and the order is whatever SQLite returns.
   */
  @Override
  public List<String> getSubscriptionNames() {
    final String _sql = "SELECT name FROM linked_subscriptions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that the call is not made from inside a suspending transaction; it throws
    // before any query runs.
    database.assertNotSuspendingTransaction();
    // Runs without a transaction, since a single query reads a consistent view by itself.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after use because this method runs to completion on the calling thread,
      // unlike the Single-based readers, which release in finalize.
      _statement.release();
    }
  }

  /**
   * Runs SubscriptionRepository's default countSubscriptions with this DAO. Any calls that
   * body makes back into this object happen between database.beginTransaction() and database.endTransaction() here.
   */
  @Override
  public long countSubscriptions(final UserAccount user) {
    database.beginTransaction();
    try {
      // If the delegated body throws, database.setTransactionSuccessful() is skipped and the exception leaves after
      // database.endTransaction() in finally.
      long result = SubscriptionRepository.super.countSubscriptions(user);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long getSubscriptionCount(final UserAccount user) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = userInsertionAdapter.insertAndReturnId(user);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Runs SubscriptionRepository's default deleteUser against this DAO between database.beginTransaction() and
   * database.endTransaction(). What gets deleted or written is decided by that body, not here.
   */
  @Override
  public void deleteUser(final UserAccount user) {
    database.beginTransaction();
    try {
      SubscriptionRepository.super.deleteUser(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void removeSubscription(
      final UserAccount.SubscriptionLine linkedSubscriptionEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      linkedSubscriptionInsertionAdapter.insert(linkedSubscriptionEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Fills the lists in _map with the linked_subscriptions rows whose user_id is one of its keys.
   * It appends to the lists the map already holds and adds no keys, so callers create one list per
   * key first, and rows for keys not in the map are dropped. It opens no transaction of its own
   * and runs inside the caller's.
   */
  public final void fillLinkedSubscriptions(
      final LongSparseArray<ArrayList<UserAccount.SubscriptionLine>> _map) {
    // An empty map would give IN (), so the method returns before it builds any SQL.
    if (_map.isEmpty()) {
      return;
    }
    // Keys are queried in chunks of 999 to stay within SQLite's bound-parameter limit.
    if (_map.size() > 999) {
      // Example: 2500 keys give batches of 999, 999 and 502. Each batch map holds the same list
      // objects as _map, so rows appended during a recursive call land in the caller's lists.
      LongSparseArray<ArrayList<UserAccount.SubscriptionLine>> _tmpInnerMap = new LongSparseArray<ArrayList<UserAccount.SubscriptionLine>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch of exactly 999 fails the size > 999 test in the recursive call, so that
        // call runs the query instead of splitting again.
        if (_tmpIndex == 999) {
          fillLinkedSubscriptions(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<UserAccount.SubscriptionLine>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. When the key count is an exact multiple of 999, _tmpIndex
      // was reset to 0 and this is skipped.
      if (_tmpIndex > 0) {
        fillLinkedSubscriptions(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column list fixes each column's position, which is why the indices below are
    // hard-coded 0 to 13 instead of looked up by name.
    _stringBuilder.append("SELECT `link_id`,`msisdn`,`user_id`,`name`,`vkfe`,`contract_type`,`customer_type`,`company_admin`,`customer_id`,`payment_method`,`gender`,`role`,`isCopernicus`,`isFutureActive` FROM `linked_subscriptions` WHERE `user_id` IN (");
    final int _inputSize = _map.size();
    // Appends one ? per key, separated by commas; 3 keys give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No other parameter comes before the IN list, so the argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in ascending order, the order LongSparseArray keeps them in, starting at
    // position 1 to match the first placeholder.
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // An exception from this query or from a converter below leaves through the caller's finally,
    // so the caller's transaction is not committed.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Looked up by name because it is the one column used to route each row; if it is absent,
      // the method returns with the lists unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfLinkId = 0;
      final int _cursorIndexOfMsisdn = 1;
      final int _cursorIndexOfUserId = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfLabel = 4;
      final int _cursorIndexOfContractType = 5;
      final int _cursorIndexOfCustomerType = 6;
      final int _cursorIndexOfIsAdmin = 7;
      final int _cursorIndexOfCustomerId = 8;
      final int _cursorIndexOfPaymentMethod = 9;
      final int _cursorIndexOfGender = 10;
      final int _cursorIndexOfRole = 11;
      final int _cursorIndexOfCopernicus = 12;
      final int _cursorIndexOfFutureActiveLine = 13;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // The IN filter means each row should match a key, but the null check still skips a row
          // whose user_id has no list in this map.
          final ArrayList<UserAccount.SubscriptionLine> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final UserAccount.SubscriptionLine _item_1;
            final String _tmpLinkId;
            if (_cursor.isNull(_cursorIndexOfLinkId)) {
              _tmpLinkId = null;
            } else {
              _tmpLinkId = _cursor.getString(_cursorIndexOfLinkId);
            }
            final String _tmpMsisdn;
            if (_cursor.isNull(_cursorIndexOfMsisdn)) {
              _tmpMsisdn = null;
            } else {
              _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
            }
            final int _tmpUserId;
            // Read as an int with no null check, since the row only reaches this point when its
            // user_id is non-null.
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // The `vkfe` column at index 4 is read into this variable and passed as the fifth
            // constructor argument.
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final AccountType _tmpContractType;
            final String _tmp;
            // Read with no null check: a NULL column reaches the converter as null and becomes a
            // null enum, while text that matches no constant throws IllegalArgumentException.
            _tmp = _cursor.getString(_cursorIndexOfContractType);
            _tmpContractType = stringToSubscriptionType(_tmp);
            final CustomerType _tmpCustomerType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCustomerType);
            _tmpCustomerType = stringToCustomerType(_tmp_1);
            final boolean _tmpIsAdmin;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdmin);
            _tmpIsAdmin = _tmp_2 != 0;
            final String _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            }
            final String _tmpPaymentMethod;
            if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
              _tmpPaymentMethod = null;
            } else {
              _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
            }
            final Name.Gender _tmpGender;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfGender);
            _tmpGender = stringToGender(_tmp_3);
            final AccessLevel _tmpRole;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfRole);
            _tmpRole = stringToAccessLevel(_tmp_4);
            final boolean _tmpIsCopernicus;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCopernicus);
            _tmpIsCopernicus = _tmp_5 != 0;
            final boolean _tmpIsFutureActiveLine;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfFutureActiveLine);
            _tmpIsFutureActiveLine = _tmp_6 != 0;
            // Lines are appended in cursor order, and with no ORDER BY this query does not fix
            // their order within a user's list.
            _item_1 = new UserAccount.SubscriptionLine(_tmpLinkId,_tmpMsisdn,_tmpUserId,_tmpName,_tmpLabel,_tmpContractType,_tmpCustomerType,_tmpIsAdmin,_tmpCustomerId,_tmpPaymentMethod,_tmpGender,_tmpRole,_tmpIsCopernicus,_tmpIsFutureActiveLine);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns the Completable built by SubscriptionRepository's default clearSubscriptionsAsync for
   * this DAO and entity. No statement from this class is run directly here.
   */
  @Override
  public Completable saveUserAsync(UserAccount userEntity) {
    return SubscriptionRepository.super.clearSubscriptionsAsync(userEntity);
  }

  /**
   * Builds a Completable that deletes the passed user's User row by `_id` when it is subscribed;
   * nothing runs at call time. It completes normally whether or not a row was deleted, because the
   * count from handle is not checked, and signals an error if the delete throws.
   */
  @Override
  public Completable clearSubscriptionsAsync(UserAccount user) {
    // fromCallable runs the callable on each subscription, so subscribing twice runs the delete
    // twice.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // The delete sits between database.beginTransaction() and database.endTransaction(). database.setTransactionSuccessful() is skipped if the
          // delete throws.
          userDeletionAdapter.handle(user);
          database.setTransactionSuccessful();
          // The callable returns Void, so the null only marks completion.
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Returns whatever SubscriptionRepository's default countSubscriptionsAsync builds for this DAO
   * and entity.
   */
  @Override
  public Single<Long> countSubscriptionsAsync(UserAccount userEntity) {
    return SubscriptionRepository.super.countSubscriptionsAsync(userEntity);
  }

  // Removes the user's linked subscriptions whose msisdn is not in the given list.
  @Override
  public Completable updateSubscriptions(final int userId, final List<String> msisdns) {
    // Nothing runs until subscription. The SQL is then built from the list's size at that moment,
    // so entries added before subscribing are included.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM linked_subscriptions");
        _stringBuilder.append(" WHERE user_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND msisdn NOT IN (");
        // A null list throws NullPointerException here, which the Completable reports as its
        // error.
        final int _inputSize = msisdns.size();
        // Example: userId 4 with [a, b] gives DELETE FROM linked_subscriptions WHERE user_id = ?
        // AND msisdn NOT IN (?,?), with 4 bound at 1, a at 2 and b at 3. An empty list adds no
        // placeholders and gives NOT IN (), which SQLite accepts and treats as true, so every line
        // of that user is removed.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled before database.beginTransaction() is called. Only the delete itself runs
        // between database.beginTransaction() and database.endTransaction().
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        for (String _item : msisdns) {
          // A null entry is bound as NULL in the NOT IN list, and in SQL x NOT IN (..., NULL) is
          // never true, so a list that holds a null deletes no rows.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        database.beginTransaction();
        try {
          // executeUpdateDelete returns the number of deleted rows, which is not used; the
          // Completable completes the same way for zero or many deletions.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  /**
   * Writes an AccountType as the exact name of its constant, so FOURG_HOME becomes the text
   * FOURG_HOME, and null stays null. These strings must match the cases in
   * stringToSubscriptionType, or stored rows can no longer be read back.
   */
  public final String subscriptionTypeToString(AccountType _value) {
    if (_value != null) {
      switch (_value) {
        case POSTPAID:
        return "POSTPAID";
        case PREPAID:
        return "PREPAID";
        case FOURG_HOME:
        return "FOURG_HOME";
        case SIM_ONLY:
        return "SIM_ONLY";
        case THUIS:
        return "THUIS";
        case UNKNOWN:
        return "UNKNOWN";
        // Reached only if AccountType gains a constant that is not listed here; the write then
        // fails instead of storing an unreadable value.
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    } else {
      return null;
    }
  }

  /**
   * Reverse of subscriptionTypeToString. Matching is exact and case-sensitive, so prepaid in lower
   * case throws IllegalArgumentException, and that exception escapes fillLinkedSubscriptions and
   * fails the whole read.
   */
  public final AccountType stringToSubscriptionType(String _value) {
    if (_value != null) {
      switch (_value) {
        case "POSTPAID":
        return AccountType.POSTPAID;
        case "PREPAID":
        return AccountType.PREPAID;
        case "FOURG_HOME":
        return AccountType.FOURG_HOME;
        case "SIM_ONLY":
        return AccountType.SIM_ONLY;
        case "THUIS":
        return AccountType.THUIS;
        case "UNKNOWN":
        return AccountType.UNKNOWN;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    } else {
      return null;
    }
  }

  /**
   * Stores a CustomerType as the name of its constant; the three strings pair one to one with the
   * cases in stringToCustomerType.
   */
  public final String customerTypeToString(CustomerType _value) {
    if (_value != null) {
      switch (_value) {
        case CONSUMER:
        return "CONSUMER";
        case BUSINESS:
        return "BUSINESS";
        case UNKNOWN:
        return "UNKNOWN";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    } else {
      return null;
    }
  }

  /**
   * Reverse of customerTypeToString: a NULL column gives a null CustomerType, and any text that is
   * not one of the three names throws.
   */
  public final CustomerType stringToCustomerType(String _value) {
    if (_value != null) {
      switch (_value) {
        case "CONSUMER":
        return CustomerType.CONSUMER;
        case "BUSINESS":
        return CustomerType.BUSINESS;
        case "UNKNOWN":
        return CustomerType.UNKNOWN;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    } else {
      return null;
    }
  }

  /**
   * Stores Name.Gender by constant name, with UNSET and UNKNOWN kept as two separate stored
   * values.
   */
  public final String genderToString(Name.Gender _value) {
    if (_value != null) {
      switch (_value) {
        case FEMALE:
        return "FEMALE";
        case MALE:
        return "MALE";
        case UNKNOWN:
        return "UNKNOWN";
        case UNSET:
        return "UNSET";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    } else {
      return null;
    }
  }

  /**
   * Reverse of genderToString: UNSET reads back as Name.Gender.UNSET, while female in lower case
   * matches no case and throws.
   */
  public final Name.Gender stringToGender(String _value) {
    if (_value != null) {
      switch (_value) {
        case "FEMALE":
        return Name.Gender.FEMALE;
        case "MALE":
        return Name.Gender.MALE;
        case "UNKNOWN":
        return Name.Gender.UNKNOWN;
        case "UNSET":
        return Name.Gender.UNSET;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    } else {
      return null;
    }
  }

  /**
   * Stores AccessLevel by constant name; this method and stringToAccessLevel must list the same
   * five names.
   */
  public final String accessLevelToString(AccessLevel _value) {
    if (_value != null) {
      switch (_value) {
        case OWNER:
        return "OWNER";
        case ENDUSER:
        return "ENDUSER";
        case FULL:
        return "FULL";
        case NOT_SET:
        return "NOT_SET";
        case UNKNOWN:
        return "UNKNOWN";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    } else {
      return null;
    }
  }

  /**
   * Reverse of accessLevelToString, used for the `role` column: NULL gives null, and text that
   * matches none of the five names throws IllegalArgumentException.
   */
  public final AccessLevel stringToAccessLevel(String _value) {
    if (_value != null) {
      switch (_value) {
        case "OWNER":
        return AccessLevel.OWNER;
        case "ENDUSER":
        return AccessLevel.ENDUSER;
        case "FULL":
        return AccessLevel.FULL;
        case "NOT_SET":
        return AccessLevel.NOT_SET;
        case "UNKNOWN":
        return AccessLevel.UNKNOWN;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    } else {
      return null;
    }
  }
}

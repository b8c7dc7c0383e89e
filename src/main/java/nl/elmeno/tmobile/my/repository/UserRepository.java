/*
 * Stores users in the user table, mapping each User field to a column by the name used in both
 * conversion methods. Several fields sit in columns with unrelated names. The access, refresh and
 * id tokens go into token, type and scope, loginName goes into username, and hasPostpaid goes into
 * network_auth. Booleans are stored as 1 or 0 and read back as true when the value is non-zero.
 * Gender is coded as 1 for MALE, 2 for FEMALE and 3 for UNKNOWN. Any other stored number,
 * including the 0 written for other values, reads back as UNSET. The photo bytes are stored as a
 * blob and decoded into a bitmap when read. hasNetworkAuth asks whether any stored user has the
 * network_auth flag set.
 */
package nl.elmeno.tmobile.my.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.util.Date;

import nl.elmeno.tmobile.capi.impl.core.CapiTokenImpl;
import nl.elmeno.tmobile.capi.model.entity.Name;
import nl.elmeno.tmobile.my.model.User;

public class UserRepository extends BaseRepository {
    @Override
    public final ContentValues toContentValues(Object item) {
        User user = (User) item;

        ContentValues values = new ContentValues();

        // Each column name here must match the one read in fromCursor, or the field will not
        // survive a save and reload.
        values.put("_id", user.id);
        values.put("timestamp", user.creationDate.getTime());
        values.put("username", user.loginName);
        values.put("token", user.token.getAccessToken());
        values.put("type", user.token.getRefreshToken());
        values.put("scope", user.token.getIdToken());
        values.put("msisdn", user.phone);
        values.put("postpaid", (user.active ? 1 : 0));
        values.put("pincode", user.marketingChoice);
        values.put("uid", user.avatarUrl);
        values.put("nickname", user.firstName);
        values.put("avatar", user.photoBytes);
        values.put("network_auth", (user.hasPostpaid ? 1 : 0));

        // Defaults to 0, so an enum value with no case below, such as UNSET, is stored as 0.
        int gender = 0;
        switch (user.getGender()) {
        case MALE:
            gender = 1;
            break;
        case FEMALE:
            gender = 2;
            break;
        case UNKNOWN:
            gender = 3;
            break;
        }

        values.put("gender", gender);
        values.put("business", (user.hasPrepaid ? 1 : 0));
        values.put("new_contract_type", (user.isVerified ? 1 : 0));
        values.put("receive_push_notifications", (user.notificationsEnabled ? 1 : 0));
        values.put("seen_push_notifications_intro", (user.isRenewalCandidate ? 1 : 0));
        values.put("push_notification_id", user.lastSyncToken);
        values.put("use_fingerprint_auth", (user.hasRoaming ? 1 : 0));

        return values;
    }

    @Override
    public final Object fromCursor(Cursor cursor) {
        String loginName = cursor.getString(cursor.getColumnIndex("username"));

        // The token is rebuilt from the three columns in the order they are written: the access
        // token from token, the refresh token from type, and the id token from scope.
        CapiTokenImpl token = new CapiTokenImpl(
            cursor.getString(cursor.getColumnIndex("token")),
            cursor.getString(cursor.getColumnIndex("type")),
            cursor.getString(cursor.getColumnIndex("scope"))
        );

        Date date = new Date(cursor.getLong(cursor.getColumnIndex("timestamp")));

        User user = new User(loginName, token, date);
        // The id is read as an int, although toContentValues stores user.id as given.
        user.id = cursor.getInt(cursor.getColumnIndex("_id"));
        user.phone = cursor.getString(cursor.getColumnIndex("msisdn"));
        user.active = cursor.getInt(cursor.getColumnIndex("postpaid")) != 0;
        user.marketingChoice = cursor.getString(cursor.getColumnIndex("pincode"));
        user.avatarUrl = cursor.getString(cursor.getColumnIndex("uid"));
        user.firstName = cursor.getString(cursor.getColumnIndex("nickname"));
        user.photoBytes = cursor.getBlob(cursor.getColumnIndex("avatar"));
        // A null blob gives no photo. BitmapFactory also returns null when the bytes cannot be
        // decoded.
        if (user.photoBytes != null) {
            user.photo = BitmapFactory.decodeStream(new ByteArrayInputStream(user.photoBytes));
        } else {
            user.photo = null;
        }
        user.hasPostpaid = cursor.getInt(cursor.getColumnIndex("network_auth")) != 0;

        // Reverses the gender coding: a stored 2 gives FEMALE, and a stored 0 or unknown number
        // gives UNSET.
        int gender = cursor.getInt(cursor.getColumnIndex("gender"));
        if(gender == 1) {
            user.gender = Name.Gender.MALE;
        } else if (gender == 2) {
            user.gender = Name.Gender.FEMALE;
        } else if (gender == 3) {
            user.gender = Name.Gender.UNKNOWN;
        } else {
            user.gender = Name.Gender.UNSET;
        }

        user.hasPrepaid = cursor.getInt(cursor.getColumnIndex("business")) != 0;
        user.isVerified = cursor.getInt(cursor.getColumnIndex("new_contract_type")) != 0;
        // The column read order differs from the write order but is harmless, since each read is
        // by column name.
        user.isRenewalCandidate = cursor.getInt(cursor.getColumnIndex("seen_push_notifications_intro")) != 0;
        user.notificationsEnabled = cursor.getInt(cursor.getColumnIndex("receive_push_notifications")) != 0;
        user.lastSyncToken = cursor.getString(cursor.getColumnIndex("push_notification_id"));
        user.hasRoaming = (cursor.getInt(cursor.getColumnIndex("use_fingerprint_auth")) != 0);

        return user;
    }

    public UserRepository(Context context) {
        super(User.class, context);
    }

    @Override
    public final String getTableName() {
        return "user";
    }

    /**
     * Uses a literal condition with no arguments. It returns true when at least one user row has
     * network_auth equal to 1, and that column is written from hasPostpaid.
     */
    public final boolean hasNetworkAuth() {
        String condition = "network_auth = 1";
        return findWhere(condition, null).size() > 0;
    }
}

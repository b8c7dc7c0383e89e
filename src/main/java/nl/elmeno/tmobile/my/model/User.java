/*
 * Holds a logged-in user's profile and flags, with the login name, token and creation date fixed
 * at construction and all else mutable. It supplies the ApiUser getters and display helpers that
 * derive a name, initials and a formatted phone number, and it keeps a JPEG byte copy of the photo
 * next to the bitmap.
 */
package nl.elmeno.tmobile.my.model;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import nl.elmeno.tmobile.capi.model.entity.Name;
import nl.elmeno.tmobile.capi.net.CapiToken;
import nl.elmeno.tmobile.my.net.api.ApiUser;

public class User implements ApiUser {
    public final String loginName;
    public final CapiToken token;
    public final Date creationDate;
    /**
     * Session uses this id as the key for the user's data storage and for deleting the user's
     * data.
     */
    public int id;
    public String firstName = "";
    public Name.Gender gender;
    public String email = "";
    public String phone = "";
    public String marketingChoice = "";
    public boolean active = true;
    public boolean hasPostpaid = false;
    public boolean hasPrepaid = false;
    public boolean isBusiness = false;
    public boolean isVerified = false;
    public boolean hasRoaming = false;
    public boolean isRenewalCandidate = false;
    public boolean notificationsEnabled = false;
    public String lastSyncToken = "";
    public Bitmap photo;
    public byte[] photoBytes;
    private String cachedValue = "";
    public String avatarUrl = "";

    public User(String loginName, CapiToken token) {
        // The creation date defaults to the current time.
        this(loginName, token, new Date());
    }

    public User(String loginName, CapiToken token, Date date) {
        this.loginName = loginName;
        this.token = token;
        this.creationDate = date;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String getEmail() {
        return this.email;
    }

    @Override
    public final String getPhone() {
        return this.phone;
    }

    public final String getFormattedPhone() {
        if (this.phone == null) {
            return "";
        }
        // "31612345678" and "612345678" both become "06-12345678"; any other number is returned
        // unchanged.
        return this.phone.startsWith("316") ? "06-" + this.phone.substring(3) : this.phone.startsWith("6") ? "06-" + this.phone.substring(1) : this.phone;
    }

    public final boolean hasMarketingChoice() {
        // null, empty and "SKIP" all count as no choice made.
        return this.marketingChoice != null && !"SKIP".equals(this.marketingChoice) && !"".equals(this.marketingChoice);
    }

    public final String getDisplayName() {
        // Falls back to the login name when the first name is null or empty.
        return this.firstName != null && this.firstName.length() > 0 ? this.firstName : this.loginName;
    }

    /**
     * Uses the first letter of the first and last space-separated words, e.g. "anna de vries"
     * gives "AV" and "anna" gives "A"; empty words add nothing.
     */
    public final String getInitials() {
        String str;
        String[] split = getDisplayName().split(" ");
        String str2 = null;
        if (split.length > 0) {
            str = split[0];
        } else {
            str = null;
        }
        if (split.length > 1) {
            str2 = split[split.length - 1];
        }
        StringBuilder sb = new StringBuilder("");
        if (!(str == null || str.isEmpty())) {
            sb.append(str.substring(0, 1).toUpperCase());
        }
        if (!(str2 == null || str2.isEmpty())) {
            sb.append(str2.substring(0, 1).toUpperCase());
        }
        return sb.toString();
    }

    public final void setPhoto(Bitmap bitmap) {
        this.photo = bitmap;
        // The bitmap is compressed to JPEG at quality 90 so photoBytes matches it; a null bitmap
        // clears both fields.
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            this.photoBytes = byteArrayOutputStream.toByteArray();
            return;
        }
        this.photoBytes = null;
    }

    @Override
    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    @Override
    public final void setAvatarUrl(String str) {
        this.avatarUrl = str;
    }

    public final Name.Gender getGender() {
        // An unset gender reads as UNSET, never null.
        return this.gender == null ? Name.Gender.UNSET : this.gender;
    }
}

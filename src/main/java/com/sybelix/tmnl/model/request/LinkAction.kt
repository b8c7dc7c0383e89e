/*
 * Builds the bodies of link requests, with one subclass per kind of request, and turns each into a
 * flat JSON object of strings. Each subclass picks its "action" value and extra fields in
 * keyValues, and the shared toJSON wraps every value as a JSON string. VerifyCode and VerifyIBan
 * pick their action at call time from which optional fields are non-empty. Favorite picks its
 * action from its flag. All key and action strings are private constants in the companion, so only
 * these subclasses can produce them.
 */
package com.sybelix.tmnl.model.request

import com.sybelix.tmnl.utils.PhoneNumber
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

sealed class LinkAction {
    abstract fun keyValues(): Map<String, String>
    fun toJSON(): JsonObject {
        // Only the values go through JsonPrimitive. The keys are passed on unchanged, in the insertion
        // order kept by mapOf.
        val mapValue = keyValues().mapValues {
            JsonPrimitive(it.value)
        }
        return JsonObject(mapValue)
    }

    data class Add(
        val phoneNumber: String,
        val verificationCode: String? = null
    ) : LinkAction() {
        /**
         * Formats the PhoneNumber in INTERNATIONAL form before delegating, so an Add built this
         * way equals an Add built from that same formatted string.
         */
        constructor(
            phoneNumber: PhoneNumber,
            verificationCode: String? = null
        ) : this(phoneNumber.format(PhoneNumber.Format.INTERNATIONAL), verificationCode)

        /**
         * The check is only for null, so an empty verificationCode is still sent as an empty
         * "verificationcode" value. VerifyCode instead treats empty as missing.
         */
        override fun keyValues(): Map<String, String> =
            if (verificationCode != null) {
                mapOf(
                    Pair(KEY_ACTION, ACTION_ADD),
                    Pair(KEY_MSISDN, phoneNumber),
                    Pair(KEY_VERFICATION_CODE, verificationCode),
                )
            } else {
                mapOf(
                    Pair(KEY_ACTION, ACTION_ADD),
                    Pair(KEY_MSISDN, phoneNumber),
                )
            }
    }

    data class VerifyCode(
        val code: String,
        val iBan: String? = null,
        val houseNumber: String? = null,
        val postalCode: String? = null,
        val dob: String? = null,
    ) : LinkAction() {
        override fun keyValues(): Map<String, String> {
            // Branches go from the fullest set of fields down, and null and empty strings count as
            // missing alike. For example, iBan="a", houseNumber="1" and postalCode="" fail the
            // first two checks and hit the third: tryaddfixed with bankaccount and code, while
            // houseNumber and dob are dropped.
            if (!iBan.isNullOrEmpty() && !houseNumber.isNullOrEmpty() && !postalCode.isNullOrEmpty() && !dob.isNullOrEmpty()) {
                return mapOf(
                    Pair(KEY_ACTION, ACTION_ADD_FIXED),
                    Pair(KEY_POSTAL_CODE, postalCode),
                    Pair(KEY_HOUSE_NUMBER, houseNumber),
                    Pair(KEY_DATE_OF_BIRTH, dob),
                    Pair(KEY_BANK_ACCOUNT, iBan),
                    Pair(KEY_CODE, code)
                )
            }
            // The full address triple without a bank account still goes out as addfixed.
            if (!houseNumber.isNullOrEmpty() && !postalCode.isNullOrEmpty() && !dob.isNullOrEmpty()) {
                return mapOf(
                    Pair(KEY_ACTION, ACTION_ADD_FIXED),
                    Pair(KEY_POSTAL_CODE, postalCode),
                    Pair(KEY_HOUSE_NUMBER, houseNumber),
                    Pair(KEY_DATE_OF_BIRTH, dob),
                    Pair(KEY_CODE, code)
                )
            }
            if (!iBan.isNullOrEmpty()) {
                return mapOf(
                    Pair(KEY_ACTION, ACTION_TRY_ADD_FIXED),
                    Pair(KEY_BANK_ACCOUNT, iBan),
                    Pair(KEY_CODE, code)
                )
            }
            // With neither a full address triple nor an iBan, only the action and the code are
            // sent.
            return mapOf(
                Pair(KEY_ACTION, ACTION_TRY_ADD_FIXED),
                Pair(KEY_CODE, code)
            )
        }
    }

    data class VerifyIBan(
        val iBan: String,
        val houseNumber: String? = null,
        val postalCode: String? = null,
        val dob: String? = null,
    ) : LinkAction() {
        override fun keyValues(): Map<String, String> {
            // Mirrors VerifyCode without a code. All three address fields give addfixed, and
            // anything less falls back to tryaddfixed carrying only the bank account.
            if (!houseNumber.isNullOrEmpty() && !postalCode.isNullOrEmpty() && !dob.isNullOrEmpty())
                return mapOf(
                    Pair(KEY_ACTION, ACTION_ADD_FIXED),
                    Pair(KEY_POSTAL_CODE, postalCode),
                    Pair(KEY_HOUSE_NUMBER, houseNumber),
                    Pair(KEY_DATE_OF_BIRTH, dob),
                    Pair(KEY_BANK_ACCOUNT, iBan)
                )

            return mapOf(
                Pair(KEY_ACTION, ACTION_TRY_ADD_FIXED),
                Pair(KEY_BANK_ACCOUNT, iBan)
            )
        }
    }

    data class Delete(
        val linkId: String,
    ) : LinkAction() {
        override fun keyValues(): Map<String, String> = mapOf(
            Pair(KEY_ACTION, ACTION_DELETE),
            Pair(KEY_LINK_ID, linkId)
        )

    }

    data class Favorite(
        val linkId: String,
        val add: Boolean,
    ) : LinkAction() {
        /**
         * A true flag sends addfavorite and a false flag sends removefavorite, with the same
         * linkid either way.
         */
        override fun keyValues(): Map<String, String> = mapOf(
            Pair(KEY_ACTION, if (add) ACTION_ADD_FAVORITE else ACTION_REMOVE_FAVORITE),
            Pair(KEY_LINK_ID, linkId)
        )
    }

    data class Alias(
        val linkId: String,
        val alias: String,
    ) : LinkAction() {
        override fun keyValues(): Map<String, String> = mapOf(
            Pair(KEY_ACTION, ACTION_SET_ALIAS),
            Pair(KEY_LINK_ID, linkId),
            Pair(KEY_ALIAS, alias)
        )
    }

    /**
     * Has no fields, so one shared object serves, and its map holds only the action.
     */
    object FixedAutoLink : LinkAction() {
        override fun keyValues(): Map<String, String> = mapOf(
            Pair(KEY_ACTION, ACTION_AUTO_LINK),
        )
    }

    object TryAddFixed : LinkAction() {
        override fun keyValues(): Map<String, String> = mapOf(
            Pair(KEY_ACTION, ACTION_TRY_ADD_FIXED),
        )
    }

    data class AddFixed(
        val postalcode: String,
        val houseNumber: String,
        val dateOfBirth: String,
        val verificationCode: String,
    ) : LinkAction() {
        override fun keyValues(): Map<String, String> = mapOf(
            Pair(KEY_ACTION, ACTION_ADD_FIXED),
            Pair(KEY_POSTAL_CODE, postalcode),
            Pair(KEY_HOUSE_NUMBER, houseNumber),
            Pair(KEY_DATE_OF_BIRTH, dateOfBirth),
            Pair(KEY_VERFICATION_CODE, verificationCode),
        )
    }

    companion object {
        private const val KEY_ACTION = "action"
        private const val KEY_MSISDN = "msisdn"
        private const val KEY_POSTAL_CODE = "postalcode"
        private const val KEY_HOUSE_NUMBER = "housenumber"
        private const val KEY_BANK_ACCOUNT = "bankaccount"
        /**
         * KEY_CODE and KEY_VERFICATION_CODE hold the same string, so Add, AddFixed and VerifyCode
         * all write their code under one JSON key.
         */
        private const val KEY_CODE = "verificationcode"
        private const val KEY_DATE_OF_BIRTH = "dateofbirth"
        private const val KEY_LINK_ID = "linkid"
        private const val KEY_ALIAS = "alias"
        private const val KEY_VERFICATION_CODE = "verificationcode"

        private const val ACTION_TRY_ADD_FIXED = "tryaddfixed"
        private const val ACTION_ADD_FIXED = "addfixed"
        private const val ACTION_ADD = "add"
        private const val ACTION_DELETE = "delete"
        private const val ACTION_ADD_FAVORITE = "addfavorite"
        private const val ACTION_REMOVE_FAVORITE = "removefavorite"
        private const val ACTION_SET_ALIAS = "changealias"
        private const val ACTION_AUTO_LINK = "autolink"
    }
}

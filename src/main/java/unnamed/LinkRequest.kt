/*
 * Models the requests that add, verify, rename, favorite or delete links, and each one flattens
 * its fields into string parameters through toParams. Every variant writes an "action" entry that
 * names the operation, and the other keys depend on it; toJsonObject reuses that map to build a
 * JSON body. The verify variants choose between "addfixed" and "tryaddfixed" by which optional
 * address and bank fields are filled, treating null and empty the same. Variants with fields
 * define value equality over all of them, while the two objects rely on being single instances.
 */
package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

sealed class LinkRequest {

    companion object {}

    /**
     * Every implementation below includes an "action" key; the other keys are lowercase form names
     * whose set depends on the variant.
     */
    abstract fun toParams(): Map<String, String>

    class VerifyCode(
        val code: String,
        val iBan: String?,
        val houseNumber: String?,
        val postalCode: String?,
        val dob: String?
    ) : LinkRequest() {
        // Branches are tried top to bottom, so the most complete set must come first: if it were
        // moved below the second branch, a full set would lose its bankaccount. The negated
        // isNullOrEmpty checks also smart-cast the nullable fields to String, which lets them go
        // into a Map<String, String>.
        override fun toParams(): Map<String, String> {
            return when {
                !iBan.isNullOrEmpty() && !houseNumber.isNullOrEmpty() && !postalCode.isNullOrEmpty() && !dob.isNullOrEmpty() -> {
                    mapOf(
                        "action" to "addfixed",
                        "postalcode" to postalCode,
                        "housenumber" to houseNumber,
                        "dateofbirth" to dob,
                        "bankaccount" to iBan,
                        "verificationcode" to code
                    )
                }

                // All three address fields are present but iBan is null or empty, so the request
                // is addfixed without bankaccount.
                !houseNumber.isNullOrEmpty() && !postalCode.isNullOrEmpty() && !dob.isNullOrEmpty() -> {
                    mapOf(
                        "action" to "addfixed",
                        "postalcode" to postalCode,
                        "housenumber" to houseNumber,
                        "dateofbirth" to dob,
                        "verificationcode" to code
                    )
                }

                // Partial address data is dropped here; for example, iBan "X" with only postalCode
                // set gives action tryaddfixed, bankaccount X and the code.
                !iBan.isNullOrEmpty() -> {
                    mapOf(
                        "action" to "tryaddfixed",
                        "bankaccount" to iBan,
                        "verificationcode" to code
                    )
                }

                else -> {
                    mapOf(
                        "action" to "tryaddfixed",
                        "verificationcode" to code
                    )
                }
            }
        }

        override fun toString(): String {
            return "VerifyCode(code=$code, iBan=$iBan, houseNumber=$houseNumber, postalCode=$postalCode, dob=$dob)"
        }

        // Compares all five fields, so two requests built from equal strings are equal even when
        // they are separate instances.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerifyCode) return false

            if (code != other.code) return false
            if (iBan != other.iBan) return false
            if (houseNumber != other.houseNumber) return false
            if (postalCode != other.postalCode) return false
            if (dob != other.dob) return false

            return true
        }

        // iBan is nullable; the Any?.hashCode extension yields 0 for null, the same as the ?: 0
        // used for the other fields, so this agrees with equals.
        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + iBan.hashCode()
            result = 31 * result + (houseNumber?.hashCode() ?: 0)
            result = 31 * result + (postalCode?.hashCode() ?: 0)
            result = 31 * result + (dob?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Works like VerifyCode without a code, but iBan is required, so bankaccount is present in
     * both outcomes.
     */
    class VerifyIBan(
        val iBan: String,
        val houseNumber: String?,
        val postalCode: String?,
        val dob: String?
    ) : LinkRequest() {
        override fun toParams(): Map<String, String> {
            return when {
                // If any of the three address fields is null or empty, the request falls through
                // to tryaddfixed with the bank account alone.
                !houseNumber.isNullOrEmpty() && !postalCode.isNullOrEmpty() && !dob.isNullOrEmpty() -> {
                    mapOf(
                        "action" to "addfixed",
                        "postalcode" to postalCode,
                        "housenumber" to houseNumber,
                        "dateofbirth" to dob,
                        "bankaccount" to iBan
                    )
                }

                else -> {
                    mapOf("action" to "tryaddfixed", "bankaccount" to iBan)
                }
            }
        }

        override fun toString(): String {
            return "VerifyIBan(iBan=$iBan, houseNumber=$houseNumber, postalCode=$postalCode, dob=$dob)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerifyIBan) return false

            if (iBan != other.iBan) return false
            if (houseNumber != other.houseNumber) return false
            if (postalCode != other.postalCode) return false
            if (dob != other.dob) return false

            return true
        }

        override fun hashCode(): Int {
            var result = iBan.hashCode()
            result = 31 * result + (houseNumber?.hashCode() ?: 0)
            result = 31 * result + (postalCode?.hashCode() ?: 0)
            result = 31 * result + (dob?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * With only one instance, the default identity equality already treats every use as the same
     * request.
     */
    object TryAddFixed : LinkRequest() {
        override fun toParams(): Map<String, String> {
            return mapOf("action" to "tryaddfixed")
        }
    }

    object AutoLink : LinkRequest() {
        override fun toParams(): Map<String, String> {
            return mapOf("action" to "autolink")
        }
    }

    class Favorite(
        val linkId: String,
        val add: Boolean
    ) : LinkRequest() {
        /**
         * The add flag picks the action; Favorite("7", false) gives action removefavorite and
         * linkid 7.
         */
        override fun toParams(): Map<String, String> {
            return mapOf(
                "action" to (if (add) "addfavorite" else "removefavorite"),
                "linkid" to linkId
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Favorite) return false

            if (linkId != other.linkId) return false
            if (add != other.add) return false

            return true
        }

        /**
         * Adds 1 when add is true, so the add and remove requests for the same link hash exactly 1
         * apart.
         */
        override fun hashCode(): Int {
            var result = linkId.hashCode()
            result = 31 * result + (if (add) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Favorite(linkId=$linkId, add=$add)"
        }
    }

    class Alias(
        val linkId: String,
        val alias: String
    ) : LinkRequest() {
        /**
         * Sends the alias as given, with no trimming or empty check.
         */
        override fun toParams(): Map<String, String> {
            return mapOf(
                "action" to "changealias",
                "linkid" to linkId,
                "alias" to alias
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Alias) return false

            if (linkId != other.linkId) return false
            if (alias != other.alias) return false

            return true
        }

        override fun hashCode(): Int {
            var result = linkId.hashCode()
            result = 31 * result + alias.hashCode()
            return result
        }

        override fun toString(): String {
            return "Alias(linkId=$linkId, alias=$alias)"
        }
    }

    class Delete(
        val linkId: String,
    ) : LinkRequest() {
        override fun toParams(): Map<String, String> {
            return mapOf(
                "action" to "delete",
                "linkid" to linkId
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Delete) return false

            if (linkId != other.linkId) return false

            return true
        }

        override fun hashCode(): Int {
            return linkId.hashCode()
        }

        override fun toString(): String {
            return "Delete(linkId=$linkId)"
        }
    }

    class Add(val phoneNumber: String, val verificationCode: String?) : LinkRequest() {
        /**
         * Formats the number with the INTERNATIONAL format and delegates to the primary
         * constructor; only this constructor defaults verificationCode to null, so a caller
         * passing a String number must give the code argument explicitly.
         */
        constructor(phoneNumber: PhoneNumber, verificationCode: String? = null) : this(
            phoneNumber.format(PhoneNumber.NumberFormat.INTERNATIONAL),
            verificationCode
        )

        override fun toParams(): Map<String, String> {
            // Only null leaves out the code key; an empty string is still sent as
            // verificationcode.
            if (verificationCode != null) {
                return mapOf(
                    "action" to "add",
                    "msisdn" to phoneNumber,
                    "verificationcode" to verificationCode
                )
            }

            return mapOf(
                "action" to "add",
                "msisdn" to phoneNumber
            )
        }

        override fun toString(): String {
            return "Add(phoneNumber=$phoneNumber, verificationCode=$verificationCode)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Add) return false

            if (phoneNumber != other.phoneNumber) return false
            if (verificationCode != other.verificationCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = phoneNumber.hashCode()
            result = 31 * result + (verificationCode?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * All four fields are required, so toParams always sends addfixed with the same five keys and
     * never a bankaccount.
     */
    class AddFixed(
        val postalcode: String,
        val houseNumber: String,
        val dateOfBirth: String,
        val verificationCode: String
    ) : LinkRequest() {
        override fun toParams(): Map<String, String> {
            return mapOf(
                "action" to "addfixed",
                "postalcode" to postalcode,
                "housenumber" to houseNumber,
                "dateofbirth" to dateOfBirth,
                "verificationcode" to verificationCode
            )
        }

        override fun toString(): String {
            return "AddFixed(postalcode=$postalcode, houseNumber=$houseNumber, dateOfBirth=$dateOfBirth, verificationCode=$verificationCode)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddFixed) return false

            if (postalcode != other.postalcode) return false
            if (houseNumber != other.houseNumber) return false
            if (dateOfBirth != other.dateOfBirth) return false
            if (verificationCode != other.verificationCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = postalcode.hashCode()
            result = 31 * result + houseNumber.hashCode()
            result = 31 * result + dateOfBirth.hashCode()
            result = 31 * result + verificationCode.hashCode()
            return result
        }
    }

    /**
     * Each value becomes a JSON string primitive, and the key order from toParams is kept;
     * Delete("7") yields {"action":"delete","linkid":"7"}.
     */
    fun toJsonObject(): JsonObject = this.toParams().mapValues { JsonPrimitive(it.value) }
        .let(::JsonObject)
}

/*
 * Holds a contact's current address and email alongside the pending new ones plus a schedule date,
 * all as nullable strings, and implements Timer by forwarding every Timer call to
 * capiResourceDelegate. The secondary constructor fills each field from the JSON of an
 * ExpiringRecord and wraps that same record in a CapiResourceDelegate. toJson writes the thirteen
 * strings back under the same keys and leaves the delegate out. equals, hashCode and toString
 * cover every field, including the delegate.
 */
package unnamed

import org.json.JSONObject

class ContactData(
    val zipCode: String?,
    val houseNumber: String?,
    val houseNumberExt: String?,
    val street: String?,
    val city: String?,
    val email: String?,
    val newScheduleDate: String?,
    val newZipCode: String?,
    val newHouseNumber: String?,
    val newHouseNumberExt: String?,
    val newStreet: String?,
    val newCity: String?,
    val newEmail: String?,
    val capiResourceDelegate: Timer
) : Timer by capiResourceDelegate {

    /**
     * Each field calls response.toJson() again and reads one key through optStringOrNull. These
     * key names must stay in step with the ones toJson writes, or a contact will not survive a
     * round trip.
     */
    constructor(response: ExpiringRecord) : this(
        zipCode = response.toJson().optStringOrNull("ZipCode"),
        houseNumber = response.toJson().optStringOrNull("HouseNumber"),
        houseNumberExt = response.toJson().optStringOrNull("HouseNumberExtension"),
        street = response.toJson().optStringOrNull("Street"),
        city = response.toJson().optStringOrNull("City"),
        email = response.toJson().optStringOrNull("EmailAddress"),
        newScheduleDate = response.toJson().optStringOrNull("NewScheduleDate"),
        newZipCode = response.toJson().optStringOrNull("NewZipCode"),
        newHouseNumber = response.toJson().optStringOrNull("NewHouseNumber"),
        newHouseNumberExt = response.toJson().optStringOrNull("NewHouseNumberExtension"),
        newStreet = response.toJson().optStringOrNull("NewStreet"),
        newCity = response.toJson().optStringOrNull("NewCity"),
        newEmail = response.toJson().optStringOrNull("NewEmailAddress"),
        capiResourceDelegate = CapiResourceDelegate(response)
    )

    /**
     * Two instances are equal only if all thirteen strings match and their delegates are equal, so
     * the delegate's own equals also decides the result.
     */
    override fun equals(other: Any?) = other === this || other is ContactData &&
            zipCode == other.zipCode &&
            houseNumber == other.houseNumber &&
            houseNumberExt == other.houseNumberExt &&
            street == other.street &&
            city == other.city &&
            email == other.email &&
            newScheduleDate == other.newScheduleDate &&
            newZipCode == other.newZipCode &&
            newHouseNumber == other.newHouseNumber &&
            newHouseNumberExt == other.newHouseNumberExt &&
            newStreet == other.newStreet &&
            newCity == other.newCity &&
            newEmail == other.newEmail &&
            capiResourceDelegate == other.capiResourceDelegate

    /**
     * Folds each field into the result by multiplying by 31 and adding its hash, with a null field
     * adding 0. It uses the same fields that equals compares, so equal contacts hash alike. For
     * example, a contact whose only non-null string is newEmail gets 31 times that string's hash
     * plus the delegate's hash.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (houseNumber?.hashCode() ?: 0)
        result = 31 * result + (houseNumberExt?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (newScheduleDate?.hashCode() ?: 0)
        result = 31 * result + (newZipCode?.hashCode() ?: 0)
        result = 31 * result + (newHouseNumber?.hashCode() ?: 0)
        result = 31 * result + (newHouseNumberExt?.hashCode() ?: 0)
        result = 31 * result + (newStreet?.hashCode() ?: 0)
        result = 31 * result + (newCity?.hashCode() ?: 0)
        result = 31 * result + (newEmail?.hashCode() ?: 0)
        result = 31 * result + capiResourceDelegate.hashCode()
        return result
    }

    override fun toString() = "Contact(" +
            "zipCode=$zipCode, " +
            "houseNumber=$houseNumber, " +
            "houseNumberExt=$houseNumberExt, " +
            "street=$street, " +
            "city=$city, " +
            "email=$email, " +
            "newScheduleDate=$newScheduleDate, " +
            "newZipCode=$newZipCode, " +
            "newHouseNumber=$newHouseNumber, " +
            "newHouseNumberExt=$newHouseNumberExt, " +
            "newStreet=$newStreet, " +
            "newCity=$newCity, " +
            "newEmail=$newEmail, " +
            "capiResourceDelegate=$capiResourceDelegate)"

    /**
     * JSONObject.put with a null value removes the key, so null fields are left out of the output
     * rather than written as JSON null; the delegate is not serialized at all.
     */
    fun toJson(): String {
        val json = JSONObject()
        json.put("ZipCode", zipCode)
        json.put("HouseNumber", houseNumber)
        json.put("HouseNumberExtension", houseNumberExt)
        json.put("Street", street)
        json.put("City", city)
        json.put("EmailAddress", email)
        json.put("NewScheduleDate", newScheduleDate)
        json.put("NewZipCode", newZipCode)
        json.put("NewHouseNumber", newHouseNumber)
        json.put("NewHouseNumberExtension", newHouseNumberExt)
        json.put("NewStreet", newStreet)
        json.put("NewCity", newCity)
        json.put("NewEmailAddress", newEmail)

        return json.toString()
    }

    companion object {

    }
}

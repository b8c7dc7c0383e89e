/*
 * Holds four product code strings in a mutable list, exposed as a static JVM field.
 */
package unnamed

object DomesticProductCodes {

    @JvmField
    val codes: ArrayList<String> = arrayListOf(
        "FUP_DOMESTIC_SSD_DATA",
        "RUNON_DOMESTIC_PFU",
        "BUN_DOMESTIC_PFU",
        "EURO_DOMESTIC_DATA"
    )
}

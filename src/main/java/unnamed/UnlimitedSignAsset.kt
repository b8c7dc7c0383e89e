/*
 * Maps each unlimited-usage sign style to the JSON asset file it is drawn from.
 */
package unnamed

enum class UnlimitedSignAsset(val asset:String) {
    Calling("unlimited_sign_small.json"),
    Eu("unlimited_sign_yellow.json"),
    SLOW_SPEED("slow_speed_internet_red.json"),
    DATAMUSIC("unlimited_sign_green.json"),
    DEFAULT("unlimited_sign.json"),
    INACTIVE("unlimited_sign_grey.json");
}

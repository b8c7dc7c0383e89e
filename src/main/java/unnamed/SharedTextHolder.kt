/*
 * Process-wide holder for one nullable string, which Java code can read as a static field.
 */
package unnamed

object SharedTextHolder {
    @JvmField
    var text: String? = null

    fun setText(text: String?) {
        SharedTextHolder.text = text
    }
}

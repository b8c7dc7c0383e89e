/*
 * A two-value choice between Wrap and Expand.
 */
package unnamed

enum class WrapMode {

    Wrap,

    Expand;

}

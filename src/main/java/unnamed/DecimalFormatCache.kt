/*
 * Keeps a debug flag set to false and four per-thread DecimalFormat slots, each null until a
 * thread sets its own.
 */
package unnamed

import java.text.DecimalFormat

internal val DEBUG = false
private val formatters = Array(4) {
    ThreadLocal<DecimalFormat>()
}

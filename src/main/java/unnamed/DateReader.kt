package unnamed

import java.util.Date

/**
 * Reads the dates in the API's documents.
 */
interface DateReader {
    fun parseDate(value: String?): Date?
}

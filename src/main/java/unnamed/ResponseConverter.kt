/*
 * Turns an OkHttp response into a cached record holding the parsed JSON body, status code,
 * headers, creation time and an expiry taken from Cache-Control max-age. toNetworkResponse reads
 * the body as a string once and passes it to parseBody. It then asks the companion's expiryFor for
 * the expiry date.
 */
package unnamed

import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

import org.joda.time.DateTime
import okhttp3.Response
import org.json.JSONObject

class ResponseConverter(private val dateReader: DateReader) {

    fun toNetworkResponse(response: Response): ExpiringRecord {
        val responseDate = DateTime().toDate()
        val cacheExpiry = ResponseConverter.expiryFor(Headers(response.headers))
        // string() consumes the response body, so it is read only here, and a null body becomes an
        // empty JSONObject.
        val body = parseBody(response.body?.string())
        return NetworkResponseImpl(
                body = body,
                cacheTime = responseDate,
                cacheExpiry = cacheExpiry,
                headers = Headers(response.headers),
                dateReader = dateReader,
                statusCode = response.code
        )
    }

    fun parseBody(body: String?): JSONObject {
        // Null, empty or malformed text all yield an empty JSONObject; only the malformed case is
        // logged.
        if (body == null || body.isEmpty()) return JSONObject()
        return try {
            JSONObject(body)
        } catch (e: Exception) {
            CrashlyticsLogger.logError(tag, errorMsg, e)
            JSONObject()
        }
    }

    companion object {
        private const val tag = "ResponseConverter"
        private const val errorMsg = ""
        private val maxAgePattern = Pattern.compile("max-age\\s*[=:]\\s*(\\d+)", Pattern.CASE_INSENSITIVE)

        private fun expiryFor(headers: Headers?): Date {
            val cacheHeader = headers?.getHeader("Cache-Control")
            val maxAge = if (cacheHeader != null) {
                val matcher = maxAgePattern.matcher(cacheHeader)
                if (matcher.find()) {
                    val matched = matcher.group(1)
                    val seconds = if (matched != null) Integer.parseInt(matched) else 0
                    // Sets a floor of 60 seconds: max-age=30 gives 60, max-age=300 gives 300, and
                    // a missing header or directive also gives 60.
                    if (seconds > 60) seconds else 60
                } else {
                    60
                }
            } else {
                60
            }

            // Caps the lifetime at one day, so max-age=100000 becomes 86400 seconds from now.
            val expiryInSeconds = if (maxAge > 60 * 60 * 24) {
                60 * 60 * 24
            } else {
                maxAge
            }

            val calendar = DateTime().toGregorianCalendar()
            calendar.add(Calendar.SECOND, expiryInSeconds)
            return calendar.time

        }
    }
}

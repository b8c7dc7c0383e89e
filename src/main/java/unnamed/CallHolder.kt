package unnamed

import okhttp3.Call

/**
 * A call in flight, with its name, and whether it holds the cellular network it asked for.
 */
class CallHolder(private val call: Call, val name: String, private val blocking: Boolean) {
    fun getCall(): Call = call
    fun isBlocking(): Boolean = blocking
}

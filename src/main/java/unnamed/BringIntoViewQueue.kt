package unnamed

import java.util.concurrent.CancellationException

/**
 * Queue of pending [BringIntoViewRequest]s, ordered by how their bounds nest.
 */
internal class BringIntoViewQueue() {
    private val requests = MutableVector<BringIntoViewRequest>(arrayOfNulls(16), 0)

    /**
     * Cancels all requests with the given cause
     *
     * @param cause The reason the requests were cancelled, which will be exposed to the
     * callbacks corresponding to each request
     */
    fun cancelRequests(cause: Throwable) {
        val size = requests.size
        val continuations = Array(size) { requests.content[it].continuation }

        repeat(size) {
            continuations[it].cancel(cause)
        }

        check(requests.isEmpty())
    }

    fun bringIntoView(request: BringIntoViewRequest): Boolean {
        val rect = request.currentBounds() ?: return false.also {
            val outcome = Result.success(Unit)
            request.continuation.resumeWith(outcome)
        }

        // Remove the request from the queue once it is cancelled
        request.continuation.invokeOnCancellation {
            requests.remove(request)
        }

        // Insert after the newest request whose bounds contain this one
        for (index in requests.size - 1 downTo 0) {
            val current = requests.content[index].currentBounds() ?: continue
            val intersection = rect.intersect(current)
            if (intersection == rect) {
                requests.add(index + 1, request)
                return true
            }

            if (intersection != current) {
                val exception = CancellationException(
                    "bringIntoView call interrupted by a newer, non-overlapping call"
                )

                for (i in requests.size - 1 downTo index) {
                    requests.content[i].continuation.cancel(exception)
                }
            }
        }

        requests.add(0, request)
        return true
    }

    /**
     * Resumes all queued requests and clears the queue.
     */
    fun resumeAll() {
        for (index in 0 until requests.size) {
            requests.content[index].continuation.resumeWith(Result.success(Unit))
        }
        requests.clear()
    }
}

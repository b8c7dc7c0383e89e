/*
 * Contract for receiving chat events, and also a ParentJob.
 */
package unnamed

interface ChatEventHandler : ParentJob {
    fun onEvent(event: ChatEvent)
}

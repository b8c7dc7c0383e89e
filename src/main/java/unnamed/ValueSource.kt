/*
 * Declares one method through which an implementer supplies its ContentType.
 */
package unnamed

interface ValueSource {
    fun content(): ContentType
}

/*
 * Extends Error, not Exception, so catch (e: Exception) does not catch it.
 */
package unnamed

class MessageError(message: String) : Error(message)

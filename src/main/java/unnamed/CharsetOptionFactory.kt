/*
 * Singleton that builds a CharsetOptions.Option from a charset and an id, and can be called
 * directly or as a two-argument function.
 */
package unnamed

import kotlin.jvm.internal.Lambda

/** Creates [CharsetOptions.Option] instances. */
object CharsetOptionFactory : Lambda<CharsetOptions.Option>(2), Function2<CharsetOptions.Charset, Int, CharsetOptions.Option> {
	fun create(charset: CharsetOptions.Charset, id: Int) = CharsetOptions.Option(charset, id)

	override fun invoke(charset: CharsetOptions.Charset, id: Int): CharsetOptions.Option {
		return create(charset, id)
	}
}

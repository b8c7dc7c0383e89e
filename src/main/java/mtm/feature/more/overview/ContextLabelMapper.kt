/*
 * Resolves Strings.overviewLabel against a Context and wraps the resulting text in Args.Label.
 */
package mtm.feature.more.overview

import android.content.Context

import unnamed.ClickTracker.Args
import unnamed.Strings
import unnamed.StringResource

internal object ContextLabelMapper : (Context) -> Args {
    override fun invoke(context: Context): Args =
        Args.Label(StringResource(Strings.overviewLabel).resolve(context).toString())
}

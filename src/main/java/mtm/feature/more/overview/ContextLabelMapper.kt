package mtm.feature.more.overview

import android.content.Context

import unnamed.ClickTracker.Label
import unnamed.ClickTracker.Label.Text
import unnamed.Strings
import unnamed.StringResource

/**
 * Builds the click-tracking label from the overview string resolved in the given context.
 */
internal object ContextLabelMapper : (Context) -> Label {
    override fun invoke(context: Context): Label =
        Text(StringResource(Strings.overviewLabel).resolve(context).toString())
}

/*
 * Binds a list item that shows a location callout inside a Compose view, choosing its content from
 * the location's state. bindClickListener sets the Compose content each time it runs. A set but
 * unconfirmed location gets a highlighted callout naming it, a set and confirmed location shows
 * nothing, and a location that is not set gets a plain callout whose action calls the listener.
 * The view holder factory is fixed, and adjustBinding returns the binding unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.databinding.ViewDataBinding

internal data class LocationCallout(
    val location: Location
) : BindingItem<LocationCallout, CalloutBinding>() {

    override fun bindClickListener(binding: CalloutBinding, listener: (Any, ViewDataBinding, Int) -> Unit, position: Int) {
        binding.composeView.setContent {
            when {
                (location.isSet() && !location.isConfirmed()) -> {
                    Callouts(CallOutItem(
                        modifier = Modifier.padding(top = AppSpacing.calloutTop),
                        title = CharText(
                            stringResource(R.string.location_callout_title) + " " +
                                location.label().resolve(binding.getContext())
                        ),
                        message = ErrorResult(R.string.location_callout_subtitle),
                        leadingIcon = TintedIcon(R.drawable.ic_location_callout, CalloutIconTint),
                        highlightOpt = true
                    ))
                }

                (location.isConfirmed() && location.isSet()) -> Unit

                else -> {
                    // Reached only when the location is not set, whatever its confirmed flag. The
                    // label is still resolved and added after the label text.
                    Callouts(CallOutItem(
                        modifier = Modifier.padding(top = AppSpacing.calloutTop),
                        title = ConcatenatedText(
                            ErrorResult(R.string.location_callout_label),
                            CharText(location.label().resolve(binding.getContext()).toString())
                        ),
                        message = ErrorResult(R.string.location_callout_hint),
                        leadingIcon = TintedIcon(R.drawable.ic_location_callout, CalloutIconTint),
                        highlightOpt = false,
                        actionText = ErrorResult(R.string.location_callout_action)
                    ), {
                        // The click passes Images, the binding and the adapter position to the
                        // listener.
                        listener(Images, binding, position)
                    })
                }
            }
        }
    }

    override val viewHolderFactory: BindingViewHolderFactory<LocationCallout, CalloutBinding> get() {
        return LocationCalloutFactory
    }

    override fun adjustBinding(binding: CalloutBinding, position: Int): CalloutBinding {
        // nothing to do here
        return binding
    }
}

package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/**
 * What the set-favourite screen shows: the lines to choose from ([links]), whether one is chosen,
 * and the loading and error flags.
 */
data class SetFavoriteViewState(
    val links: List<LinkedSubscription>,
    val isSelected: Boolean,
    val isLoading: Boolean,
    val isError: Boolean,
) {
    /** One row per line: its name over its number, the current favourite marked; a tap chooses it (SelectedLink). */
    val items: List<BindingItem<*, *>>
        get() = links.map {
            FavoriteViewModel(CharText(it.alias.ifEmpty { it.msisdn }), CharText(it.msisdn), it.isFavorite, SelectedLink(it.linkId), false)
        }

    /** Lines can be chosen once they are loaded. */
    val isEditable: Boolean
        get() = !isError && links.isNotEmpty()

    /** Nothing to show: the load failed, or ended with no lines. */
    val isEmpty: Boolean
        get() = isError || (!isLoading && links.isEmpty())
}

/** The set-favourite model's own state: the loaded lines, the chosen one and a save in flight. */
data class SetFavoriteState(
    val viewState: LoadResult<LinkedSubscriptions>,
    val selectedLink: SelectedLink?,
    val isSaving: Boolean,
) {
    /** The loaded lines; none while loading or after an error. */
    val links: List<LinkedSubscription>
        get() = (viewState as? SuccessState<LinkedSubscriptions>)?.data?.linkedSubscriptions ?: emptyList()

    val isSelected: Boolean
        get() = selectedLink != null
}

/** The inputs of the set-favourite screen. */
sealed class SetFavoriteAction

/** Save the chosen line as favourite. */
object ConfirmAction : SetFavoriteAction()

/** The line with link [id] was chosen. */
data class SelectedLink(val id: String?) : SetFavoriteAction()

/** The favourite was saved; [linkedSubscriptions] is the list after the change. */
data class ActionSuccess(val linkedSubscriptions: LinkedSubscriptions) : AnyEntity()

/** Saving the favourite failed. */
object ActionFailed : AnyEntity()

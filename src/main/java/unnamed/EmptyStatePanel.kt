package unnamed

// Moved out of CommonFunctions.kt: an empty-state panel that nothing builds (see build/excluded-sources.txt).

fun createEmptyState(resetButton: Boolean = false): PanelViewModel<*, *> {
    return PanelViewModel(
        PanelContent(
            TextWithClickableLink(
                StringResource(R.string.empty_state_title),
                StringResource(R.string.empty_state_description),
                R.color.empty_state_tint
            ),
            true,
            resetButton
        ),
        PanelViewModel.ListPosition.Only,
        true,
        Margins(0, 0, 0, 0),
        spacing = 8
    )
}

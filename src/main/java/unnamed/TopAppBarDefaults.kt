package unnamed

import androidx.compose.runtime.Composable

/** Contains the default values used by top app bars. */
object TopAppBarDefaults {
     /**
      * Only horizontal and top system-bar insets apply. The bottom inset is left to the content
      * below the bar.
      */
     val windowInsets: Insets
        @Composable get() =
             Insets.systemBars
                .only(
                    Side.Horizontal + Side.Top,
                )

    /**
     * Creates a [TopAppBarColors] that represents the default container, navigation icons and
     * actions icons colors used in a top app bar.
     *
     * @param containerColor the [TopAppBarColors.containerColor] to use for this top app bar.
     * @param scrolledContainerColor the [TopAppBarColors.scrolledContainerColor] to use for this top
     *   app bar.
     * @param navigationIconContentColor the [TopAppBarColors.navigationIconContentColor] to use for
     *   this top app bar.
     * @param titleContentColor the [TopAppBarColors.titleContentColor] to use for this top app bar.
     * @param actionIconContentColor the [TopAppBarColors.actionIconContentColor] to use for this top
     *   app bar.
     */
    @Composable
    fun topAppBarColors(
        containerColor: Long = ComponentTokens.ContainerColor.toColor(),
        scrolledContainerColor: Long = MaterialTheme.colorScheme.applyTonalElevation(
            containerColor,
            ComponentTokens.OnScrollContainerElevation,
        ),
        navigationIconContentColor: Long = ComponentTokens.NavigationIconColor.toColor(),
        titleContentColor: Long = ComponentTokens.TitleColor.toColor(),
        actionIconContentColor: Long = ComponentTokens.ActionIconColor.toColor(),
    ): TopAppBarColors =
        TopAppBarColors(
            containerColor = containerColor,
            scrolledContainerColor = scrolledContainerColor,
            navigationIconContentColor = navigationIconContentColor,
            titleContentColor = titleContentColor,
            actionIconContentColor = actionIconContentColor,
        )

}

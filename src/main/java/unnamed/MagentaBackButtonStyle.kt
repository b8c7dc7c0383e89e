/*
 * Toolbar configuration whose back button style is fixed to magenta-with-back-button.
 */
package unnamed

class MagentaBackButtonStyle : ToolbarConfiguration {
    val backButtonStyle = ToolbarStyle.MAGENTA_WITH_BACK_BUTTON
}

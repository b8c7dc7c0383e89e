/*
 * Creates WelcomeRow view holders from the welcome_row layout through WelcomeRowBinding.
 */
package unnamed

object ScreenNodeDescriptor : BindingViewHolderFactory<WelcomeRow, WelcomeRowBinding>(WelcomeLayouts.welcome_row)

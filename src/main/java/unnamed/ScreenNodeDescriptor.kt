package unnamed

object ScreenNodeDescriptor : ItemFactory3<WelcomeRow, WelcomeRowBinding>(WelcomeLayouts.welcome_row)

package unnamed

/** The toolbar of a screen whose header NavigationFadeListener collapses; optional there. */
interface ToolbarDelegate

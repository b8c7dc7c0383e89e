/*
 * Builds App2WebConfig values either from literal strings or from string resource ids resolved
 * through the injected context, optionally adding a navigation item or the bottom-bar flag.
 */
package unnamed

object App2WebConfigFactory {

    /**
     * Looks the id up in the context supplied by DI; an id with no matching string resource makes
     * getString throw.
     */
    private fun text(id: Int): String = DI.injector().getContext().getString(id)

    /**
     * The Int arguments are string resource ids, looked up in the app's context.
     */
    fun createItemWithNav(url: Int, title: Int, nav: NavigationItem): App2WebConfig {
        return App2WebConfig(
            text(url),
            text(title),
            navigationItem = nav
        )
    }

    /**
     * Uses url and title as given, with no resource lookup.
     */
    fun createItemFromText(url: String, title: String): App2WebConfig {
        return App2WebConfig(
            url,
            title
        )
    }

    fun createItem(url: Int, title: Int): App2WebConfig {
        return App2WebConfig(
            text(url),
            text(title)
        )
    }

    fun createItemWithBottomNav(
        url: Int,
        title: Int,
        hasBottomNavigation: Boolean
    ): App2WebConfig {
        return App2WebConfig(
            text(url),
            text(title),
            hasBottomBar = hasBottomNavigation
        )
    }
}

package unnamed

object ItemFactory2 {

    /**
     * The Int arguments are string resource ids, looked up through StringResources.getString.
     */
    fun createItemWithNav(url: Int, title: Int, nav: NavigationItem): App2WebConfig {
        return App2WebConfig(
            StringResources.getString(url),
            StringResources.getString(title),
            navigationItem = nav
        )
    }

    /**
     * Uses the given strings as they are, with no resource lookup.
     */
    fun createItemFromText(url: String, title: String): App2WebConfig {
        return App2WebConfig(
            url,
            title
        )
    }

    fun createItem(url: Int, title: Int): App2WebConfig {
        return App2WebConfig(
            StringResources.getString(url),
            StringResources.getString(title)
        )
    }

    fun createItemWithBottomNav(
        url: Int,
        title: Int,
        hasBottomNavigation: Boolean
    ): App2WebConfig {
        return App2WebConfig(
            StringResources.getString(url),
            StringResources.getString(title),
            isBottomNavigationItem = hasBottomNavigation
        )
    }
}

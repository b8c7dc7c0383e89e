package nl.elmeno.tmobile.my.fragment.main.base

import unnamed.ModelProvider
import unnamed.NavigationHost
import unnamed.PageActionHandler
import unnamed.PageContext

/**
 * The activity that hosts the main screens (BaseMainFragment); BaseFragment reaches it as host,
 * and the screens navigate through its navigator. It is the page context of their page modules:
 * a page action opens its destination through the navigator.
 */
interface MainFragmentHost : ModelProvider, NavigationHost, PageContext {
    override fun actionHandler(): PageActionHandler = PageActionHandler { action, addToBackStack, clearStack ->
        navigator.navigate(action.destination, addToBackStack, clearStack)
    }

    /** Loads the signed-in account's data afresh (CapiSession.refresh); nothing while nobody is signed in. */
    fun refresh() {
        model.session?.refresh()
    }
}

package nl.elmeno.tmobile.my.fragment.main.base

import unnamed.ModelProvider
import unnamed.NavigationHost

/**
 * The activity that hosts the main screens (BaseMainFragment); BaseFragment reaches it as host,
 * and the screens navigate through its navigator.
 */
interface MainFragmentHost : ModelProvider, NavigationHost

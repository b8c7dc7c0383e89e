package nl.elmeno.tmobile.my.fragment.main.base

import unnamed.ModelProvider

/**
 * The activity that hosts the main screens (BaseMainFragment); BaseFragment reaches it as host.
 */
interface MainFragmentHost : ModelProvider

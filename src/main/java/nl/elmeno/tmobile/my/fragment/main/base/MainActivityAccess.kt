@file:JvmName("MainActivityAccess")

package nl.elmeno.tmobile.my.fragment.main.base

import nl.elmeno.tmobile.my.activity.MainActivity

/** The main activity that shows this screen; null while the screen is not attached to it. */
val BaseMainFragment<*>.mainActivity: MainActivity?
    get() = activity as? MainActivity

/** The main activity that shows this screen; throws while the screen is not attached to it. */
fun BaseMainFragment<*>.requireMainActivity(): MainActivity = requireActivity() as MainActivity

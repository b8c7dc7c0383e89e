package nl.elmeno.tmobile.my.fragment.main.base

import android.view.View
import androidx.databinding.ViewDataBinding
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.NavigationItem

/**
 * Base of the screens shown inside the main activity. A screen says which of the main bars it
 * shows (headerMode), which part of the app it belongs to (resultType) and which bottom
 * navigation item it selects (navigationItem).
 */
abstract class BaseMainFragment<B : ViewDataBinding> : BaseFragment<MainFragmentHost, B>() {

    /** Whether the main toolbar and the bottom navigation are shown with this screen. */
    enum class HeaderMode { Neither, Both }

    /** The part of the app a screen belongs to. */
    enum class ResultType {
        DASHBOARD,
        SUBSCRIPTION,
        DATA_BUNDLES,
        INVOICE,
        ABROAD,
        CHATBOT,
        MORE,
        MORE_SECOND_LEVEL,
        MY_ACCOUNT,
        SETTINGS,
        STARS,
        TERMS,
    }

    open val headerMode: HeaderMode
        get() = HeaderMode.Both

    open val resultType: ResultType?
        get() = null

    /** Null leaves the bottom navigation selection as it is. */
    open val navigationItem: NavigationItem?
        get() = null

    /** The toolbar's back button goes back as the system back key does. */
    open val backClickListener: View.OnClickListener = View.OnClickListener { activity?.onBackPressed() }

    /**
     * The view a screen shows when there is no session to fill it: the inflated layout as it is,
     * with nothing bound.
     */
    fun noSessionView(view: View?): View? = view
}

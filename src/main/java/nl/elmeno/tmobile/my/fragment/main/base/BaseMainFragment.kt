package nl.elmeno.tmobile.my.fragment.main.base

import android.view.View
import androidx.databinding.ViewDataBinding
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.RequiredFeature
import unnamed.Tags
import unnamed.CapiSession
import unnamed.Model
import unnamed.NavigationItem
import unnamed.Navigator
import unnamed.FragmentObserver
import unnamed.PageContext
import unnamed.PageModule

/**
 * Base of the screens shown inside the main activity. A screen says which of the main bars it
 * shows (headerMode), which part of the app it belongs to (resultType) and which bottom
 * navigation item it selects (navigationItem).
 */
abstract class BaseMainFragment<B : ViewDataBinding> : BaseFragment<MainFragmentHost, B>() {

    /** Whether the main toolbar and the bottom navigation are shown with this screen. */
    enum class HeaderMode {
        Neither,
        Both;

        /** Shows or hides the main activity's toolbar and bottom navigation as this mode says. */
        fun applyTo(activity: MainActivity?) {
            if (this == Both) activity?.showBottomNavigation() else activity?.hideBottomNavigation()
        }
    }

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

    /** The screens name the header mode toolbarMode or headerMode; either may be overridden. */
    open val toolbarMode: HeaderMode
        get() = HeaderMode.Both

    open val headerMode: HeaderMode
        get() = toolbarMode

    /** The screens name the result type dataMode or resultType; either may be overridden. */
    open val dataMode: ResultType?
        get() = null

    open val resultType: ResultType?
        get() = dataMode

    /** The screen's title, shown in its header; null when the screen has none. */
    open val titleText: CharSequence?
        get() = null

    open fun getTitle(): CharSequence? = titleText

    /** The flows the screen belongs to; most screens belong to none. */
    open val tags: List<Tags>
        get() = emptyList()

    /** The app features the screen needs; most screens need none. */
    open val requiredFeatures: List<RequiredFeature>
        get() = emptyList()

    /** The number of the line the screen shows; null when it shows no single line. */
    open fun getMsisdn(): CharSequence? = null

    /** The signed-in user's session; null while nobody is signed in. */
    val capiSession: CapiSession?
        get() = services.session

    fun capiSession(): CapiSession? = capiSession

    val sessionHolder: CapiSession?
        get() = capiSession

    fun sessionHolder(): CapiSession? = capiSession

    /** The app's session model, whose session and web addresses the screens read. */
    fun getDataManager(): Model = services

    /** Business customers see their prices without VAT; without a session or line, with VAT. */
    fun exVat(): Boolean = capiSession?.user?.selectedLine?.isBusinessCustomer == true

    /** The host activity, which navigates for the screens. */
    val presenter: MainFragmentHost
        get() = host

    fun presenter(): MainFragmentHost = host

    /** The navigator of the host activity. */
    val navigator: Navigator
        get() = host.navigator

    fun navigator(): Navigator = navigator

    val rootNavigator: Navigator?
        get() = mainActivity?.navigator

    val mainNavigator: Navigator
        get() = navigator

    /** The main activity that shows this screen; null while the screen is not attached to it. */
    fun hostActivity(): MainActivity? = mainActivity

    /** Whether the signed-in user owns the dossier the screens show. */
    fun isOwner(): Boolean = mainActivity?.isOwner() ?: false

    /** The subscriptions made while the screen is shown; they end when it pauses. */
    val autoDispose
        get() = pauseDisposables

    val subscriptions
        get() = pauseDisposables

    open fun showLoading() = showProgress()

    open fun hideLoading() = hideProgress()

    /** Called once the data the screen waits for has arrived; a screen hides its loader here. */
    open fun onDataReady() {}

    /** The bottom navigation item the screen is tracked under and selects; null for none. */
    open fun getTrackingCategory(): NavigationItem? = null

    /** Null leaves the bottom navigation selection as it is. */
    open val navigationItem: NavigationItem?
        get() = getTrackingCategory()

    /** The page modules of this screen; they follow its lifecycle as its lifecycle observers. */
    open fun modules(): List<PageModule<PageContext, ViewDataBinding>> = emptyList()

    override val lifecycleObservers: List<FragmentObserver<MainFragmentHost, B>>
        get() = modules()

    /** The context this screen hands its page modules and items: its host. */
    fun pageContext(): PageContext = host

    /** The toolbar's back button goes back as the system back key does. */
    open val backClickListener: View.OnClickListener = View.OnClickListener { activity?.onBackPressed() }

    /**
     * The view a screen shows when there is no session to fill it: the inflated layout as it is,
     * with nothing bound.
     */
    fun noSessionView(view: View?): View? = view

    fun placeholderView(view: View?): View? = noSessionView(view)

    fun emptyView(view: View?): View? = noSessionView(view)

    fun onSessionMissing(view: View?): View? = noSessionView(view)
}

/*
 * Shows either the dark-mode choices or the language choices as a list of setting rows, depending
 * on an enum ordinal stored in the fragment arguments. newInstance writes that ordinal, and
 * onCreateView reads it back into setting before it sets up the toolbar title and the
 * RecyclerView. refreshItems rebuilds the rows from the current ThemeManager or LanguageManager
 * state and puts a checkmark on the active option. A tap goes through the adapter listener to
 * navigation, applyLanguage or applyDarkMode. onResume refreshes the rows and reapplies the status
 * bar style on every scroll until the fragment pauses.
 */
package mtm.feature.more

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AppContainer
import unnamed.Alignment
import unnamed.AutoLanguage
import unnamed.ButtonStyle
import unnamed.DarkModeOption
import unnamed.Destination
import unnamed.DetailedAppSettingBinding
import unnamed.Dimens
import unnamed.DutchLanguage
import unnamed.Icons
import unnamed.ItemAdapter
import unnamed.Language
import unnamed.LanguageChanger
import unnamed.LanguageManager
import unnamed.ListItem
import unnamed.PermissionManager
import unnamed.SectionDecoration
import unnamed.SettingItem
import unnamed.SettingType
import unnamed.SpaceDecoration
import unnamed.StatusBar
import unnamed.SystemLanguage
import unnamed.ThemeManager
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

class DetailedAppSettingFragment : BaseMainFragment<DetailedAppSettingBinding>() {

    override val tabType: Tab = Tab.SETTINGS

    override val layoutId: Int = R.layout.fragment_detailed_app_setting

    override val bottomBarMode: Section = Section.Neither

    override val screenName: String get() = "profiel"

    /**
     * Assigned only in onCreateView; buildItems and the title lookup both read it, so neither may
     * run before that assignment.
     */
    lateinit var setting: SettingType
    val analytics = AppContainer.get().tracker(this::class.java)

    companion object {

        // The enum ordinal, not the name, goes into the bundle, so reordering SettingType changes
        // which screen a stored argument opens.
        fun newInstance(setting: SettingType) = DetailedAppSettingFragment().apply {
            arguments = Bundle().apply {
                putInt("key_setting", setting.ordinal)
            }
        }

        // A null bundle or a missing key both yield LANGUAGE_SETTING; a stored int outside the
        // enum's range makes the array get throw.
        fun settingFromArguments(arguments: Bundle?) = arguments?.let {
            SettingType.values().get(it.getInt("key_setting", SettingType.LANGUAGE_SETTING.ordinal))
        } ?: SettingType.LANGUAGE_SETTING

        // Called on every scroll event from the listener added in onResume, so the status bar
        // style is recomputed from ThemeManager each time the content moves.
        private fun onScrollChanged(
            activity: FragmentActivity,
            context: Context
        ) {
            val style = ThemeManager.statusBarStyle(context)
            StatusBar.apply(activity, style)
        }

    }

    /**
     * Wraps the option so the adapter listener can tell a theme row's payload apart by its type
     * from Language and Destination payloads.
     */
    private data class DarkMode(val value: DarkModeOption)

    /**
     * The option is persisted and applied before the activity finishes, so the relaunched activity
     * starts with the new mode already in effect.
     */
    private fun applyDarkMode(b: DarkMode) {
        AppContainer.get().dataStore().saveDarkModeOption(b.value)
        ThemeManager.setDarkMode(b.value)
        activity?.finish()

        // Relaunch the activity and reopen this settings screen
        activity?.startActivity(activity?.intent?.apply {
            this.putExtra("key_show_detailed_app_settings", true)
        })
        activity?.overridePendingTransition(R.anim.transition_enter, R.anim.transition_exit)

    }

    /**
     * Choosing the language that is already active does nothing; otherwise the system language,
     * the old language and the new one are all passed to LanguageChanger.
     */
    private fun applyLanguage(language: Language) {
        if (LanguageManager.language != language)
            LanguageChanger.change(
                activity,
                AppContainer.get().dataStore(),
                localeProvider().systemLanguage(),
                LanguageManager.language,
                language,
                true
            )
    }


    /**
     * Inside with(ThemeManager), darkMode() resolves to ThemeManager, and only the row whose
     * option equals it gets the checkmark; for example, with OFF active only the middle row shows
     * it.
     */
    private fun buildThemeItems(): List<ListItem<*, *>> = with(ThemeManager) {
        arrayOf(
            SettingItem(
                primaryText = R.string.dark_mode_system,
                item = DarkMode(DarkModeOption.SYSTEM),
                endIcon = Icons.checkmark.takeIf { darkMode() == DarkModeOption.SYSTEM },
                arrowAlignment = Alignment.Top,
                style = ButtonStyle.PrimaryWithGreenIcon
            ),
            SettingItem(
                primaryText = R.string.dark_mode_off,
                item = DarkMode(DarkModeOption.OFF),
                endIcon = Icons.checkmark.takeIf { darkMode() == DarkModeOption.OFF },
                arrowAlignment = Alignment.Center,
                style = ButtonStyle.PrimaryWithGreenIcon
            ),
            SettingItem(
                primaryText = R.string.dark_mode_on,
                item = DarkMode(DarkModeOption.ON),
                endIcon = Icons.checkmark.takeIf { darkMode() == DarkModeOption.ON },
                arrowAlignment = Alignment.Bottom,
                style = ButtonStyle.PrimaryWithGreenIcon
            )
        ).asList().map {
            // Every row gets the same horizontal and vertical padding; copy leaves the other
            // fields as built above.
            it.copy(
                padding = Modifier.padding(
                    start = Dimens.spacingHorizontal,
                    top = Dimens.spacingVertical,
                    end = Dimens.spacingHorizontal,
                    bottom = Dimens.spacingVertical
                )
            )
        }
    }


    /**
     * The language is read once, so all rows are checked against the same value.
     */
    private fun buildLanguageItems(): List<ListItem<*, *>> {
        val currentLanguageSetting = LanguageManager.language

        // The system row is also checked when the current setting is AutoLanguage, so one of the
        // two rows shows the checkmark whenever the language is any of those three types.
        return arrayOf(
            SettingItem(
                primaryText = R.string.language_system_long,
                item = SystemLanguage,
                endIcon = Icons.checkmark.takeIf { currentLanguageSetting is SystemLanguage || currentLanguageSetting is AutoLanguage },
                arrowAlignment = Alignment.Top,
                style = ButtonStyle.PrimaryWithGreenIcon
            ),
            SettingItem(
                primaryText = R.string.language_dutch,
                item = DutchLanguage,
                endIcon = Icons.checkmark.takeIf { currentLanguageSetting is DutchLanguage },
                arrowAlignment = Alignment.Bottom,
                style = ButtonStyle.PrimaryWithGreenIcon
            )
        ).asList().map {
            it.copy(
                padding = Modifier.padding(
                    start = Dimens.spacingHorizontal,
                    top = Dimens.spacingVertical,
                    end = Dimens.spacingHorizontal,
                    bottom = Dimens.spacingVertical
                )
            )
        }
    }


    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) = when {

        // When PermissionManager reports the result as handled, the rows are rebuilt so they
        // reflect the new state; any other result goes to the base class.
        PermissionManager.handleResult(requestCode, grantResults, requireContext(), null) -> refreshItems()

        else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    private fun buildItems() = mutableListOf<ListItem<*,*>>().apply {
        // The when has no else, so adding a SettingType value needs a branch here and in the title
        // lookup in onCreateView.
        val viewData = when (setting) {
            SettingType.THEME_SETTING -> buildThemeItems()
            SettingType.LANGUAGE_SETTING -> buildLanguageItems()
        }

        addAll(viewData)
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun refreshItems() {
        // The whole list is replaced and redrawn, because a new selection moves the checkmark
        // between rows.
        adapter.setItems(buildItems())
        adapter.notifyDataSetChanged()
    }

    private val adapter = ItemAdapter<ListItem<*,*>>()
            .apply {
                // Dispatches on the type of the tapped row's payload; payloads of any other type
                // are ignored.
                setListener { item, _, _ ->
                    when (item) {
                        is Destination -> mainActivity?.navigator?.navigate(item, false)
                        is Language -> applyLanguage(item)
                        is DarkMode -> applyDarkMode(item)
                    }
                }
            }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState).also {
        // This must run before binding is used below, because refreshItems reads the lateinit
        // setting and would throw if it were still unset.
        setting = settingFromArguments(arguments)
    }?.apply {

        // Runs after setting has been assigned in the also block above.
        binding.apply {

            val title = when (setting) {
                SettingType.THEME_SETTING -> getString(R.string.theme_setting_title)
                SettingType.LANGUAGE_SETTING -> getString(R.string.language_setting_title)
            }

            setTitle(title)

            setShowBack(true)
            toolbar.setOnBackClickListener(backClickListener)
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.layoutManager = LinearLayoutManager(this@DetailedAppSettingFragment.context, RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter

            // Fills the list once the adapter is attached, so the first layout already shows the
            // current selection.
            refreshItems()
        }
    }

    private val itemDecoration = SectionDecoration(DecorationProvider)

    private object DecorationProvider : ((ListItem<*,*>, Int, Int) -> SpaceDecoration?) {
        // Returns SpaceDecoration(16, 0, 0, 0) for every item in section 0 and null, meaning no
        // extra spacing, for items in any later section.
        override fun invoke(item: ListItem<*,*>, sectionIndex: Int, itemIndex: Int): SpaceDecoration? = when {

            sectionIndex == 0 -> SpaceDecoration(16, 0, 0, 0)

            else -> null
        }
    }

    override fun onResume() {
        super.onResume()

        analytics.trackPageView()
        // Rows are rebuilt on every resume so the checkmarks match the current theme and language,
        // including after the activity relaunch from applyDarkMode.
        refreshItems()

        // If the fragment is detached, the status bar update and the scroll listener are skipped,
        // while the page view and refresh above have already run.
        val activity = activity ?: return
        val context = context ?: return

        StatusBar.apply(activity, ThemeManager.statusBarStyle(context))
        // The listener captures this activity and context, which stay fixed until it is removed.
        val listener = ViewTreeObserver.OnScrollChangedListener { onScrollChanged(activity, context) }
        binding.root.viewTreeObserver.addOnScrollChangedListener(listener)
        // Removed when the fragment pauses, with its other pause subscriptions.
        pauseDisposables += Disposable.fromAction { binding.root.viewTreeObserver.removeOnScrollChangedListener(listener) }
    }
}

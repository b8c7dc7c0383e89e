/*
 * Shows one app setting screen, either language or theme choice, chosen by a SettingType ordinal
 * stored in the fragment arguments. onCreateView reads that setting and wires the list, and
 * buildItems builds the options for the current setting with a check icon on the active choice.
 * The list is rebuilt on view creation, on each resume and after a handled permission result.
 * Clicks go through the adapter listener: language picks go to LanguageChanger, and display mode
 * picks save the mode and restart the host activity. While resumed, the status bar colour is
 * reapplied on every scroll, and the scroll listener is removed on pause.
 */
package mtm.feature.more.app_settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.LinearLayoutManager
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment.HeaderMode
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment.ResultType
import unnamed.SettingType
import unnamed.BindingItem
import unnamed.BlockModelAdapter
import unnamed.DI
import unnamed.DeviceProfile
import unnamed.Destination
import unnamed.Dimens
import unnamed.DisplayMode
import unnamed.DutchLocale
import unnamed.SystemLanguage
import unnamed.EnglishLanguage
import unnamed.ItemAdapter
import unnamed.LanguageSetting
import unnamed.LanguageChanger
import unnamed.LinkItem
import unnamed.LinkTextStyle
import unnamed.ListItemPosition
import unnamed.LocaleManager
import unnamed.ContactPermissions
import unnamed.SettingsBinding
import unnamed.Spacing
import unnamed.StatusBarHelper
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

class DetailedAppSettingFragment : BaseMainFragment<SettingsBinding>() {
    /**
     * Built once per fragment instance; a page view is logged on every onResume, not once per
     * creation.
     */
    private val tracker = DI.injector().createPageLogger(DetailedAppSettingFragment::class.java)

    /**
     * Assigned in onCreateView before the first refreshItems, because buildItems and the title
     * switch on it; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var setting: SettingType

    override val resultType: ResultType = ResultType.SETTINGS

    override val layoutId: Int = R.layout.fragment_detailed_app_setting
    override val screenName: String get() = "profiel"
    override val headerMode: HeaderMode = HeaderMode.Neither

    /**
     * Branches are tried in order, so a clicked value that is a Destination is navigated to and
     * never reaches the language or display mode branch.
     */
    private val adapter = ItemAdapter<BindingItem<*, *>>().apply {
        listener = { item, _, _ ->
            when (item) {
                is Destination -> mainActivity?.navigator?.navigate(item, false)
                is LanguageSetting -> onLanguageClick(item)
                is DarkMode -> onSettingClick(item)
            }
        }
    }

    /**
     * Logs the change, stores the mode, then finishes and restarts the same intent with
     * key_show_detailed_app_settings set to true; finish only schedules teardown, so the activity
     * reference still works for startActivity and the transition call.
     */
    private fun onSettingClick(item: DarkMode) {
        DI.injector().createEventLogger(DetailedAppSettingFragment::class.java).trackDisplayModeChange(item.value)
        DeviceProfile.setDisplayMode(item.value)
        activity?.finish() //Kill this activity so it properly refreshes and recreates itself in restart
        activity?.startActivity(activity?.intent?.also {
            it.putExtra("key_show_detailed_app_settings", true)
        })
        activity?.overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    /**
     * Compares with the active setting so that picking the language already in use does nothing;
     * otherwise LanguageChanger gets both the old and the new setting.
     */
    private fun onLanguageClick(item: LanguageSetting) {
        if (LocaleManager.getLanguageSetting() != item) {
            LanguageChanger.change(
                activity,
                DI.injector().preferenceHelper(),
                DI.injector().createEventLogger(DetailedAppSettingFragment::class.java),
                LocaleManager.getLanguageSetting(),
                item,
                true
            )
        }
    }

    /**
     * Gives the item at position 0 Spacing(16, 0, 0, 0) and returns null for every later position,
     * so only the first row gets extra spacing.
     */
    private val itemDecoration = BlockModelAdapter(object : (BindingItem<*, *>, Int, Int) -> Spacing? {
        override fun invoke(item: BindingItem<*, *>, position: Int, index: Int) =
            if (position == 0) Spacing(16, 0, 0, 0) else null
    })

    /**
     * A data class, so DarkMode(DisplayMode.ON) equals any other DarkMode(DisplayMode.ON); the
     * click listener matches it by type.
     */
    data class DarkMode(val value: DisplayMode)

    /**
     * Replaces the whole list and notifies a full change, which is why the lint warning is
     * suppressed; check icons move because every item is rebuilt from current state.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshItems() {
        adapter.setItems(buildItems())
        adapter.notifyDataSetChanged()
    }

    /**
     * The setting is read before the view check so it is set even when no view is returned;
     * binding setup and the first refresh run only for a non-null view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also { view ->
            setting = settingFromArguments(arguments)

            if (view != null) {
                with(binding) {
                    setTitle(
                        when (setting) {
                            SettingType.LANGUAGE_SETTING -> getString(R.string.language_setting_title)
                            SettingType.THEME_SETTING -> getString(R.string.theme_setting_title)
                        }
                    )
                    setBackButtonVisible(true)
                    toolbar.setOnBackClickListener(backClickListener)
                    recyclerView.addItemDecoration(itemDecoration)
                    recyclerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                    recyclerView.adapter = adapter
                }

                refreshItems()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) { //Refresh the list once the helper has handled the result
        // A true result from the helper means it handled this request, so the list is rebuilt;
        // otherwise the base class gets the result.
        if (ContactPermissions.handleResult(requestCode, grantResults, requireContext(), null)) {
            refreshItems()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        tracker.trackPageView()

        // Rebuilding here keeps the check icons correct after returning from elsewhere, e.g. after
        // the language or display mode changed while this screen was hidden.
        refreshItems()

        //Keep the status bar in line with the current device profile, also while scrolling
        activity?.also { activity ->
            context?.also { context ->
                StatusBarHelper.applyStatusBarColor(activity, DeviceProfile.isDarkMode(context))

                // Captures the activity and context from this resume, which is why the listener
                // must be removed on pause and created again on the next resume.
                val listener = ViewTreeObserver.OnScrollChangedListener {
                    StatusBarHelper.applyStatusBarColor(activity, DeviceProfile.isDarkMode(context))
                }
                binding.root.viewTreeObserver.addOnScrollChangedListener(listener)
                // Removed when the fragment pauses, with its other pause subscriptions.
                pauseDisposables += Disposable.fromAction { binding.root.viewTreeObserver.removeOnScrollChangedListener(listener) }
            }
        }
    }

    companion object {
        /**
         * Stores the ordinal rather than the enum, so settingFromArguments must index
         * SettingType.values() in the same declared order.
         */
        fun newInstance(setting: SettingType) = DetailedAppSettingFragment().also {
            it.arguments = Bundle().apply {
                putInt("key_setting", setting.ordinal)
            }
        }

        /**
         * With no arguments, or with no key_setting key, this falls back to LANGUAGE_SETTING.
         */
        private fun settingFromArguments(arguments: Bundle?): SettingType = arguments?.let {
            val settingOrdinal = it.getInt("key_setting", SettingType.LANGUAGE_SETTING.ordinal)
            SettingType.values()[settingOrdinal]
        } ?: SettingType.LANGUAGE_SETTING
    }

    /**
     * Two rows, Top then Bottom. Dutch is checked for both DutchLocale and SystemLanguage, English
     * only for EnglishLanguage, and any other setting leaves both unchecked.
     */
    private fun buildLanguageItems(): List<BindingItem<*, *>> {
        val languageSetting = LocaleManager.getLanguageSetting()
        return listOf(
            LinkItem(
                titleId = R.string.language_dutch,
                destination = DutchLocale,
                icon = if (languageSetting is DutchLocale || languageSetting is SystemLanguage) R.drawable.ic_check else null,
                listPosition = ListItemPosition.Top,
                titleStyle = LinkTextStyle.PrimaryWithGreenIcon
            ),
            LinkItem(
                titleId = R.string.language_english,
                destination = EnglishLanguage,
                icon = if (languageSetting is EnglishLanguage) R.drawable.ic_check else null,
                listPosition = ListItemPosition.Bottom,
                titleStyle = LinkTextStyle.PrimaryWithGreenIcon
            )
        )
            .map {
                // Each item is copied so that both rows get the same horizontal and vertical
                // padding from Dimens.
                it.copy(
                    componentModifier = Modifier.padding(start = Dimens.horizontalPadding(), end = Dimens.horizontalPadding(), top = Dimens.verticalPadding(), bottom = Dimens.verticalPadding())
                )
            }
    }

    /**
     * Three rows, Top, Center and Bottom; the stored mode is read once per row, and the row equal
     * to it gets the check icon.
     */
    private fun buildThemeItems(): List<BindingItem<*, *>> {
        return listOf(
            LinkItem(
                titleId = R.string.dark_mode_system,
                destination = DarkMode(DisplayMode.SYSTEM),
                icon = if (DeviceProfile.getDisplayMode() == DisplayMode.SYSTEM) R.drawable.ic_check else null,
                listPosition = ListItemPosition.Top,
                titleStyle = LinkTextStyle.PrimaryWithGreenIcon
            ),
            LinkItem(
                titleId = R.string.dark_mode_off,
                destination = DarkMode(DisplayMode.OFF),
                icon = if (DeviceProfile.getDisplayMode() == DisplayMode.OFF) R.drawable.ic_check else null,
                listPosition = ListItemPosition.Center,
                titleStyle = LinkTextStyle.PrimaryWithGreenIcon
            ),
            LinkItem(
                titleId = R.string.dark_mode_on,
                destination = DarkMode(DisplayMode.ON),
                icon = if (DeviceProfile.getDisplayMode() == DisplayMode.ON) R.drawable.ic_check else null,
                listPosition = ListItemPosition.Bottom,
                titleStyle = LinkTextStyle.PrimaryWithGreenIcon
            )
        ).map { linkItem ->
            linkItem.copy(
                componentModifier = Modifier.padding(start = Dimens.horizontalPadding(), end = Dimens.horizontalPadding(), top = Dimens.verticalPadding(), bottom = Dimens.verticalPadding())
            )
        }
    }

    /**
     * The when has a branch for each SettingType value and no else branch, so a new value needs
     * its own builder here.
     */
    private fun buildItems(): List<BindingItem<*, *>> {
        val items: MutableList<BindingItem<*, *>> = ArrayList()
        when (setting) {
            SettingType.LANGUAGE_SETTING -> {
                items.addAll(buildLanguageItems())
            }
            SettingType.THEME_SETTING -> {
                items.addAll(buildThemeItems())
            }
        }

        return items
    }
}

/*
 * Builds the app settings screen as one vertical list of sections: account, language, contact
 * sync, watch and theme. It also handles taps on the rows of that list. refreshItems rebuilds the
 * whole list from the session, the feature flags and stored settings. It runs when the view is
 * created, on every resume and after most actions that change a setting. The adapter's click
 * listener sends each event object to a handler, which writes a preference, navigates, asks for
 * permission or starts background work whose results arrive on the main thread. Subscriptions and
 * the scroll listener are added to pauseDisposables.
 */
package mtm.feature.more.app_settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.AppSettingsBinding
import unnamed.BindingItem
import unnamed.BiometricAuthHelper
import unnamed.CapiSession
import unnamed.ContactPermissions
import unnamed.ContactSyncState
import unnamed.ContactSyncStorage
import unnamed.DI
import unnamed.Destination
import unnamed.DeviceProfile
import unnamed.Dimens
import unnamed.DisplayMode
import unnamed.DutchLocale
import unnamed.HeaderItem
import unnamed.ItemAdapter
import unnamed.LanguageChanger
import unnamed.LanguageSetting
import unnamed.LinkItem
import unnamed.ListItemPosition
import unnamed.LocaleManager
import unnamed.PanelViewModel
import unnamed.R
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.SettingsDestination
import unnamed.AppSettingDestination
import unnamed.SettingType
import unnamed.Spacing
import unnamed.SpacingDecorations
import unnamed.TextItem
import unnamed.StatusBarHelper
import unnamed.StringResource
import unnamed.SwitchCallback
import unnamed.SwitchViewModel
import unnamed.TagManager
import unnamed.WatchUtil
import unnamed.PackageUtils
import io.reactivex.rxjava3.kotlin.plusAssign
import unnamed.toListPosition
import io.reactivex.rxjava3.kotlin.subscribeBy
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import io.reactivex.rxjava3.disposables.Disposable

class AppSettingsFragment : BaseMainFragment<AppSettingsBinding>() {

    /**
     * Used only in onResume, so a page view is recorded each time the screen comes back to the
     * foreground.
     */
    private val logger = DI.injector().createPageLogger(AppSettingsFragment::class.java)
    /**
     * Created once with the fragment. The language, watch and theme builders each check one flag
     * here and return an empty section when it is off.
     */
    private val settingsFlags: FeatureFlags = FeatureFlags.createDefault()
    /**
     * One adapter lives as long as the fragment. refreshItems replaces its whole item list rather
     * than editing single rows.
     */
    private val adapter = ItemAdapter<BindingItem<*, *>>().apply {
        // Dispatch clicks based on the type of the clicked item
        listener = { item, _, _ ->
            when (item) {
                is Destination -> mainActivity?.navigator?.navigate(item, false)
                is Biometrics -> createTagManagerCallback().onCheckedChanged(item.value)
                is ContactSync -> if (item.value) {
                    // This may only start a permission request. In that case the list is rebuilt
                    // later, from onRequestPermissionsResult.
                    requestContactSync()
                } else {
                    hideContactSyncSetting()
                }
                is LanguageSetting -> applyLanguage(item)
                is PushNotifications -> setPushNotifications(item.value)
                is WatchAccount -> setWatchAccount(item.value)
                is DarkMode -> applyDarkMode(item)
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_app_settings
    override val headerMode: BaseMainFragment.HeaderMode = BaseMainFragment.HeaderMode.Neither
    override val resultType: BaseMainFragment.ResultType = BaseMainFragment.ResultType.SETTINGS

    override val screenName: String get() = "profiel"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState)?.apply {
        // The list is filled before the view is returned. If session is null at this point, the
        // recycler stays empty until the refresh in onResume.
        binding.apply {
            setTitle(getString(R.string.app_settings_title))
            setBackVisible(true)
            appBar.setOnBackClickListener(backClickListener)

            recycler.apply {
                layoutManager = LinearLayoutManager(this@AppSettingsFragment.context, RecyclerView.VERTICAL, false)
                adapter = this@AppSettingsFragment.adapter
                // spacingDecoration is declared near the end of the class, but property
                // initializers run during construction, so it already exists when onCreateView
                // runs.
                addItemDecoration(spacingDecoration)
            }

            refreshItems()

            appBar.attachRecyclerView(recycler, true)
        }
    }

    /**
     * The lint warning is suppressed because the whole list is swapped each time, so no
     * finer-grained notify call fits.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshItems() {
        // To keep this simple - we build all items in here and set it as list
        session?.let { rxSession ->
            adapter.setItems(buildAllItems(rxSession))
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Sections always appear in this order. A section that is switched off adds an empty list, so
     * the sections after it simply move up.
     */
    private fun buildAllItems(session: CapiSession): List<BindingItem<*, *>> = ArrayList<BindingItem<*, *>>().apply {
        this += buildAccountItems(session)
        this += buildLanguageItems()
        this += buildContactSyncItems()
        this += buildWatchItems()
        this += buildThemeItems()
    }

    private fun buildAccountItems(session: CapiSession): List<BindingItem<*, *>> {
        val logoutItem = LinkItem(
            titleId = if (session.user.hasValidPincode) {
                R.string.pincode_change
            } else {
                R.string.pincode_set
            },
            destination = SettingsDestination(true)
        )

        // A null context also leaves switchItem null, so the biometrics row is missing when the
        // fragment is detached.
        val switchItem = context?.let {
            // Optional, only if the device is capable of biometrics

            if (BiometricAuthHelper.get(it).isAvailable()) {
                SwitchViewModel(
                    title = StringResource(R.string.biometrics_title),
                    checkedEvent = Biometrics(true),
                    uncheckedEvent = Biometrics(false),
                    shouldBeChecked = session.user.isUseFingerprintAuth
                )
            } else {
                null
            }
        }

        // listOfNotNull drops the literal null and a missing switch, so items holds either one
        // entry or two.
        val items = listOfNotNull(
            logoutItem,
            null,
            switchItem?.let { PanelViewModel(src = it, padding = SwitchViewModel.DEFAULT_PADDING) }
        )

        // Used to fill in the positions in the PanelViewModels
        val lastIndex = items.lastIndex

        // The header is added in front of the mapped items, so positions are counted over items
        // only. With the switch present, lastIndex is 1: the link gets index 0 and the panel gets
        // index 1. Without the switch, the link is index 0 of lastIndex 0.
        return listOf(HeaderItem(R.string.account_title)) + items.mapIndexed { index, item ->
            when (item) {
                is PanelViewModel<*, *> -> item.copy(
                    listPosition = PanelViewModel.getPosition(
                        index,
                        lastIndex
                    ),
                    cornerRadius = 24
                )
                is LinkItem -> item.copy(
                    listPosition = index.toListPosition(lastIndex),
                    componentModifier = Modifier.padding(
                        start = Dimens.horizontal(),
                        end = Dimens.horizontal(),
                        top = Dimens.vertical(),
                        bottom = Dimens.vertical()
                    )
                )
                else -> item
            }
        }
    }

    /**
     * The current setting is read each time the list is rebuilt. Any LanguageSetting other than
     * DutchLocale shows the same "other" title.
     */
    private fun buildLanguageItems(): List<BindingItem<*, *>> = if (settingsFlags.hasFeatureLanguage) {
        val currentLanguage = LocaleManager.getLanguageSetting()

        listOf(
            HeaderItem(R.string.language_title),
            LinkItem(
                titleId = if (currentLanguage is DutchLocale) R.string.language_dutch else R.string.language_other,
                destination = AppSettingDestination(SettingType.LANGUAGE_SETTING),
                listPosition = ListItemPosition.Only,
                componentModifier = Modifier.padding(
                    start = Dimens.horizontal(),
                    end = Dimens.horizontal(),
                    top = Dimens.vertical(),
                    bottom = Dimens.vertical()
                )
            )
        )
    } else {
        emptyList()
    }

    /**
     * This section has no feature flag, so it is always shown. The switch is checked only when the
     * stored state is Synced; Hidden or any other stored state shows it unchecked. requireContext
     * throws if the fragment is not attached.
     */
    private fun buildContactSyncItems(): List<BindingItem<*, *>> = listOf(
        HeaderItem(R.string.contact_sync_title),
        PanelViewModel(
            src = SwitchViewModel(
                title = StringResource(R.string.contact_sync_title),
                checkedEvent = ContactSync(true),
                uncheckedEvent = ContactSync(false),
                shouldBeChecked = ContactSyncStorage.read(requireContext()) == ContactSyncState.Synced
            ),
            listPosition = PanelViewModel.ListPosition.Only,
            padding = Spacing(16, 16, 16, 16),
            cornerRadius = 24
        ),
        TextItem(
            text = StringResource(R.string.contact_sync_description)
        )
    )

    /**
     * Watch rows appear only when the flag is on and the fixed package is installed. A null
     * context counts as not installed.
     */
    private fun buildWatchItems(): List<BindingItem<*, *>> = if (settingsFlags.hasFeatureWatch) {
        // The switch state comes from asking WatchUtil whether it is connected, not from a stored
        // preference.
        val hasWatchApp = context?.let { PackageUtils.isInstalled(it, "com.google.android.wearable.app") } ?: false

        if (hasWatchApp) {
            listOf(
                HeaderItem(R.string.watch_title),
                PanelViewModel(
                    src = SwitchViewModel(
                        title = StringResource(R.string.watch_account_title),
                        checkedEvent = WatchAccount(true),
                        uncheckedEvent = WatchAccount(false),
                        shouldBeChecked = WatchUtil(context, LocaleManager.model).isConnected()
                    ),
                    listPosition = PanelViewModel.ListPosition.Only,
                    padding = Spacing(16, 16, 16, 16)
                )
            )
        } else {
            emptyList()
        }
    } else {
        emptyList()
    }

    /**
     * The when covers all three DisplayMode values, so adding a mode means adding a title here.
     */
    private fun buildThemeItems(): List<BindingItem<*, *>> = if (settingsFlags.hasFeatureDarkMode) {
        buildList<BindingItem<*, *>> {
            add(HeaderItem(R.string.theme_title))
            add(
                LinkItem(
                    titleId = when (DeviceProfile.getDisplayMode()) {
                        DisplayMode.SYSTEM -> R.string.theme_system
                        DisplayMode.ON -> R.string.theme_dark
                        DisplayMode.OFF -> R.string.theme_light
                    },
                    destination = AppSettingDestination(SettingType.THEME_SETTING),
                    listPosition = ListItemPosition.Only,
                    componentModifier = Modifier.padding(
                        start = Dimens.horizontal(),
                        end = Dimens.horizontal(),
                        top = Dimens.vertical(),
                        bottom = Dimens.vertical()
                    )
                )
            )
        }
    } else {
        emptyList()
    }

    private fun showErrorDialog() {
        // Does nothing once the fragment is detached, so late errors from the watch calls do not
        // crash the screen.
        context?.let { context ->
            AlertDialog.Builder(context)
                .setMessage(R.string.watch_error_message)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }

    /**
     * Each toggle starts a new subscription. When it completes, refreshItems rebuilds the list,
     * and the watch switch then shows what isConnected reports.
     */
    private fun setWatchAccount(isChecked: Boolean) {
        val watch = WatchUtil(context, LocaleManager.model)

        if (isChecked) {
            // The token work runs on the io scheduler and results arrive on the main thread. Both
            // subscriptions join pauseDisposables, so they end with the fragment's subscriptions.
            pauseDisposables += watch.sendTokenToWatch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        showErrorDialog()
                    },
                    onComplete = {
                        refreshItems()
                    }
                )
        } else {
            pauseDisposables += watch.deleteCurrentToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        showErrorDialog()
                    },
                    onComplete = {
                        refreshItems()
                    }
                )
        }
    }

    /**
     * The mode is saved in preferences and also applied through DeviceProfile. The rebuild that
     * follows makes the theme link show the new mode's title.
     */
    private fun applyDarkMode(item: DarkMode) {
        DI.injector().preferenceHelper().setDisplayMode(item.value)
        DeviceProfile.setDisplayMode(item.value)
        refreshItems()
    }

    private fun applyLanguage(item: LanguageSetting) {
        // Picking the language that is already active does nothing. Otherwise LanguageChanger gets
        // both the current and the chosen setting.
        if (LocaleManager.getLanguageSetting() != item) {
            LanguageChanger.change(
                activity,
                DI.injector().preferenceHelper(),
                DI.injector().createEventLogger(AppSettingsFragment::class.java),
                LocaleManager.getLanguageSetting(),
                item,
                true
            )
        }
    }

    /**
     * When areNotificationsEnabled reports false, onUserLogin runs before enableNotifications.
     * Switching off only calls disableNotifications. The list is rebuilt in every case.
     */
    private fun setPushNotifications(state: Boolean) {
        val pushManager = DI.injector().createAuthProvider()

        if (state) {
            if (pushManager.areNotificationsEnabled()) {
                pushManager.enableNotifications(session)
            } else {
                pushManager.onUserLogin(session)
                pushManager.enableNotifications(session)
            }
        } else {
            pushManager.disableNotifications(session)
        }

        refreshItems()
    }

    /**
     * These event objects are set as the checked and unchecked events of the switch models, and
     * the adapter listener matches on them by type.
     */
    @Suppress("Unused")
    data class PushNotifications(val value: Boolean)

    @Suppress("Unused")
    data class DarkMode(val value: DisplayMode)

    @Suppress("Unused")
    data class Biometrics(val value: Boolean)

    @Suppress("Unused")
    data class ContactSync(val value: Boolean)

    @Suppress("Unused")
    data class WatchAccount(val value: Boolean)

    /**
     * A new callback is created for each biometrics click and is used only for that one call.
     */
    private fun createTagManagerCallback(): AppSettingsSwitchCallback {
        return AppSettingsSwitchCallback(DI.injector().createClock(), session)
    }

    /**
     * This is an inner class so it can read the fragment's current session; the session passed to
     * the constructor goes only to the superclass.
     */
    inner class AppSettingsSwitchCallback(
        tagManager: TagManager,
        session: CapiSession?
    ) : SwitchCallback(tagManager, session) {

        override fun onCheckedChanged(isChecked: Boolean) {
            super.onCheckedChanged(isChecked)

            if (isChecked) {
                val user = this@AppSettingsFragment.session?.user
                // Only true when a user is known and lacks a valid pincode. For example, turning
                // biometrics on without a pincode leads to the pincode screen, while a null
                // session leads nowhere.
                val requirePincode = user != null && user.hasValidPincode.not()

                if (requirePincode) {
                    // This passes false, whereas the pincode link in the account section uses
                    // SettingsDestination(true).
                    presenter.navigator.navigate(SettingsDestination(false), false)
                }
            }
        }
    }

    private fun requestContactSync() {
        // When permission is already granted, the state is stored at once. Otherwise the system
        // request is started and its answer comes back through onRequestPermissionsResult.
        if (ContactPermissions.isGranted) {
            ContactSyncStorage.write(requireContext(), ContactSyncState.Synced)
        } else {
            ContactPermissions.requestPermission(this)
        }
    }

    private fun hideContactSyncSetting() {
        ContactSyncStorage.write(requireContext(), ContactSyncState.Hidden)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // When ContactPermissions handles this request code, the list is rebuilt so the contact
        // sync switch matches the new stored state. Other request codes go to the superclass.
        if (ContactPermissions.handleResult(requestCode, grantResults, requireContext(), null)) {
            refreshItems()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()

        logger.trackPageView()

        // Rebuilding on every resume picks up settings changed on other screens, such as the
        // language or theme pages reached from this list.
        refreshItems()

        // The status bar colour is set right away, then set again on each scroll of the view tree,
        // using the dark mode state from DeviceProfile each time.
        activity?.let { activity ->
            context?.let { context ->
                StatusBarHelper.applyStatusBarColor(
                    activity,
                    DeviceProfile.isDarkMode(context)
                )

                // The listener keeps references to this activity and context, so it must be
                // removed before they go away.
                val listener = ViewTreeObserver.OnScrollChangedListener {
                    StatusBarHelper.applyStatusBarColor(
                        activity,
                        DeviceProfile.isDarkMode(context)
                    )
                }

                binding.root.viewTreeObserver.addOnScrollChangedListener(listener)
                // Removed when the fragment pauses, with its other pause subscriptions.
                pauseDisposables += Disposable.fromAction { binding.root.viewTreeObserver.removeOnScrollChangedListener(listener) }
            }
        }
    }

    // Headers get extra space above and a smaller gap below
    private val spacingDecoration = SpacingDecorations.create(
        spacing = Spacing(0),
        providesSpacing = { spacing: Spacing, model: BindingItem<*, *>, _: Int, _: Int ->
            if (model is HeaderItem) spacing.copy(40, 16) else spacing
        },
        spacingBetweenItems = 40
    )
}

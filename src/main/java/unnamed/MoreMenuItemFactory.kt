package unnamed

/**
 * The rows of the More menu by segment: segment 0 holds the custom menu row, shown as it is; every
 * other segment is keyed by its title string and holds its rows in order: the account's avatar row
 * (or, while the account is an order, the order notice), the account rows, the app rows.
 */
object MoreMenuItemFactory {
    fun create(data: MoreMenuInfo, onClick: (Destination) -> Unit): Map<Int, List<BindingItem<*, *>>> {
        val segments = LinkedHashMap<Int, List<BindingItem<*, *>>>()
        segments[0] = buildList {
            if (data.showMenu) {
                add(MoreItemViewModel(CharText(data.menuTexts.first), Browser(data.menuTexts.second, loadInApp = true)))
            }
        }
        segments[R.string.overview_title] = buildList {
            if (data.isOrder) {
                add(MoreMenuInfoItem(ResourceText(R.string.more_order_info)))
            } else if (data.user != null) {
                add(MoreAvatarViewModel(
                    user = data.user,
                    title = CharText(data.user.formattedName),
                    subtitleResource = R.string.more_avatar_subtitle,
                    page = OverviewDestination,
                ).apply { bindingFactory = BindingViewHolderFactory(R.layout.item_overflow_avatar) })
            }
        }
        segments[R.string.more_section_account] = buildList {
            add(MoreItemViewModel(ResourceText(R.string.more_personal_information), PersonalInfoDestination))
            add(MoreItemViewModel(ResourceText(R.string.more_account_settings), AccountSettingsDestination))
            add(MoreItemViewModel(ResourceText(R.string.more_security), SecurityDestination))
            if (data.userCount > 1) add(MoreItemViewModel(ResourceText(R.string.more_accounts), AccountListDestination))
        }
        segments[R.string.more_section_app] = buildList {
            add(MoreItemViewModel(ResourceText(R.string.more_app_settings), AppSettingsDestination))
            if (data.debug) add(MoreItemViewModel(ResourceText(R.string.more_debug), DebugDestination))
        }
        return segments
    }
}

/** The content of a list row: a panel's own item, or the row itself. */
fun BindingItem<*, *>.content(): Any = (this as? PanelViewModel<*, *>)?.src ?: this

/** A row that only informs: the menu sets it in from the side and gives it no top spacing. */
interface InfoContent

/** A notice in the More menu: one text in a panel of its own. */
data class MoreMenuInfoItem(val text: TextResolver) : BindingItem<MoreMenuInfoItem, ComposeHostBinding>(), InfoContent {
    override val viewHolderFactory: BindingViewHolderFactory<MoreMenuInfoItem, ComposeHostBinding>
        get() = Factory

    /** Drawn as a text row. */
    override fun bindItem(binding: ComposeHostBinding, position: Int): ComposeHostBinding =
        TextItem(text).bindItem(binding, position)

    object Factory : BindingViewHolderFactory<MoreMenuInfoItem, ComposeHostBinding>(R.layout.compose_host)
}

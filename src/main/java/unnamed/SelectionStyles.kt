package unnamed

/**
 * The receiver is the selectable flag and the argument is the selected flag.
 */
fun Boolean.selectionColorOf(otherOption: Boolean) = selectionColor(this, otherOption)

fun selectionColor(selectable: Boolean, selected: Boolean) =
        when {
            !selectable && selected -> ResourceIds.UNSELECTABLE_SELECTED
            selected -> ResourceIds.SELECTED
            !selectable -> ResourceIds.UNSELECTABLE
            else -> ResourceIds.UNSELECTED
        }

fun UsageType.getLabelRes() = when (this) {
    UsageType.METER -> ResourceIds.METER_LABEL
    UsageType.ABROAD -> ResourceIds.ABROAD_LABEL
    else -> ResourceIds.DEFAULT_LABEL
}

package unnamed

import nl.elmeno.tmobile.my.R

/** The styles the views build their children with. */
object ThemeRes {
    const val iconButton = R.style.NumpadIconButton
    const val textButton = R.style.NumpadTextButton
    const val decorator = R.style.SectionDecorator
    const val section = R.style.SectionText
    const val rowPrimary = R.style.RowPrimaryText
    const val rowSecondary = R.style.RowSecondaryText
}

package unnamed

import androidx.databinding.ViewDataBinding

/**
 * A section title row of a block list; [position] tells whether it opens a card (Top or Only),
 * which the invoices screen's decoration insets.
 */
abstract class TitleItemViewModel(val position: ListItemPosition) : BindingItem<TitleItemViewModel, ViewDataBinding>()

package unnamed

import androidx.databinding.ViewDataBinding

/** A summary row of a block list (a total or an overview line), set apart with its own inset. */
abstract class SummaryItemViewModel : BindingItem<SummaryItemViewModel, ViewDataBinding>()

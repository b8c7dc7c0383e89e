package unnamed

import androidx.databinding.ViewDataBinding

/** An informative text row of a block list, inset at the top only. */
abstract class InfoItemViewModel : BindingItem<InfoItemViewModel, ViewDataBinding>()

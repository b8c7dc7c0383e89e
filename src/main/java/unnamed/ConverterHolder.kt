/*
 * Singleton binding view holder factory for ConverterKind.HOLDER, mapping ConverterInput to
 * ConverterOutput.
 */
package unnamed

object ConverterHolder: BindingViewHolderFactory<ConverterInput, ConverterOutput>(ConverterKind.HOLDER)

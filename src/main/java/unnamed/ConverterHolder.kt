package unnamed

/**
 * Singleton factory of kind HOLDER that maps ConverterInput to ConverterOutput.
 */
object ConverterHolder: ItemFactory3<ConverterInput, ConverterOutput>(ConverterKind.HOLDER)

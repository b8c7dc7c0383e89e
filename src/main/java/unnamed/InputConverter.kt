/*
 * Singleton BindingViewHolderFactory from Input to Output, set up with ConverterTypes2.PRIMARY.
 */
package unnamed

object InputConverter : BindingViewHolderFactory<Input, Output>(ConverterTypes2.PRIMARY){
}

/*
 * Singleton BindingViewHolderFactory from Payload to Decoded, set up with ConverterTypes.DEFAULT.
 */
package unnamed

object PayloadConverter : BindingViewHolderFactory<Payload, Decoded>(ConverterTypes.DEFAULT){
}

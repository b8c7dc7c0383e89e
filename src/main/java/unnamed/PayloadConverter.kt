package unnamed

/**
 * Stateless singleton converting Payload to Decoded with ConverterTypes.DEFAULT.
 */
object PayloadConverter : ItemFactory3<Payload, Decoded>(ConverterTypes.DEFAULT){
}

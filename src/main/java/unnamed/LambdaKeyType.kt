package unnamed

/**
 * A singleton, so every use shares FactoryKeys.LAMBDA_KEY.
 */
object LambdaKeyType : ItemFactory3<AbroadRates?, FactoryValue>(FactoryKeys.LAMBDA_KEY)

/*
 * Singleton BindingViewHolderFactory registered under FactoryKeys.LAMBDA_KEY.
 */
package unnamed

object LambdaKeyType : BindingViewHolderFactory<AbroadRates?, FactoryValue>(FactoryKeys.LAMBDA_KEY)

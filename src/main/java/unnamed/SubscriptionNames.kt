package unnamed

// Other names the subscription files use for the text classes and for products.
typealias ProductName = CharText
typealias PlainLabel = CharText
typealias RawText = CharText
typealias AmountLabel = SubscriptionLabel
typealias CombinedLabel = ConcatenatedText
typealias PricedProduct = Product
typealias OptionalValue<T> = Optional<T>
typealias RegisteredEmail = SubscriberResource
typealias GroupSelection = SelectionState

package unnamed

// Other names the subscription files use for classes that stand under a fuller name.
typealias ProductName = CharText
typealias PlainLabel = CharText
typealias RawText = CharText
typealias AmountLabel = SubscriptionLabel
typealias CombinedLabel = ConcatenatedText
typealias PricedProduct = Product
typealias OptionalValue<T> = Optional<T>
typealias RegisteredEmail = SubscriberResource
typealias GroupSelection = SelectionState
typealias Loaded<T> = SuccessState<T>
typealias ProductEvent = ProductInput

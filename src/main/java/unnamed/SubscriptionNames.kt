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
/** The contractor screen's title row: the list's section title. */
typealias TitleItem = SectionHeaderItem
/** The line the session has selected, as the linked-subscriptions document lists it (CapiSession.currentSubscription). */
typealias CurrentSubscription = LinkedSubscription
/** Back from the line-linking flow to the home screen (HomeDestination). */
typealias BackToMainActionEvent = DashboardDestination

package unnamed

// Other names the files use for the text classes.
typealias TextResolver = SubscriptionLabel
typealias Text = SubscriptionLabel
typealias PlainText = CharText
typealias ResourceText = StringResource
typealias ResourceLabel = StringResource
typealias ResourceTextResolver = StringResource
typealias ObjectStringResource = StringResource
typealias ErrorResult = StringResource
typealias UiText = CharText
typealias TextSource = SubscriptionLabel

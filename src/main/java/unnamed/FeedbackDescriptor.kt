package unnamed

object FeedbackDescriptor : ItemFactory3<CreditCircle, FeedbackBinding>(FeedbackLayouts.credit_circle)

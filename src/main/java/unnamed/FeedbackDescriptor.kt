package unnamed

/** Creates the rows of [CreditCircle] from layout credit_circle. */
internal object FeedbackDescriptor : BindingViewHolderFactory<CreditCircle, ItemBinding>({ inflater, parent, attach ->
    CreditCircleBindingImpl(null, inflater.inflate(FeedbackLayouts.credit_circle, parent, attach))
})

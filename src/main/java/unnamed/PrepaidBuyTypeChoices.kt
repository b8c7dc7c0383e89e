package unnamed

/** The first of the three ways to buy that the prepaid buy-type choice offers (top of its list). */
object TopChoiceDestination : Destination()

/** The second way to buy of the prepaid buy-type choice (middle of its list). */
object CenterChoiceDestination : Destination()

/** The third way to buy of the prepaid buy-type choice (bottom of its list). */
object BottomChoiceDestination : Destination()

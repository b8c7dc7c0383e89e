package unnamed

/** The plurals resources of the invoice list. */
object PluralIds {
    const val installmentsCount = R.plurals.installments_count
}

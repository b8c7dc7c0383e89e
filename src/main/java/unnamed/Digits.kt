package unnamed

/** True for a non-empty text of digits only (a PIN code, for one); false for null. */
fun String?.isDigits(): Boolean = !isNullOrEmpty() && all { it.isDigit() }

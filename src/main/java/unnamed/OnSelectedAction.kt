package unnamed

/** What tapping a subscription's radio row hands to the list's listener: the line's link id and its subscription address. */
data class OnSelectedAction(val linkId: String, val linkUrl: String?)

package unnamed

/** The texts of the personal information section of the More menu. */
object MoreSectionRes {
    const val personalInformationTitle = R.string.personalInformationTitle
    const val personalInformationLabel = R.string.personal_information_label
}

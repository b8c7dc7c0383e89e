package unnamed

import io.reactivex.subjects.BehaviorSubject

/** Derives a new postal code form state from the current one. */
class FormStateEditor private constructor(private val current: PostalCodeFormState) {

    /** The current state with its address replaced. */
    fun withAddress(postalCode: String, houseNo: String, addition: String): PostalCodeFormState =
        current.copy(postalCode = postalCode, houseNo = houseNo, addition = addition)

    companion object {
        /** Starts from the subject's current state, or an empty form when it has none. */
        fun from(subject: BehaviorSubject<PostalCodeFormState>): FormStateEditor =
            FormStateEditor(subject.value ?: PostalCodeFormState())
    }
}

/*
 * One-off effects for the view: prefill the field, report a failed save, or confirm a saved name.
 */
package mtm.feature.more.personal_information

sealed class FirstNameState {

    data class FillName(val firstName: String) : FirstNameState()

    object Empty : FirstNameState()

    data class Success(val firstName: String) : FirstNameState()
}

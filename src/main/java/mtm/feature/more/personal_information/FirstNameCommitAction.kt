/*
 * Hides the send progress and closes the first-name screen, but only after a successful commit.
 */
package mtm.feature.more.personal_information

class FirstNameCommitAction(
    private val succeeded: Boolean,
    private val fragment: FirstNameFragment
) : () -> Unit {
    override fun invoke() {
        if (succeeded) {
            FirstNameFragment.getViewModel(fragment).setLoading(false)
            fragment.dismiss()
        }
    }
}

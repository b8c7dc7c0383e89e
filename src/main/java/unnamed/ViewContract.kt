/*
 * View-holder operations that show a ViewState and set the checked state and visibility.
 */
package unnamed

interface ViewContract : ViewHolder {

    fun showState(model: ViewState)

    fun setChecked(isChecked: Boolean)

    fun setVisible(visible: Boolean)
}

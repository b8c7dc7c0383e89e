/*
 * Callback that receives a BaseMainFragment result type.
 */
package nl.elmeno.tmobile.my.fragment.main.base

interface MainFragmentListener {
    fun onResultReceived(result: BaseMainFragment.ResultType)
}

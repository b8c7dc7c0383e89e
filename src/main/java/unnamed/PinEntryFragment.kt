package unnamed

import android.os.Bundle
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import nl.elmeno.tmobile.my.fragment.login.pin.Tele2VerifyPinFragment
import nl.elmeno.tmobile.my.fragment.login.pin.VerifyPinFragment

/**
 * The PIN check that unlocks a stored account: the brand's own screen, told which user is
 * logging in ("selected_user").
 */
object PinEntryFragment {
    fun newInstance(userName: String): BaseFragment<*, *> {
        val fragment: BaseFragment<*, *> = if (TmobileBrand.isTmobile) VerifyPinFragment() else Tele2VerifyPinFragment()
        fragment.arguments = Bundle().apply { putString("selected_user", userName) }
        return fragment
    }
}

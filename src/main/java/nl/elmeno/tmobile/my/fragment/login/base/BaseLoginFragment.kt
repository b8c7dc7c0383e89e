/*
 * Serves as the base for login-flow fragments whose host type is LoginActivity. After the parent
 * inflates the view, it wires any back_button to the activity's back handling.
 */
package nl.elmeno.tmobile.my.fragment.login.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.databinding.ViewDataBinding
import nl.elmeno.tmobile.my.R
import nl.elmeno.tmobile.my.activity.LoginActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment

abstract class BaseLoginFragment<D : ViewDataBinding> : BaseFragment<LoginActivity, D>() {

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // The null-safe lookup leaves layouts without a back_button untouched.
            it?.findViewById<ImageButton>(R.id.back_button)?.setOnClickListener(this::onBackClicked)
        }
    }
}

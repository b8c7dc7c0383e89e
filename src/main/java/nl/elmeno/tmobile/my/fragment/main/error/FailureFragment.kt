package nl.elmeno.tmobile.my.fragment.main.error

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.FragmentFailureBinding
import unnamed.LayoutIds
import unnamed.TextResolver

/**
 * Shows a failure screen whose text and title come from the arguments built by newInstance.
 */
class FailureFragment : BaseMainFragment<FragmentFailureBinding>() {
    override val layoutId = LayoutIds.fragmentFailure

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // binding is only used when the base class produced a view.
        if (view != null) {
            val text: TextResolver? = arguments?.getParcelableCompat("key_text")
            val title: TextResolver? = arguments?.getParcelableCompat("key_title")

            // A missing or unreadable argument leaves the layout's own text in place.
            if (text != null) {
                binding.failureView.text = text.label(context)
            }
            if (title != null) {
                binding.failureView.title = title.label(context)
            }
        }
        return view
    }

    private fun Bundle?.getParcelableCompat(key: String): TextResolver? {
        // API 33+ uses the typed getParcelable; older releases only have the untyped, deprecated
        // overload.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this?.getParcelable(key, TextResolver::class.java)
        } else {
            @Suppress("DEPRECATION")
            this?.getParcelable<TextResolver>(key)
        }
    }

    /**
     * Falls back to an empty string when there are no arguments.
     */
    override val screenName: String
        get() = arguments?.getString("key_tracked_name").orEmpty()

    companion object {

        fun newInstance(
            text: TextResolver,
            title: TextResolver,
            trackedName: String
        ): FailureFragment {
            val fragment = FailureFragment()
            val bundle = Bundle()
            // These keys must match the ones read in onCreateView and screenName.
            bundle.putParcelable("key_text", text)
            bundle.putParcelable("key_title", title)
            bundle.putString("key_tracked_name", trackedName)
            fragment.arguments = bundle
            return fragment
        }
    }

}

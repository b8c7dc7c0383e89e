/*
 * Shows terms-and-conditions text taken from fragment arguments, with a back action and an
 * optional external link. newInstance stores the text, URL, title and tracking name under fixed
 * keys. onCreateView reads them back through getArgumentParcelable once the base class has
 * inflated the view, then fills the binding. The primary button routes to backClickListener, which
 * is also handed to termsBinder with the title. The link button opens the URL with an ACTION_VIEW
 * intent only when a URL was given.
 */
package nl.elmeno.tmobile.my.view

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.HtmlText
import unnamed.LayoutIds
import unnamed.TermsBinderProvider
import unnamed.TermsBinding
import unnamed.TextResolver

class TermsAndConditionsFragment : BaseMainFragment<TermsBinding>() {
    private val termsBinder = TermsBinderProvider.create()

    companion object Factory {
        fun newInstance(
            termsText: TextResolver,
            termsUrl: TextResolver?,
            title: TextResolver,
            trackingName: String): TermsAndConditionsFragment {
            return TermsAndConditionsFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read in onCreateView and screenName; a null
                    // termsUrl reads back as null, so the link button then does nothing.
                    putParcelable("terms_text", termsText)
                    putParcelable("terms_url", termsUrl)
                    putParcelable("terms_title", title)
                    putString("tracking_name", trackingName)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflaterUnbind = super.onCreateView(inflater, container, savedInstanceState)
        // Binding work runs only when the base class returned a view; a null view is returned
        // unchanged.
        inflaterUnbind?.let {
            val link = getArgumentParcelable("terms_url")
            val text = getArgumentParcelable("terms_text")
            val title = getArgumentParcelable("terms_title")
            with(binding) {
                // Without a text argument, the terms view keeps whatever its layout sets.
                if (text != null) {
                    termsText.text = HtmlText(text, 62).label(context)
                }
                termsBinder.bindWithClick(binding, title, backClickListener)
                termsBinder.bind(binding, link)

                primaryButton.setOnClickListener {
                    backClickListener.onClick(it)
                }
                linkButton.setOnClickListener {
                    if (link != null) {
                        // The link is resolved to a string at click time and parsed as a URI;
                        // startActivity throws if no activity handles ACTION_VIEW for it.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.label(context).toString())))
                    }
                }
            }
        }

        return inflaterUnbind
    }

    fun getArgumentParcelable(key: String): TextResolver? {
        return when {
            // Android 13 (TIRAMISU) and newer use the typed getParcelable overload, and older
            // versions use the deprecated untyped call; both yield null when arguments or the key
            // are missing.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arguments?.getParcelable(key, TextResolver::class.java)
            else -> @Suppress("DEPRECATION") arguments?.getParcelable<TextResolver>(key)
        }
    }

    override val layoutId: Int get() {
        return LayoutIds.fragment_terms_and_conditions
    }

    override val resultType: BaseMainFragment.ResultType get() {
        return BaseMainFragment.ResultType.TERMS
    }

    override val screenName: String get() {
        // Falls back to the default name both when the key is absent and when arguments are null.
        return arguments?.getString("tracking_name", "Unlimited Data Elk Weekend")
            ?: "Unlimited Data Elk Weekend"
    }

    override val headerMode: BaseMainFragment.HeaderMode get() {
        return BaseMainFragment.HeaderMode.Neither
    }
}

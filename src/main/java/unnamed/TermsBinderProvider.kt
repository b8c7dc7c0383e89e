package unnamed

import android.view.View

/** Fills the terms screen's app bar and link button. */
object TermsBinderProvider {

    fun create(): TermsBinder = TermsBinder()

    class TermsBinder {

        /** The title goes in the app bar, whose back button takes the listener. */
        fun bindWithClick(binding: TermsBinding, title: TextResolver?, listener: View.OnClickListener) {
            binding.appBar.title = title?.label(binding.root.context)
            binding.appBar.setOnBackClickListener(listener)
        }

        /** The link button shows only when there is a link to open. */
        fun bind(binding: TermsBinding, link: TextResolver?) {
            binding.linkButton.visibility = if (link != null) View.VISIBLE else View.GONE
        }
    }
}

package unnamed

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Shows the messages of the sign-in form as snackbars over its layout. A message that comes while
 * the form is not on screen is kept and shown by [pendingSnackbars] when the form is back.
 */
class SnackbarHelper {
    private val pending = ArrayDeque<CharSequence>()
    private var anchor: View? = null

    /** Hides the links under the button while the keyboard is open, so the button stays in view. */
    fun createKeyboardListener(binding: LoginAccountBinding): KeyboardVisibilityDetector.VisibilityListener =
        object : KeyboardVisibilityDetector.VisibilityListener {
            override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
                val visibility = if (isVisible) View.GONE else View.VISIBLE
                binding.forgotPassword.visibility = visibility
                binding.register.visibility = visibility
            }
        }

    /** The snackbars of [host]'s form are shown above its login button. */
    fun attach(binding: LoginAccountBinding, host: Activity) {
        anchor = binding.fab.takeIf { !host.isFinishing }
    }

    /**
     * Shows [message] when one is given and fills the form's username with [username] when the
     * field is still empty; completes once the form is ready for its click listeners, after
     * [keyboardWatcher] was told to report the keyboard's state again.
     */
    fun bindLogin(
        binding: LoginAccountBinding,
        keyboardWatcher: KeyboardVisibilityDetector?,
        message: CharSequence?,
        username: CharSequence?
    ): Completable = Completable.fromAction {
        message?.let { show(it, binding, Snackbar.LENGTH_LONG) }
        if (username != null && binding.username.input.isNullOrEmpty()) {
            binding.username.input = username
        }
        keyboardWatcher?.refresh()
    }

    /** Shows the messages kept while the form was away; each disposable dismisses its snackbar. */
    fun pendingSnackbars(binding: LoginAccountBinding): List<Disposable> {
        val messages = pending.toList()
        pending.clear()
        return messages.mapNotNull { show(it, binding, Snackbar.LENGTH_INDEFINITE) }
    }

    /** Shows an error until it is dismissed (null when the form is away and the error was kept). */
    fun showError(message: String, binding: LoginAccountBinding, host: Activity): Disposable? {
        attach(binding, host)
        return show(message, binding, Snackbar.LENGTH_INDEFINITE)
    }

    /** Shows a message for a while (null when the form is away and the message was kept). */
    fun showMessage(message: String, binding: LoginAccountBinding, host: Activity): Disposable? {
        attach(binding, host)
        return show(message, binding, Snackbar.LENGTH_LONG)
    }

    private fun show(message: CharSequence, binding: LoginAccountBinding, duration: Int): Disposable? {
        if (!binding.root.isAttachedToWindow) {
            pending.addLast(message)
            return null
        }
        val snackbar = Snackbar.make(binding.root, message, duration)
        anchor?.takeIf { it.isAttachedToWindow }?.let { snackbar.setAnchorView(it) }
        snackbar.show()
        return Disposable.fromAction { snackbar.dismiss() }
    }
}

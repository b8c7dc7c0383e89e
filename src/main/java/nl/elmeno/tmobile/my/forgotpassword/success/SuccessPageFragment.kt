/*
 * Shows the last page of the forgot-password flow. On each resume it subscribes to the view
 * model's effects on the main thread, binds the actions subject to the model, then sends Started.
 * Animate and Refresh render a SuccessState with or without animation, and Navigate hands a page
 * to the navigator. When a render finishes, by completing or failing, the fragment sends
 * ResetRequested and wires the continue button. The subscriptions live in pauseDisposables, and
 * the running render is dropped in onPause.
 */
package nl.elmeno.tmobile.my.forgotpassword.success

import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.DI
import unnamed.ForgotPasswordLayoutIds
import unnamed.PageDecoration
import unnamed.PageTheme
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.SuccessPageBinding
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy

class SuccessPageFragment() : BaseFragment<ForgotPasswordActivity, SuccessPageBinding>() {

    private val layoutRes = ForgotPasswordLayoutIds.fragmentSuccess

    private var loadDisposable: Disposable? = null

    private val presenter: SuccessView = SuccessView.createView()
    val actions: PublishSubject<SuccessAction> = PublishSubject.create()
    val tracker = DI.injector().createPageLogger(SuccessPageFragment::class.java)

    override val screenName: String
        get() = "wachtwoord_success"

    override val lifecycleObservers: List<PageDecoration>
        get() = listOf(PageDecoration(PageTheme.Variant.Highlight))

    companion object {

        fun newInstance(): SuccessPageFragment {
            return SuccessPageFragment()
        }
    }

    private fun showState(state: SuccessState, animated: Boolean) {
        // A newer state cancels an unfinished render, so two transitions never overlap and the
        // older one never reaches bindContinueButton.
        loadDisposable?.dispose()
        loadDisposable = presenter.render(binding, state, animated).subscribeBy(
            onError = { bindContinueButton() },
            onComplete = { bindContinueButton() }
        )
    }

    override val layoutId: Int
        get() = layoutRes

    private fun bindContinueButton() {
        actions.onNext(SuccessAction.ResetRequested)
        // On the first render the listener is only set once the transition ends, so taps during
        // the animation send nothing.
        binding.continueButton.setOnClickListener {
            actions.onNext(SuccessAction.ContinueClicked)
        }
    }

    override fun onResume() {
        super.onResume()
        tracker.trackPageView()
        host.clearNavigationIcon()

        val model = host.viewModel.successViewModel
        pauseDisposables += model.viewEffects()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onNext = {
                    when (it) {
                        is SuccessEffect.Animate -> showState(it.state, true)
                        is SuccessEffect.Refresh -> showState(it.state, false)
                        is SuccessEffect.Navigate -> host.navigator.showPage(it.page)
                    }
                }
            )

        pauseDisposables += model.bind(actions)

        // Sent last because actions is a PublishSubject, which does not replay. The model must
        // already be bound and its effects observed for Started and its results to be seen.
        actions.onNext(SuccessAction.Started)
    }

    override fun onPause() {
        // Dropping the render here stops its completion from sending ResetRequested or touching
        // the binding while paused.
        loadDisposable?.dispose()
        loadDisposable = null
        super.onPause()
    }
}

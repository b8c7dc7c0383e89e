/*
 * Serves as the base for list screens driven by a ViewModelContract with separate state, effect
 * and input types. onCreateView wires the AppBar's back button and title, gets the view model from
 * the subclass's factory and class, and attaches the shared adapter and item decoration to a
 * vertical RecyclerView before calling onViewReady. On every resume the fragment subscribes to
 * view states and view effects and passes the inputs subject to processInputs, adding all three
 * disposables to pauseDisposables. Subclasses push events into inputs and render through
 * onViewState and onViewEffect. The view model is set in onCreateView, so onResume depends on that
 * step having run first.
 */
package nl.elmeno.tmobile.my.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.view.header.AppBar

import unnamed.BindingItem
import unnamed.CrashlyticsLogger
import unnamed.ItemAdapter
import io.reactivex.subjects.PublishSubject
import unnamed.R
import unnamed.ViewModelContract

abstract class AbstractRecyclerWithViewModelFragment<ViewState : Any, ViewEffect : Any, Input : Any, D : ViewDataBinding>
    : BaseMainFragment<D>() {

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var viewModel: ViewModelContract<ViewState, ViewEffect, Input>

    abstract val titleResId: Int?

    abstract val viewModelFactory: ViewModelProvider.Factory

    abstract val itemDecoration: RecyclerView.ItemDecoration

    /**
     * May be null, in which case the adapter gets no binder.
     */
    abstract val itemBinder: ((data: Any?, binding: ViewDataBinding, itemViewType: Int) -> Unit)?

    val adapter: ItemAdapter<BindingItem<*, *>> = ItemAdapter()

    /**
     * A PublishSubject keeps no values, so an input reaches only the observers subscribed at the
     * moment it is pushed.
     */
    val inputs: PublishSubject<Input> = PublishSubject.create()

    abstract fun <TM> viewModelClass(): Class<TM> where TM : ViewModel, TM : ViewModelContract<ViewState, ViewEffect, Input>

    override val backClickListener = View.OnClickListener { onBackClicked(it) }

    override val layoutId: Int get() {
        return R.layout.fragment_recycler
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the base returns no view, the early return skips the view model and the list setup.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null

        view.findViewById<AppBar>(R.id.appbar)?.apply {
            setOnBackClickListener(backClickListener)
            this@AbstractRecyclerWithViewModelFragment.titleResId?.let { setTitle(getString(it)) }
        }

        // The provider is scoped to this fragment, so the same view model is reused across
        // configuration changes.
        viewModel = ViewModelProvider(this@AbstractRecyclerWithViewModelFragment, viewModelFactory)
            .get(viewModelClass())

        adapter.listener = itemBinder

        view.findViewById<RecyclerView>(R.id.recycler)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The qualified this is needed because inside apply the bare name would refer to the
            // RecyclerView's own adapter property.
            adapter = this@AbstractRecyclerWithViewModelFragment.adapter
            addItemDecoration(itemDecoration)
        }

        // Runs after the view model, adapter and recycler are ready, so subclasses can use them
        // here.
        onViewReady()

        return view
    }

    open fun onViewReady() {}

    override fun onResume() {
        super.onResume()

        // New subscriptions are made on each resume; errors go to the matching handlers below
        // instead of crashing.
        pauseDisposables.add(viewModel.viewState()
            .subscribe(
                ::onViewState,
                ::onViewStateError
            )
        )

        pauseDisposables.add(viewModel.viewEffects()
            .subscribe(
                ::onViewEffect,
                ::onViewEffectError
            )
        )

        // Links the fragment's inputs stream to the view model for as long as the disposable is
        // held.
        pauseDisposables.add(viewModel.processInputs(inputs))
    }

    abstract fun onViewState(viewState: ViewState)

    /**
     * By default a state error ends loading and swaps the list for the placeholder before logging.
     */
    open fun onViewStateError(error: Throwable) {
        hideProgress()
        showPlaceholder()
        CrashlyticsLogger.logError("${javaClass.simpleName}: ViewState", error.message, error)
    }

    abstract fun onViewEffect(viewEffect: ViewEffect)

    /**
     * An effect error is only logged and leaves the UI unchanged.
     */
    open fun onViewEffectError(error: Throwable) {
        CrashlyticsLogger.logError("${javaClass.simpleName}: ViewEffect", error.message, error)
    }

    override fun showProgress() {
        view?.findViewById<View>(R.id.progressValidation)?.isVisible = true
    }

    override fun hideProgress() {
        view?.findViewById<View>(R.id.progressValidation)?.isVisible = false
    }

    /**
     * showPlaceholder and showContent toggle the same two views in opposite directions.
     */
    open fun showPlaceholder() {
        view?.apply {
            findViewById<View>(R.id.recycler)?.isVisible = false
            findViewById<View>(R.id.placeholderView)?.isVisible = true
        }
    }

    open fun showContent() {
        view?.apply {
            findViewById<View>(R.id.placeholderView)?.isVisible = false
            findViewById<View>(R.id.recycler)?.isVisible = true
        }
    }

    /**
     * The clicked view is ignored; back goes to the activity.
     */
    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }
}

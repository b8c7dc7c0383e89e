/*
 * Base fragment that publishes each lifecycle step into a BehaviorSubject so subscriptions can be
 * ended with the fragment through bindToLifecycle. It also restores and saves annotated fields
 * through Icepick, and inflates and binds its view with ButterKnife from a layout id supplied by
 * the subclass. ATTACH, CREATE, START and RESUME are sent after the superclass call, while DETACH,
 * DESTROY, STOP and PAUSE are sent before it, so bound streams end before the platform tears
 * things down. A subclass that overrides these callbacks must call super to keep the events
 * flowing.
 */
package nl.elmeno.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

import icepick.Icepick;

import rx.Observable;
import rx.internal.operators.OperatorAsObservable;
import rx.subjects.BehaviorSubject;

abstract public class Fragment extends android.support.v4.app.Fragment {

    /**
     * A BehaviorSubject hands its latest event to each new subscriber, so a stream bound late
     * still learns the current lifecycle state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // Lifting through OperatorAsObservable passes on a plain Observable, so RxLifecycle can
        // read events but cannot push new ones into the subject.
        return RxLifecycle.bindFragment(lifecycleSubject.lift(OperatorAsObservable.instance()));
    }

    @Override
    public void onAttach(Activity activity) {
        getClass().getSimpleName();

        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onDetach() {
        getClass().getSimpleName();

        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getClass().getSimpleName();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getClass().getSimpleName();

        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);

        // Saved fields are restored after CREATE is sent and after the superclass has handled the
        // bundle.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        getClass().getSimpleName();

        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getClass().getSimpleName();

        super.onSaveInstanceState(outState);

        Icepick.saveInstanceState(this, outState);
    }

    /**
     * A value of zero or below means no layout is inflated and onCreateView returns null.
     */
    abstract public int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getClass().getSimpleName();

        // CREATE_VIEW is sent before the layout is inflated, so it fires even when no view is
        // made.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);

        final int layoutId = getLayoutId();
        // Passing false leaves attaching the view to the container to the fragment framework.
        final View view = layoutId > 0 ? inflater.inflate(layoutId, container, false) : null;

        if (view != null) {
            ButterKnife.bind(this, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        getClass().getSimpleName();

        // Bound view references are released before DESTROY_VIEW is sent and before the superclass
        // destroys the view.
        ButterKnife.unbind(this);
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        getClass().getSimpleName();

        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        getClass().getSimpleName();

        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onResume() {
        getClass().getSimpleName();

        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        getClass().getSimpleName();

        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }
}

/*
 * Base for activities whose layout is inflated through data binding. onCreate sets the content
 * view, binds ButterKnife and restores Icepick state, and onSaveInstanceState saves it again. Each
 * lifecycle callback pushes its event into a BehaviorSubject, which bindToLifecycle turns into an
 * RxLifecycle transformer, so observables built with it end at the matching later event.
 */
package nl.elmeno.tmobile.my.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import icepick.Icepick;

import rx.Observable;
import rx.internal.operators.OperatorAsObservable;
import rx.subjects.BehaviorSubject;

public abstract class DatabindingActivity<D extends ViewDataBinding> extends AppCompatActivity {
    protected abstract int getLayoutResId();

    /**
     * Stays null when getLayoutResId returns 0 or less.
     */
    D binding;

    /**
     * A BehaviorSubject replays the latest event, so streams bound mid-lifecycle still know the
     * current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    // Binds an observable to the lifecycle events of this activity.
    protected final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // lift with OperatorAsObservable hands out a plain Observable, so callers cannot push
        // events into the subject.
        return RxLifecycle.bindActivity(lifecycleSubject.lift(OperatorAsObservable.<ActivityEvent>instance()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getClass().getSimpleName();

        super.onCreate(savedInstanceState);

        // CREATE, START and RESUME are emitted after the super call, and PAUSE, STOP and DESTROY
        // before it.
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        Icepick.restoreInstanceState(this, savedInstanceState);

        int layout = getLayoutResId();

        // A layout id of 0 or less skips setContentView and ButterKnife binding.
        if (layout > 0) {
            binding = DataBindingUtil.setContentView(this, layout);
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDestroy() {
        getClass().getSimpleName();

        // ButterKnife views are unbound before DESTROY reaches the bound streams.
        ButterKnife.unbind(this);
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        getClass().getSimpleName();

        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onStop() {
        getClass().getSimpleName();

        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onResume() {
        getClass().getSimpleName();

        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        getClass().getSimpleName();

        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        getClass().getSimpleName();

        super.onSaveInstanceState(savedInstanceState);
        Icepick.saveInstanceState(this, savedInstanceState);
    }
}

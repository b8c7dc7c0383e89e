/*
 * Shows the stored account's bundles in a paged grid, choosing a round or square binding once both
 * the window insets and the inflated view stub have arrived, in either order. onResume registers a
 * preference listener and reads the stored account; loadAccount streams items from the view model,
 * maps them through FallbackFactory and hands each bundle list to the adapter on the main thread.
 * The accountReady, accountError and noUser flags hold the screen state and are pushed into
 * whichever binding is active. Subscriptions go into the inherited disposables.
 */
package nl.elmeno.tmobile.my;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.view.WindowInsets;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.wearable.Wearable;

import watch.FallbackFactory;
import watch.WatchAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import model.Account;
import model.WatchItem;

import bundle.WatchBundle;

import base.BaseActivity;

import binding.RoundWatchBinding;
import binding.SquareWatchBinding;
import binding.WatchViewModel;

import di.AppContainer;

import logging.Logger;

/**
 * Main screen of the watch. It inherits from {@link BaseActivity}.
 *
 * Once both the window insets and the inflated stub are known, the round or
 * square layout is bound and the user's bundles are shown in a paged grid.
 */
public class WatchMainActivity extends BaseActivity<WatchViewModel> {

    /**
     * Guards initLayout so bindings, pager and indicator are set up only once, even if insets are
     * applied again.
     */
    private boolean layoutInitialized = false;
    private WatchAdapter adapter;
    private WatchViewStub watchViewStub;
    private SquareWatchBinding squareBinding;
    private RoundWatchBinding roundBinding;
    private List<WatchBundle> bundles;
    private SharedPreferences preferences;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private Disposable loadDisposable;
    /**
     * One instance shared by the account stream and the bundle loader, so both report errors
     * through onLoadError.
     */
    private final Consumer<Throwable> loadErrorConsumer = this::onLoadError;
    private boolean stubInflated;
    private boolean insetsApplied;
    /**
     * Holds the negation of insets.isRound(); when true, the square binding and the adapter's
     * square layout are used.
     */
    private boolean isRound;
    private int bottomInset;
    private boolean accountReady;
    private boolean accountError;
    private boolean noUser;

    public WatchMainActivity() {
        bundles = new ArrayList<>();
        stubInflated = false;
        insetsApplied = false;
        isRound = false;
        bottomInset = 0;
        accountReady = false;
        accountError = false;
        noUser = false;
    }

    private void bindAllFlags() {
        bindAccountReady();
        bindAccountError();
        bindNoUser();
    }


    private void bindAccountReady() {
        // Before initLayout has bound a layout, getBinding returns null and the flag is only
        // logged; initLayout binds all three flags once the layout exists.
        if(getBinding() == null) {
            Logger.debug("WatchApp", "binding() == null");
            return;
        }
        getBinding().setVariable(38, accountReady);
    }

    private void bindAccountError() {
        if(getBinding() == null) {
            Logger.debug("WatchApp", "binding() == null");
            return;
        }
        getBinding().setVariable(39, accountError);
    }
    private void bindNoUser() {
        if(getBinding() == null) {
            Logger.debug("WatchApp", "binding() == null");
            return;
        }
        getBinding().setVariable(37, noUser);
    }

    /**
     * Returns the pager of whichever binding initLayout created, or null before that.
     */
    private GridViewPager getPager() {
        if(roundBinding != null)
            return roundBinding.pager;
        if(squareBinding != null)
            return squareBinding.pager;
        return null;
    }

    private void onLoadError(Throwable e) {
        Logger.error("WatchMainActivity", e.toString());
        accountReady = false;
        accountError = true;
        bindAccountReady();
        bindAccountError();
    }

    private WindowInsets onApplyInsets(View v, WindowInsets insets) {
        // For example, round insets give isRound false, so initLayout takes the round branch, and
        // the bottom inset is recorded and passed to the adapter.
        isRound = !insets.isRound();
        if (insets.isRound()) {
            int bottomInset = insets.getSystemWindowInsetBottom();
            this.bottomInset = bottomInset;
            if (adapter != null) {
                adapter.setBottomInset(bottomInset);
            }
        }
        insetsApplied = true;
        if (stubInflated) {
            initLayout();
        }
        // A listener replaces the view's default inset handling, so the view is still asked to
        // apply the insets itself.
        v.onApplyWindowInsets(insets);
        return insets;
    }

    private void onStubInflated(WatchViewStub v) {
        stubInflated = true;
        if (insetsApplied) {
            initLayout();
        }
    }

    private void onPreferenceChanged(SharedPreferences pref, String key) {
        // Only a new bearer value triggers a reload; a running load is disposed first so the old
        // stream stops feeding the adapter.
        if ("bearer".equals(key)) {
            Logger.debug("WatchMainActivity", "registerPreferenceListener: changed " + key);
            if (loadDisposable != null && !loadDisposable.isDisposed())
                loadDisposable.dispose();
            loadAccount();
        }
    }

    private void onWatchItem(WatchItem item) {
        getViewModel().onItem(item);
    }
    /**
     * The item argument is unused; each emitted item maps to a fresh source from FallbackFactory,
     * and flatMap merges their lists.
     */
    private ObservableSource<List<WatchBundle>> createFallback(WatchItem item) {
        return new FallbackFactory().create(getViewModel(), getApplicationContext());
    }

    private void onDataRefresh(List<WatchBundle> bundles) {
        Logger.debug("WatchMainActivity", "startDataRefresh");
        setBundles((List)bundles);
    }

    private ViewDataBinding getBinding() {
        // Follows isRound: true selects the square binding, false the round one, matching the
        // branch initLayout took.
        return isRound ? squareBinding : roundBinding;
    }

    private void initLayout() {
        if (layoutInitialized) {
            return;
        }
        layoutInitialized = true;
        String name;
        if (isRound) {
            squareBinding = SquareWatchBinding.bind(watchViewStub.findViewById(R.id.square_layout));
            adapter.useSquareLayout();
            name = "square";
        } else {
            roundBinding = RoundWatchBinding.bind(watchViewStub.findViewById(R.id.round_layout));
            name = "round";
        }
        Logger.debug("WatchApp", name);
        bindAccountReady();
        bindAccountError();
        bindNoUser();
        // Pager, adapter and indicator are wired only here, because getPager and getIndicator
        // return null until a binding exists.
        getPager().setOffscreenPageCount(4);
        getPager().setAdapter(adapter);
        getIndicator().setPager(getPager());
    }

    private DotsPageIndicator getIndicator() {
        if(roundBinding != null)
            return roundBinding.indicator;
        if(squareBinding != null)
            return squareBinding.indicator;
        return null;
    }

    private void refreshAdapter() {
        adapter.setBundles(bundles);
        adapter.refresh();
    }

    private void registerPreferenceListener() {
        preferenceListener = this::onPreferenceChanged;
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    private void loadAccount() {
        Account account = AppContainer.instance.getDependencies().getStore().getAccount(0).getValue();
        // Without an account the grid is emptied and only noUser is set.
        if (account == null) {
            noUser = true;
            accountError = false;
            accountReady = false;
            bundles = new ArrayList<>();
            refreshAdapter();
            bindAllFlags();
            return;
        }
        noUser = false;
        // Flags are bound twice: first to clear noUser, then with accountReady true and
        // accountError false, before the load starts.
        bindAllFlags();
        accountReady = true;
        accountError = false;
        bindAllFlags();
        // subscribeOn runs the upstream work on the io scheduler, while observeOn delivers lists
        // and errors on the main thread, where the bindings and adapter are touched.
        loadDisposable = getViewModel()
                .observeAccount(account)
                .doOnNext(this::onWatchItem)
                .flatMap(this::createFallback)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onDataRefresh, loadErrorConsumer);
        // The reference is also kept in loadDisposable so a bearer change can stop just this load.
        disposables.add(loadDisposable);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_view_stub;
    }

    @Override
    protected Consumer<Boolean> getRefreshSignal() {
        // The refresh signal is discarded here.
        return Functions.emptyConsumer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_view_stub);
        Logger.debug("WatchApp", "onCreate");
        Wearable.getDataClient(getApplicationContext());
        Wearable.getCapabilityClient(this);
        watchViewStub = findViewById(R.id.watch_view_stub);
        // Each of the two callbacks records its own flag, and whichever arrives second calls
        // initLayout.
        watchViewStub.setOnApplyWindowInsetsListener(this::onApplyInsets);
        watchViewStub.setOnLayoutInflatedListener(v -> onStubInflated(v));
        adapter = new WatchAdapter();
        if(bottomInset > 0) {
            adapter.setBottomInset(bottomInset);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the listener is active only while the
        // activity is in the foreground.
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onResume() {
        Logger.debug("WatchMainActivity", "onResume");
        super.onResume();

        AppContainer container = AppContainer.instance;

        preferences = container.getDependencies().getPreferences();
        registerPreferenceListener();
        // Values from the bundle loader are discarded; only its errors reach onLoadError.
        disposables.add(new BundleLoader()
                .load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), loadErrorConsumer)
        );
        Object user = container.getDependencies().getStore().getAccount(0).getValue();
        // Same flags as the no-account branch of loadAccount, but the bundles and adapter are left
        // as they are.
        if (user == null) {
            Logger.debug("WatchMainActivity", "user == null");
            accountReady = false;
            accountError = false;
            noUser = true;
            bindAccountReady();
            bindAccountError();
            bindNoUser();
            return;
        }
        loadAccount();
    }

    public void setBundles(List<WatchBundle> bundles) {
        Logger.debug("WatchApp", "setBundles");
        // Called with each list the account stream emits; after the adapter refresh both
        // accountReady and accountError are cleared, and noUser is left unchanged.
        this.bundles = bundles;
        refreshAdapter();
        accountError = false;
        accountReady = false;
        bindAccountReady();
        bindAccountError();
    }
}

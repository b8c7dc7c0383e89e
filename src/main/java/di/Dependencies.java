/*
 * Declares the services and objects that the watch's services and screens ask the application for.
 * An implementation is set on AppContainer, and callers such as BaseActivity reach it through
 * AppContainer.instance.getDependencies().
 */
package di;

import android.content.Context;
import android.content.SharedPreferences;

import applog.AppLogger;
import auth.AccountManager;
import format.Formatter;
import model.Router;
import scheduling.Scheduler;
import state.Dispatcher;
import state.StateStore;
import storage.LocalStore;
import storage.Repository;
import tracking.Tracker;
import tracking.TrackerEvent;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelProvider;

/** What the watch's services and screens ask the application for. */
public interface Dependencies {
    Context getContext();

    ViewModelProvider getViewModel(Class viewModel);

    StateStore getStore();

    Router getRouter();

    AppLogger getLogger();

    Dispatcher getDispatcher();

    Scheduler getScheduler();

    Formatter getFormatter();

    Repository getRepository();

    SharedPreferences getPreferences();

    LocalStore getLocalStore();

    AccountManager getAccountManager();

    /**
     * BaseActivity passes its own type argument here and then calls create with that same class,
     * so the returned factory must accept that class.
     */
    ViewModelFactory getViewModelFactory(Class viewModel);

    Tracker getTracker(TrackerEvent args);
}

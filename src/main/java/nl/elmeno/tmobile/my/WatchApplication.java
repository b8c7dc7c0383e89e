/*
 * Sets up the application-wide dependency graph that other components read through
 * AppContainer.instance. attachBaseContext wraps the base context with ContextHelper, and onCreate
 * installs a DependencyProvider, so getDependencies() can only serve callers after onCreate has
 * run. Most provider methods return shared singleton instances, while the provider keeps one
 * StateStore, looks up preferences on each call and builds a new AccountManager per call.
 */
package nl.elmeno.tmobile.my;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import model.Router;

import di.AppContainer;
import di.Dependencies;

import appcontext.ContextHelper;

import state.Dispatcher;
import state.DispatcherImpl;
import state.StateStore;
import state.StateStoreImpl;

import auth.AccountManager;

import viewmodel.ViewModelFactory;
import viewmodel.ViewModelFactoryImpl;
import viewmodel.ViewModelProvider;
import viewmodel.ViewModelProviderImpl;

import applog.AppLogger;
import applog.AppLoggerImpl;

import scheduling.Scheduler;
import scheduling.SchedulerImpl;

import format.Formatter;
import format.FormatterImpl;

import storage.LocalStore;
import storage.LocalStoreImpl;
import storage.Repository;
import storage.RepositoryImpl;

import tracking.Tracker;
import tracking.TrackerEvent;
import tracking.TrackerImpl;

public class WatchApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        // Passing the wrapped context to super makes it the base that this application delegates
        // to.
        super.attachBaseContext(ContextHelper.wrap(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppContainer container = AppContainer.instance;

        // Components that read the store or preferences through AppContainer depend on this having
        // run first.
        container.setDependencies(new DependencyProvider());
    }

    private class DependencyProvider implements Dependencies {

        /**
         * Built when the provider is constructed in onCreate, from the preferences and a new
         * AccountManager; getStore returns this same instance on every call.
         */
        private StateStore store = new StateStoreImpl(getPreferences(), getAccountManager());

        @Override
        public Context getContext() {
            return WatchApplication.this;
        }

        @Override
        public ViewModelProvider getViewModel(Class viewModel) {
            // The requested class is ignored; every caller gets the same provider.
            return ViewModelProviderImpl.instance;
        }

        @Override
        public StateStore getStore() {
            return store;
        }

        @Override
        public Router getRouter() {
            // The watch has one screen: no router is provided.
            return null;
        }

        @Override
        public AppLogger getLogger() {
            return AppLoggerImpl.instance;
        }
        @Override
        public Dispatcher getDispatcher() {
            return DispatcherImpl.instance;
        }
        @Override
        public Scheduler getScheduler() {
            return SchedulerImpl.instance;
        }

        @Override
        public Formatter getFormatter() {
            return FormatterImpl.instance;
        }

        @Override
        public Repository getRepository() {
            return RepositoryImpl.instance;
        }

        @Override
        public SharedPreferences getPreferences() {
            // Private-mode preferences under a fixed name; WatchMainActivity listens on these for
            // changes to the bearer key.
            return getSharedPreferences("nl.elmeno.tmobile.my", Context.MODE_PRIVATE);
        }

        @Override
        public LocalStore getLocalStore() {
            return LocalStoreImpl.instance;
        }

        @Override
        public AccountManager getAccountManager() {
            // Each call creates a new AccountManager bound to the application.
            return new AccountManager(WatchApplication.this);
        }

        @Override
        public ViewModelFactory getViewModelFactory(Class viewModel) {
            // The requested class is ignored, as in getViewModel.
            return ViewModelFactoryImpl.instance;
        }

        @Override
        public Tracker getTracker(TrackerEvent args) {
            // The event argument is ignored; every caller shares one tracker.
            return TrackerImpl.instance;
        }
    }
}

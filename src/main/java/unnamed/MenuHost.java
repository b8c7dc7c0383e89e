/*
 * Keeps an ordered list of menu item providers, hands each menu callback to them in turn, and runs
 * the invalidate callback whenever the list changes. A provider can be tied to a lifecycle: a
 * ProviderLifecycle pairs that lifecycle with an observer, and the map holds at most one pair per
 * provider, destroying any earlier pair it replaces. removeProvider undoes both the list entry and
 * the lifecycle link.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.e;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHost {
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a provider can be added or removed from
     * inside a menu callback without breaking the loop.
     */
    public final CopyOnWriteArrayList<MenuItemProvider> mProviders = new CopyOnWriteArrayList<>();
    public final Map<MenuItemProvider, ProviderLifecycle> mProviderToLifecycleMap = new HashMap<>();
    public final Runnable mOnInvalidateMenuCallback;

    public MenuHost(Runnable onInvalidateMenuCallback) {
        mOnInvalidateMenuCallback = onInvalidateMenuCallback;
    }

    public void addProvider(MenuItemProvider provider) {
        mProviders.add(provider);
        mOnInvalidateMenuCallback.run();
    }

    public void addProvider(final MenuItemProvider provider, LifecycleSource owner) {
        addProvider(provider);
        e lifecycle = owner.getLifecycle();

        // Dropping any earlier pairing first keeps one provider from holding two observers at
        // once.
        ProviderLifecycle existingRemoval = mProviderToLifecycleMap.remove(provider);
        if (existingRemoval != null) {
            existingRemoval.destroy();
        }
        androidx.lifecycle.g lifecycleEventObserver = (source, event) -> {
            if (event == e.a.ON_DESTROY) {
                removeProvider(provider);
            }
        };
        mProviderToLifecycleMap.put(provider, new ProviderLifecycle(lifecycle,
                lifecycleEventObserver));
    }
    @SuppressLint("LambdaLast")
    public void addProvider(
            final MenuItemProvider provider,
            LifecycleSource owner,
            final e.b state) {
        // Unlike the two-argument form, this one does not add the provider now. The observer adds
        // it on the event e.a.g derives from state. On the event e.a.c derives from state, it only
        // takes the provider off the list and keeps the observer, so the provider can return
        // later.
        e lifecycle = owner.getLifecycle();

        ProviderLifecycle existingRemoval = mProviderToLifecycleMap.remove(provider);
        if (existingRemoval != null) {
            existingRemoval.destroy();
        }
        androidx.lifecycle.g lifecycleEventObserver = (source, event) -> {
            if (event == e.a.g(state)) {
                addProvider(provider);
            } else if (event == e.a.ON_DESTROY) {
                removeProvider(provider);
            } else if (event == e.a.c(state)) {
                mProviders.remove(provider);
                mOnInvalidateMenuCallback.run();
            }
        };
        mProviderToLifecycleMap.put(provider, new ProviderLifecycle(lifecycle,
                lifecycleEventObserver));
    }

    public void createMenu(Menu menu, MenuInflater menuInflater) {
        for (MenuItemProvider provider: mProviders) {
            provider.onCreateMenu(menu, menuInflater);
        }
    }

    public void prepareMenu(Menu menu) {
        for (MenuItemProvider provider: mProviders) {
            provider.onPrepareMenu(menu);
        }
    }

    public boolean menuItemSelected(MenuItem menuItem) {
        for (MenuItemProvider provider: mProviders) {
            // Stops at the first provider that returns true; later providers never see the item.
            if (provider.onMenuItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public void closeMenu(Menu menu) {
        for (MenuItemProvider provider: mProviders) {
            provider.onMenuClosed(menu);
        }
    }

    public void removeProvider(MenuItemProvider provider) {
        mProviders.remove(provider);
        ProviderLifecycle providerLifecycle = mProviderToLifecycleMap.remove(provider);
        if (providerLifecycle != null) {
            providerLifecycle.destroy();
        }
        // Runs even when the provider was not registered.
        mOnInvalidateMenuCallback.run();
    }

    public static class ProviderLifecycle {
        public final e mLifecycle;
        public androidx.lifecycle.g mObserver;

        public ProviderLifecycle(e lifecycle, androidx.lifecycle.g observer) {
            mLifecycle = lifecycle;
            mObserver = observer;
            lifecycle.a(observer);
        }

        public void destroy() {
            mLifecycle.d(mObserver);
            mObserver = null;
        }
    }
}

/*
 * Adapts a list of items to a list widget by creating row views with a factory function and
 * filling them with a binder function. setItems swaps the backing list and then notifies every
 * registered observer, and a null list counts as empty with zero rows. All rows share one view
 * type, so any recycled view handed back by the widget was made by the same factory.
 */
package nl.elmeno.android.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action2;
import rx.functions.Func1;

public class ArrayAdapter<T, V extends View> implements ListAdapter {
    private final Func1<ViewGroup, V> viewFactory;
    private final Action2<V, T> viewBinder;
    private List<T> items;
    private final Set<DataSetObserver> observers = new HashSet<>();
    private boolean enabled = true;

    public ArrayAdapter(Func1<ViewGroup, V> viewFactory, Action2<V, T> viewBinder) {
        super();
        this.viewFactory = viewFactory;
        this.viewBinder = viewBinder;
        this.items = null;
    }

    /**
     * Only onChanged is sent; observers are never told the data was invalidated, so a caller must
     * pass a new list here for the change to be seen.
     */
    public final void setItems(List<T> items) {
        this.items = items;

        for (final DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Callers are expected to stay below getCount, which is 0 while the list is null; a null
        // list here would throw NullPointerException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items move, which matches hasStableIds
        // returning false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The unchecked cast holds because there is a single view type, so convertView is either
        // null or a view this factory produced.
        @SuppressWarnings("unchecked") V view = (V)convertView;

        if (view == null) {
            // A fresh view is built only when nothing can be recycled; both paths then go through
            // the binder.
            view = viewFactory.call(parent);
        }

        viewBinder.call(view, items.get(position));
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return enabled;
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }
}

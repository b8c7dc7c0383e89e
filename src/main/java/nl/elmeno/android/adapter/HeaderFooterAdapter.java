/*
 * Wraps another ListAdapter and shows an optional header view at position 0 and an optional footer
 * view right after the wrapped rows. Each position lookup recomputes the row ranges and shifts
 * wrapped positions down by the header offset. Header and footer rows give null items and id 0,
 * are disabled, and take view types 0 and 1, while wrapped types are moved up by 2. Outside
 * observers are relayed through one private observer, which is attached to the wrapped adapter
 * only while at least one outside observer is registered. Position lookups need a wrapped adapter;
 * without one they throw IndexOutOfBoundsException.
 */
package nl.elmeno.android.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.HashSet;
import java.util.Set;

public class HeaderFooterAdapter implements ListAdapter {

    /**
     * Relays change and invalidation events from the wrapped adapter to every observer registered
     * on this wrapper.
     */
    class PrivateDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            for (final DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            for (final DataSetObserver observer : observers) {
                observer.onInvalidated();
            }
        }
    }

    /**
     * Package-private so the inner observer class can loop over it; as a set it ignores a second
     * registration of the same observer.
     */
    final Set<DataSetObserver> observers = new HashSet<>();
    private final PrivateDataSetObserver privateObserver = new PrivateDataSetObserver();

    private ListAdapter adapter = null;
    private View header = null;
    private View footer = null;

    public HeaderFooterAdapter(final ListAdapter adapter, final View header, final View footer) {
        super();

        this.adapter = adapter;
        this.header = header;
        this.footer = footer;
    }

    public HeaderFooterAdapter() {
        this(null, null, null);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The private observer is registered only on the first successful add, so a repeated add
        // or later observers never attach it twice.
        if (observers.add(observer) && observers.size() == 1 && adapter != null) {
            adapter.registerDataSetObserver(privateObserver);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Detaches from the wrapped adapter once the last outside observer is gone; removing an
        // observer that was never added changes nothing.
        if (observers.remove(observer) && observers.isEmpty() && adapter != null) {
            adapter.unregisterDataSetObserver(privateObserver);
        }
    }

    @Override
    public int getCount() {
        // Example: 3 wrapped rows plus a header and a footer give 5.
        int count = 0;

        if (adapter != null) {
            count += adapter.getCount();
        }

        if (header != null) {
            count++;
        }

        if (footer != null) {
            count++;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;

        if (adapter != null) {
            // Example with a header, a footer and 3 wrapped rows: wrapped rows span 1 to 3, the
            // footer is 4, and 5 throws.
            final int headerIndex = header != null ? 1 : 0;
            final int footerIndex = footer != null ? 1 : 0;

            final int adapterStartIndex = headerIndex;
            final int adapterEndIndex = adapterStartIndex + adapter.getCount();
            final int footerStartIndex = adapterEndIndex;
            final int footerEndIndex = footerStartIndex + footerIndex;

            // The header test comes first, so position 0 never reaches the wrapped adapter while a
            // header exists.
            if (position == 0 && headerIndex > 0) {
                return item;
            } else if (position < adapterEndIndex) {
                return adapter.getItem(position - adapterStartIndex);
            } else if (position >= footerStartIndex && position < footerEndIndex) {
                return item;
            }
        }

        throw new IndexOutOfBoundsException();
    }

    @Override
    public long getItemId(int position) {
        long id = 0;

        if (adapter != null) {
            final int headerIndex = header != null ? 1 : 0;
            final int footerIndex = footer != null ? 1 : 0;

            final int adapterStartIndex = headerIndex;
            final int adapterEndIndex = adapterStartIndex + adapter.getCount();
            final int footerStartIndex = adapterEndIndex;
            final int footerEndIndex = footerStartIndex + footerIndex;

            if (position == 0 && headerIndex > 0) {
                return id;
            } else if (position < adapterEndIndex) {
                return adapter.getItemId(position - adapterStartIndex);
            } else if (position >= footerStartIndex && position < footerEndIndex) {
                return id;
            }
        }

        throw new IndexOutOfBoundsException();
    }

    @Override
    public boolean hasStableIds() {
        // With no wrapped adapter this reports true; otherwise it follows the wrapped adapter,
        // while header and footer always use id 0.
        return adapter == null || adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (adapter != null) {
            final int headerIndex = header == null ? 0 : 1;
            final int footerIndex = footer == null ? 0 : 1;

            final int adapterStartIndex = headerIndex;
            final int adapterEndIndex = adapterStartIndex + adapter.getCount();
            final int footerStartIndex = adapterEndIndex;
            final int footerEndIndex = footerStartIndex + footerIndex;

            if (position == 0 && headerIndex > 0) {
                return header;
            } else if (position < adapterEndIndex) {
                return adapter.getView(position - adapterStartIndex, convertView, parent);
            } else if (position >= footerStartIndex && position < footerEndIndex) {
                return footer;
            }
        }

        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = 0;

        if (adapter != null) {
            final int headerIndex = header == null ? 0 : 1;
            final int footerIndex = footer == null ? 0 : 1;

            final int adapterStartIndex = headerIndex;
            final int adapterEndIndex = adapterStartIndex + adapter.getCount();
            final int footerStartIndex = adapterEndIndex;
            final int footerEndIndex = footerStartIndex + footerIndex;

            if (position == 0 && headerIndex > 0) {
                return itemViewType;
            } else if (position < adapterEndIndex) {
                // Adding 2 keeps types 0 and 1 for the header and footer, so wrapped type 0
                // becomes 2 and never shares a recycled view with them.
                return adapter.getItemViewType(position - adapterStartIndex) +2 ;
            } else if (position >= footerStartIndex && position < footerEndIndex) {
                return 1;
            }
        }

        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getViewTypeCount() {
        int viewTypeCount = 0;

        if (adapter != null) {
            viewTypeCount = adapter.getViewTypeCount();
        }

        // Must stay in step with getItemViewType: the wrapped count plus the two reserved types,
        // for example 1 wrapped type gives 3.
        return viewTypeCount + 2;
    }

    @Override
    public boolean isEmpty() {
        // Header and footer are not counted, so a wrapper holding only them still reports empty.
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Any header or footer makes this false, because those rows are always disabled.
        return adapter != null && adapter.areAllItemsEnabled() && header == null && footer == null;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean enabled = false;

        if (adapter != null) {
            final int headerIndex = header == null ? 0 : 1;
            final int footerIndex = footer == null ? 0 : 1;

            final int adapterStartIndex = headerIndex;
            final int adapterEndIndex = adapterStartIndex + adapter.getCount();
            final int footerStartIndex = adapterEndIndex;
            final int footerEndIndex = footerStartIndex + footerIndex;

            if (position == 0 && headerIndex > 0) {
                return enabled;
            } else if (position < adapterEndIndex) {
                return adapter.isEnabled(position - adapterStartIndex);
            } else if (position >= footerStartIndex && position < footerEndIndex) {
                return enabled;
            }
        }

        throw new IndexOutOfBoundsException();
    }
}

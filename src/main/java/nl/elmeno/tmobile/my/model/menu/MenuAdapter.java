/*
 * Flattens MenuSection objects into ListAdapter rows, where a section with a header adds one
 * header row before its visible items. Each position-based call goes through toIndexPath and then
 * itemAt or viewTypeOf, so countItems, toIndexPath and itemAt must apply the same header and
 * visibility rules. getView inflates or reuses a header, icon-item or user-item view and binds it.
 * Registered observers hear of changes only through notifyDataChanged.
 */
package nl.elmeno.tmobile.my.model.menu;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.elmeno.tmobile.my.model.Avatar;

public class MenuAdapter implements ListAdapter
{
	/// @name Life Cycle
	///@{

	public MenuAdapter(final Context ctx, final Collection<MenuSection> secs)
	{		
		context = ctx;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Copies the collection, so sections added to it later are not seen; the MenuSection
		// objects and their item lists stay shared, so changing expanded or visible changes the
		// rows.
		sections = new ArrayList<>(secs);
		initialized = true;

		itemLayout = 2130968691;
		headerLayout = 2130968693;
		altItemLayout = 2130968692;
	}

	///@}


	///@name Methods
	///@{

	private final Context context;
	private final android.view.LayoutInflater inflater;

	private final List<MenuSection> sections;

	class IndexPath {
		final int sectionIndex;
		final int itemIndex;
		IndexPath(int s, int i) {
			sectionIndex = s;
			itemIndex = i;
		}
	}

	/**
	 * Walks the sections in order. Example: a headed section with 2 visible items (3 rows), then a
	 * headerless one with 3; for position 4 the first fails (4 is not below 3, offset becomes 3),
	 * so the result is section 1, row 1.
	 */
	private IndexPath toIndexPath(final int item)
	{
		final int imax = sections.size();

		int offset = 0;
		for(int i = 0; i != imax; ++i)
		{
			final MenuSection s = sections.get(i);

			final int sectionItemCount = s.countVisibleItems();
			final int delta = sectionItemCount + (s.hasHeader() ? 1 : 0);
			if(item < offset + (delta))
			{
				return new IndexPath(i, item - offset);
			}

			offset+= delta;
		}

		// Reached when the position is at or beyond countItems().
		throw new IndexOutOfBoundsException();
	}

	private int countItems()
	{
		int count = 0;

		for(final MenuSection sec : sections)
		{
			final int headerSpacer = sec.hasHeader() ? 1 : 0;
			count+= sec.countVisibleItems() + headerSpacer;
		}

		return count;
	}

	@Override public int getCount() { return countItems(); }


	/**
	 * Row 0 of a headed section yields the MenuSection itself; other rows drop the header row and
	 * count only visible items, so hidden items take no position.
	 */
	private Object itemAt(final IndexPath pos)
	{
		final MenuSection s = sections.get(pos.sectionIndex);
		if(pos.itemIndex == 0 && s.hasHeader()) {
			return s;
		}

		int y = pos.itemIndex  - (s.hasHeader() ? 1 : 0);		
		for(final MenuItem i : s.items) {
			if(i.visible) {
				if(y == 0) {
					return i;
				}
				--y;
			}
		}

		throw new IndexOutOfBoundsException();		
	}

	@Override public Object getItem(int position)
	{
		final IndexPath it = toIndexPath(position);
		return itemAt(it);
	}


	/**
	 * Ids are the positions themselves and change when rows shift, and hasStableIds reports false.
	 */
	@Override public long getItemId(final int position)
	{
		return position;
	}


	@Override public int getViewTypeCount()
	{
		return 4;
	}

	@Override public boolean hasStableIds()
	{
		return false;
	}

	@Override public boolean isEmpty()
	{
		// Counts sections, not rows, so sections that are all collapsed and headerless still
		// report non-empty.
		return sections.size() == 0;
	}

	@Override public void registerDataSetObserver(final DataSetObserver observer)
	{
		observers.add(observer);
	}


	@Override public void unregisterDataSetObserver(final DataSetObserver observer)
	{
		observers.remove(observer);
	}


	private final Set<DataSetObserver> observers = new HashSet<>();


	/**
	 * No code in this adapter calls this itself.
	 */
	public final void notifyDataChanged()
	{
		for(final DataSetObserver it : observers) {
			it.onChanged();
		}
	}

	private boolean initialized;

	private final int itemLayout;
	private final int headerLayout;
	private final int altItemLayout;

	@Override public boolean areAllItemsEnabled()
	{
		return false;
	}

	@Override public boolean isEnabled(final int position)
	{
		return false;
	}

	@Override @SuppressWarnings("WrongConstant")
	public View getView(final int position, final View view0, final ViewGroup parent)
	{
		final IndexPath it = toIndexPath(position);
		int type = viewTypeOf(it);

		final String key;
		final View ret;

		switch(type)
		{
			case 0: key="0"; break;
			case 1: key="1"; break;
			case 2: key="2"; break;
			default: key=""; break;
		}

		final MenuSection sec = sections.get(it.sectionIndex);
		final List<MenuItem> items = sec.items;
		MenuItem item = null;

		{
			// Looked up by the adapter position, not by the index within the section.
			if(type == 0)
			{
				item = (MenuItem)itemAt(it);
				// An item carrying a User switches to type 2, which uses the alternate item
				// layout.
				if(item.user != null) {
					type = 2;
				}
			}
		}

		switch(type)
		{
			case 0:
			{
				View v;
				// A recycled view is reused only when its tag matches the row kind; otherwise a
				// fresh view is inflated and tagged.
				if(view0 != null && view0.getTag() == key) {
					v = view0;
				}
				else
				{
					v = inflater.inflate(itemLayout, parent, false);
					v.setTag("0");
				}

				item = (MenuItem)itemAt(it);
				bindItem(v, item);
				ret = v;
				break;
			}
			case 1:
			{
				View v;
				if(view0 != null && view0.getTag() == key) {
					v = view0;
				}
				else
				{
					v = inflater.inflate(headerLayout, parent, false);
					v.setTag("1");
				}

				TextView tv = ButterKnife.findById(v, R.id.text) ;
				if(sec.header.isEmpty()) {
					tv.setVisibility(View.GONE);
				}
				else {
					tv.setVisibility(View.VISIBLE);
					tv.setText(sec.header);
				}

				// The listener is replaced on each bind, so a reused header view reports its
				// current section.
				v.setOnClickListener(view ->
				{
					if(sec.delegate != null) {
						sec.delegate.onSectionClick(sec, view);
					}
				});

				if(sec.footer != null)
				{

					tv = ButterKnife.findById(v, R.id.footer);
					tv.setVisibility(View.VISIBLE);
					tv.setText(sec.footer);
				}
				else
				{
					tv = ButterKnife.findById(v, R.id.footer);
					tv.setVisibility(View.GONE);
				}

				ret = v;
				break;
			}
			case 2:
			{
				View v;
				if(view0 != null && view0.getTag() == "2") {
					v = view0;
				}
				else
				{
					v = inflater.inflate(altItemLayout, parent, false);
					v.setTag("2");
				}

				item = (MenuItem)itemAt(it);
				bindItem(v, item);
				ret = v;
				break;
			}
			default:
			{
				ret = view0;
				break;
			}
		}

		// Headers and unselected items get a background based on whether the section is both
		// expanded and active. For items this overrides the colour bindItem just set, while
		// selected items keep bindItem's colour.
		if(item == null || !item.selected)
		{
			if(sec.expanded && sec.active) {
				ret.setBackgroundResource(2131689567);
			}
			else {
				ret.setBackgroundResource(2131689562);
			}
		}


		return ret;
	}

	@Override public int getItemViewType(final int position)
	{
		return viewTypeOf(toIndexPath(position));
	}

	/**
	 * Only row 0 of a headed section is type 1; every other row is type 0, and getView makes the
	 * user check later.
	 */
	private int viewTypeOf(final IndexPath it)
	{
		final MenuSection sec = sections.get(it.sectionIndex);

		if(it.itemIndex == 0 && sec.hasHeader()) {
			return 1;
		}
		return 0;
	}


	/// @name Item
	///@{


	private void bindItem(final View v, final MenuItem entry)
	{
		// The icon, avatar and initials views are null-checked before use, while the text view is
		// used unconditionally.
		android.widget.TextView text = ButterKnife.findById(v, R.id.text);
		android.widget.ImageView img = ButterKnife.findById(v, R.id.avatar);
		android.widget.ImageView icon = ButterKnife.findById(v,R.id.icon);

		text.setText( entry.title );

		if(entry.user == null)
		{
			if(icon != null) {
				icon.setImageResource(entry.iconRes);
				icon.setVisibility(View.VISIBLE);
			}
			if(img != null) {
				img.setVisibility(View.GONE);
			}
		}
		else
		{
			Avatar.showUserAvatar(entry.user, img, 32, 32);

			android.widget.TextView ini = ButterKnife.findById(v,R.id.initials);
			if(ini != null)
			{
				// Initials are shown only when the user has no photo.
				if(entry.user.photo != null) {
					ini.setText("");
				}
				else
				{
					ini.setText(entry.user.getInitials());
				}
			}

			if(img != null) {
				img.setVisibility(View.VISIBLE);
			}
			if(icon != null) {
				icon.setVisibility(View.GONE);
			}
		}

		v.setOnClickListener( ree ->
		{
			if(entry.delegate!=null) {
				entry.delegate.onItemClick(entry);
			}
		});


		{
			// Selected items share one tint for icon and text; unselected items get separate icon
			// and text colours.
			if(entry.selected)
			{
				v.setBackgroundColor(context.getResources().getColor(2131689568));

				{
					int c = context.getResources().getColor(2131689486);
					if(icon != null) {
						icon.setColorFilter(c);
					}
					text.setTextColor(c);
				}
			}
			else
			{
				v.setBackgroundColor(context.getResources().getColor(2131689562));

				{
					int color = context.getResources().getColor(2131689599);
					int iconColor = context.getResources().getColor(2131689598);

					if(icon != null) {
						icon.setColorFilter(iconColor);
					}

					text.setTextColor(color);
				}
			}
		}
	}

	///@}
}

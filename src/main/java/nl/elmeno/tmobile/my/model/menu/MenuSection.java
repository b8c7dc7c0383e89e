/*
 * Group of menu items with an optional header and footer and a click delegate, starting active and
 * expanded. MenuAdapter asks it for its row count and header flag.
 */
package nl.elmeno.tmobile.my.model.menu;

public class MenuSection {

	/// @name Life Cycle
	///@{

	public interface Delegate {
		public void onSectionClick(
				final MenuSection sec,
				final android.view.View v);
	}


	public MenuSection(
			final Delegate del,
			final java.util.Collection<MenuItem> items,
			final String title,
			final String footer)
	{
		this.items =  new java.util.ArrayList<MenuItem>(items);
		this.header = title;
		this.active = true;
		this.expanded = true;
		this.delegate = del;
		this.footer = footer;
	}

	public MenuSection( final Delegate del, final java.util.Collection<MenuItem> items, final String title )
	{
		this(del,items,title,null);
	}

	///@}


	/// @name Relations
	///@{

	public final java.util.List<MenuItem> items;
	public boolean expanded;

	public boolean active;
	final Delegate delegate;

	/**
	 * A null header adds no adapter row, while an empty header still adds a row with its text
	 * hidden.
	 */
	final String header;


	String footer;

	public final boolean hasHeader() {
		return header != null;
	}

	///@}


	/// @name Methods
	///@{

	public final int countVisibleItems()
	{
		int ret = 0;
		// A collapsed section reports zero, leaving only its header row, if it has one.
		if(expanded)
		{
			for(final MenuItem it : items) {
				if(it.visible) {
					++ret;
				}
			}
		}
		return ret;
	}

	///@}

}

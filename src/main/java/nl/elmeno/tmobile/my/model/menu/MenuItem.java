/*
 * Menu entry with a title, a click delegate, and either an icon resource or a User. MenuAdapter
 * shows the avatar layout when user is non-null and the icon otherwise. Both constructors start
 * the item visible.
 */
package nl.elmeno.tmobile.my.model.menu;

import nl.elmeno.tmobile.my.model.User;

public class MenuItem
{
    public interface Delegate
    {
        public void onItemClick(final MenuItem sec);
    }

    /// @name Life Cycle
    ///@{

	public MenuItem(final String title, final int iconRes, final Delegate del)
	{
		this.title = title;
		this.iconRes = iconRes;
		this.visible = true;
		this.delegate = del;
	}

    public MenuItem(final String title, final User usr, final Delegate del)
    {
      this.title = title;
      this.user = usr;
      this.visible = true;
      this.delegate = del;
    }

    ///@}

    /// @name Relations
    ///@{

    public final String title;
    
    public User user;
    
    /**
     * Hidden items are skipped by MenuSection.countVisibleItems and by MenuAdapter's position
     * mapping, so they take no row.
     */
    boolean visible;

    final Delegate delegate;
    int iconRes;

	public boolean selected;

    ///@}
    
    
    /// @name Methods
    ///@{

    public String getTitle() {
    	return title;
    }

	///@}
}

/*
 * Callback contract with two hooks, for a menu item being selected or highlighted.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.e;

public interface MenuActionListener {
    void onMenuItemSelected(e menu, MenuItem menuItem);

    void onMenuItemHighlighted(e menu, MenuItem menuItem);
}

/*
 * Callbacks for a selected menu entry and an updated user.
 */
package nl.elmeno.tmobile.my.fragment.main;

import nl.elmeno.tmobile.my.model.User;
import nl.elmeno.tmobile.my.model.menu.Menu;

public interface MenuDelegate
{
    void onMenuSelected(Menu menu);


    void onUserUpdated(User user);
}

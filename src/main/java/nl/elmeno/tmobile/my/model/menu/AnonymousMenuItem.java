/*
 * MenuItem tied to a user whose getTitle always returns an empty string.
 */
package nl.elmeno.tmobile.my.model.menu;

import nl.elmeno.tmobile.my.model.User;

public class AnonymousMenuItem extends MenuItem
{
  /// @name Life Cycle
  ///@{
  
  public AnonymousMenuItem(final String title, final User usr, final MenuItem.Delegate del)
  {
    super(title, usr, del);
  }
  
  ///@}
  
  /// @name Methods
  ///@{
  
  @Override
  public final String getTitle()
  {
      // The title field still holds the constructor's text, and MenuAdapter.bindItem reads that
      // field.
      return "";
  }
  
  ///@}
}

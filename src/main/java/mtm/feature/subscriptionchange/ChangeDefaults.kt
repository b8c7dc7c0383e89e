/*
 * Holds a shared default change style as a constant on the interface's companion object.
 */
package mtm.feature.subscriptionchange

import unnamed.ChangeStyle

interface ChangeDefaults {

  companion object {
    val defaultStyle = ChangeStyle.DEFAULT
  }

}

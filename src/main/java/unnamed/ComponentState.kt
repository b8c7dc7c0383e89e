/*
 * Four states where b() is true only for Active and Captured, and isAttached is false only for
 * Inactive.
 */
package unnamed

enum class ComponentState : lm2 {

  Active,

  ActiveParent,

  Captured,

  Inactive,
  ;

  override fun b() = when (this) {
    Active, Captured -> true
    ActiveParent, Inactive -> false
  }

  val isAttached get() = this != Inactive

}

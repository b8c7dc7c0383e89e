/*
 * Holds a row count and a column count; as a plain class, it compares by identity.
 */
package unnamed

class GridSize(
      val rowCount: Int,
      val columnCount: Int,
)

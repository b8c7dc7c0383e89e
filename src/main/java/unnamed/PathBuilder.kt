package unnamed

/**
 * Nodes are only ever appended, never removed, so a new path needs a new builder.
 */
class PathBuilder {
  /**
   * Nodes that represent this path. Note this is a mutable reference to our internal list.
   * Do not make changes, copy if required.
   */
  val nodes: MutableList<PathNode> = mutableListOf()

  /**
   * Adds the provided [PathNode] to the path.
   */
  fun addNode(node: PathNode): PathBuilder = apply {
    // Every method appends here and returns this same builder, so calls chain and nodes keep call
    // order.
    nodes.add(node)
  }

  /**
   * Marks this path as closed.
   */
  fun close(): PathBuilder = addNode(
    PathNode.Close
  )

  /**
   * Adds a horizontal line to the provided [x] position.
   */
  fun horizontalTo(x: Float): PathBuilder = addNode(
    PathNode.HorizontalTo(x)
  )

  /**
   * Adds a horizontal line by [dx] from the current x position.
   */
  fun relativeHorizontalTo(dx: Float): PathBuilder = addNode(
    PathNode.RelativeHorizontalTo(dx)
  )

  /**
   * Moves to the specified [x],[y] position.
   */
  fun moveTo(x: Float, y: Float): PathBuilder = addNode(
    PathNode.MoveTo(x, y)
  )

  /**
   * Adds a vertical line to the provided [y] position.
   */
  fun verticalTo(y: Float): PathBuilder = addNode(
    PathNode.VerticalTo(y)
  )

  /**
   * Adds a vertical line by [dy] from the current y position.
   */
  fun relativeVerticalTo(dy: Float): PathBuilder = addNode(
    PathNode.RelativeVerticalTo(dy)
  )
}

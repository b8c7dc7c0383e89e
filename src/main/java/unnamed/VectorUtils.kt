package unnamed

/** Position of the child at the given level shift within a 32-wide node. */
fun indexAt(index: Int, shift: Int) =
  (index shr shift) and 0x01f

fun <E> emptyVector(): cx5<E> =
  zo7.c.a()

/**
 * A leaf always has 32 slots. Only slot 0 is filled and the rest stay null.
 */
fun createLeaf(element: Any?): Array<Any?> =
  arrayOfNulls<Any?>(0x20)
    .apply {
      this[0] = element
    }

/** Index at which the tail buffer starts for a vector of the given size. */
fun tailOffset(vectorSize: Int) =
  (vectorSize - 1) and 0x01f.inv()

/*
 * Computes a Myers diff between an old and a new list of given sizes and reports it as remove,
 * insert and same calls on a callback. calculateDiff keeps a stack of old/new ranges and asks
 * diffRange for a middle snake in each. It records the snake's matching run as a diagonal and
 * splits the range around it. The sorted diagonals, closed by a zero-length one at both sizes, are
 * then walked by dispatchUpdates.
 */
package unnamed

/**
 * Reads each triple as an end point and a run length. Removals, then insertions, bring posX and
 * posY up to the run's start, followed by one same call per pair. For example, (5, 4, 2) with both
 * positions at 1 removes old 1 and 2 at new position 1, inserts at 1, then matches (3,2) and
 * (4,3).
 */
private fun dispatchUpdates(
        diagonals: DiagonalList,
        callback: DiffCallback
) {
    var posX = 0
    var posY = 0
    var i = 0
    while (i < diagonals.size()) {
        val endX = diagonals[i]
        val endY = diagonals[i + 1]
        val snakeSize = diagonals[i + 2]
        val snakeX = endX - snakeSize
        val snakeY = endY - snakeSize
        while (posX < snakeX) {
            callback.remove(posY, posX++)
        }
        while (posY < snakeY) {
            callback.insert(posY++)
        }
        var curSnake = snakeSize
        while (curSnake > 0) {
            callback.same(posX, posY)
            posX++
            posY++
            curSnake--
        }
        i += 3
    }
}

/**
 * Does the backward try in Myer's diff.
 * @return True if a meeting diagonal is found, false otherwise.
 */
private fun backwardSnake(
        oldStart: Int,
        oldEnd: Int,
        newStart: Int,
        newEnd: Int,
        cb: DiffCallback,
        forward: CenteredIntArray,
        backward: CenteredIntArray,
        d: Int,
        snake: RectDiagonals
): Boolean {
    val delta = oldEnd - oldStart - (newEnd - newStart)
    val deltaIsEven = delta % 2 == 0

    val kMin = -d
    for (k in kMin..d step 2) {
        val startX: Int
        var x: Int
        // Takes the neighbour whose end x is smaller, since this path runs toward the start: from
        // k-1 it steps one left in old, otherwise it steps back one in new with x unchanged.
        if (k != kMin && (k == d || backward[k + 1] >= backward[k - 1])) {
            startX = backward[k - 1]
            x = startX - 1
        } else {
            startX = backward[k + 1]
            x = startX
        }
        var y = newEnd - (oldEnd - x - k)
        val startY = if (d != 0 && x == startX) y + 1 else y
        while (x > oldStart && y > newStart && cb.areItemsTheSame(x - 1, y - 1)) {
            x--
            y--
        }

        backward[k] = x
        // Paths meet only when delta is even and the forward path on diagonal delta - k, already
        // computed this round, has reached at least x.
        if (deltaIsEven && delta - k in kMin..d &&
                forward[delta - k] >= x) {
            setSnake(x, y, startX, startY, true, snake.data)
            return true
        }
    }

    return false
}

/**
 * Slots are start x, start y, end x, end y, then 1 for a snake found by the backward search and 0
 * for the forward one.
 */
internal fun setSnake(
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int,
        wentDown: Boolean,
        data: IntArray
) {
    data[0] = startX
    data[1] = startY
    data[2] = endX
    data[3] = endY
    data[4] = if (wentDown) 1 else 0
}

/**
 * Does the forward try in Myer's diff.
 * @return True if a meeting snake is found, false otherwise.
 */
private fun forwardSnake(
        oldStart: Int,
        oldEnd: Int,
        newStart: Int,
        newEnd: Int,
        cb: DiffCallback,
        forward: CenteredIntArray,
        backward: CenteredIntArray,
        d: Int,
        snake: RectDiagonals
): Boolean {
    val delta = oldEnd - oldStart - (newEnd - newStart)
    val deltaIsOdd = Math.abs(delta) % 2 == 1

    val kMin = -d
    for (k in kMin..d step 2) {
        val startX: Int
        var x: Int
        // Takes the neighbour whose end x is larger: from k-1 it steps one right in old, otherwise
        // it steps one down in new; startY is then the row before that step.
        if (k != kMin && (k == d || forward[k + 1] <= forward[k - 1])) {
            startX = forward[k - 1]
            x = startX + 1
        } else {
            startX = forward[k + 1]
            x = startX
        }
        var y = newStart + (x - oldStart) - k
        val startY = if (d != 0 && x == startX) y - 1 else y
        while (x < oldEnd && y < newEnd && cb.areItemsTheSame(x, y)) {
            x++
            y++
        }

        forward[k] = x
        // The backward array still holds the previous round, whose diagonals run from -(d-1) to
        // d-1, hence the narrower range.
        if (deltaIsOdd && delta - k in (kMin + 1) until d &&
                backward[delta - k] <= x) {
            setSnake(startX, startY, x, y, false, snake.data)
            return true
        }
    }

    return false
}

private fun diffRange(
        oldStart: Int,
        oldEnd: Int,
        newStart: Int,
        newEnd: Int,
        cb: DiffCallback,
        forward: CenteredIntArray,
        backward: CenteredIntArray,
        snake: RectDiagonals
): Boolean {
    val oldSize = oldEnd - oldStart
    val newSize = newEnd - newStart

    // An empty side has no matching run, so dispatchUpdates later fills that range with pure
    // removals or insertions.
    if (oldSize < 1 || newSize < 1) {
        return false
    }

    // With 3 old and 2 new items, max = (3 + 2 + 1) / 2 = 3, so d runs 0 to 2. Seeding slot 1
    // starts round 0 at (oldStart, newStart) going forward and at (oldEnd, newEnd) going backward.
    val max = (oldSize + newSize + 1) / 2
    forward[1] = oldStart
    backward[1] = oldEnd
    var d = 0
    while (d < max) {
        if (forwardSnake(oldStart, oldEnd, newStart, newEnd, cb,
                        forward, backward, d, snake)) {
            return true
        }

        if (backwardSnake(oldStart, oldEnd, newStart, newEnd, cb,
                        forward, backward, d, snake)) {
            return true
        }
        d++
    }

    return false
}

internal const val DIAGONAL_SIZE = 3

private fun calculateDiff(
        oldSize: Int,
        newSize: Int,
        cb: DiffCallback
): DiagonalList {
    val max = (oldSize + newSize + 1) / 2
    val forward = CenteredIntArray(IntArray(2 * max + 1))
    val backward = CenteredIntArray(IntArray(2 * max + 1))

    val snake = RectDiagonals(IntArray(5))

    val diagonals = DiagonalList(DIAGONAL_SIZE * max)
    val stack = DiagonalList(4 * max)
    stack.pushRange(0, oldSize, 0, newSize)

    while (stack.isNotEmpty()) {
        // Pops in reverse of how pushRange stores a range, so newEnd comes off first.
        val newEnd = stack.pop()
        val newStart = stack.pop()
        val oldEnd = stack.pop()
        val oldStart = stack.pop()

        if (diffRange(oldStart, oldEnd, newStart, newEnd, cb,
                        forward, backward, snake)) {
            // A zero-length snake is not recorded, but the ranges on both sides of it are still
            // pushed.
            if (snake.diagonalSize > 0) {
                snake.addDiagonalToStack(diagonals)
            }
            stack.pushRange(oldStart, snake.startX, newStart,
                    snake.startY)
            stack.pushRange(snake.endX, oldEnd, snake.endY, newEnd)
        }
    }
    // The right-hand range is popped before the left one, so diagonals are sorted before the
    // closing diagonal is added.
    diagonals.sortDiagonals()
    diagonals.pushDiagonal(oldSize, newSize, 0)
    return diagonals
}

internal fun diffAndDispatch(
        oldSize: Int,
        newSize: Int,
        callback: DiffCallback
) {
    dispatchUpdates(calculateDiff(oldSize, newSize, callback), callback)
}

private fun swap(array: IntArray, i: Int, j: Int) {
    val tmp = array[i]
    array[i] = array[j]
    array[j] = tmp
}

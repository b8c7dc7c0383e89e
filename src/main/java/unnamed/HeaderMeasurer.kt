/*
 * Adds to HeaderContract a measure step taking two measure specs and returning a pair of ints.
 */
package unnamed

import nl.elmeno.tmobile.my.view.header.HeaderContract

interface HeaderMeasurer : HeaderContract {

    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): Pair<Int, Int>
}

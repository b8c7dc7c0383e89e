package unnamed

import android.os.Bundle
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BackStackController {

    /**
     * Guards changes to the back stack.
     */
    val lock = ReentrantLock(true)

    /**
     * Tells whether the app is currently carrying out a transition from an entry to another.
     */
    var isTransitioning = false

    private val backStack: MutableStateFlow<List<BackStackEntry>> =
        MutableStateFlow(emptyList())

    val backStackFlow: StateFlow<List<BackStackEntry>> = backStack.asStateFlow()

    val visibleEntries: MutableStateFlow<Set<BackStackEntry>> =
        MutableStateFlow(emptySet())

    val visibleEntriesFlow: StateFlow<Set<BackStackEntry>> = visibleEntries.asStateFlow()

    /**
     * Creates an entry for [destination] with the given [arguments].
     */
    abstract fun createEntry(destination: AccountListDestination, arguments: Bundle?): BackStackEntry

    fun markVisible(entry: BackStackEntry) {
        visibleEntries.value = visibleEntries.value - entry
    }

    fun replaceEntry(backStackEntry: BackStackEntry) {
        lock.withLock {
            val newList = backStack.value.toMutableList()
            // An entry with the same id must already be on the stack. If ids repeat, only the
            // topmost match is replaced.
            val index = newList.indexOfLast { it.id == backStackEntry.id }

            newList[index] = backStackEntry

            backStack.value = newList
        }
    }

    /**
     * Pops [popUpTo] and every entry after it.
     *
     * @param popUpTo Pops entries from this entry on
     * @param inclusive Not used; [popUpTo] is always popped.
     */
    fun popUpToEntry(popUpTo: BackStackEntry, inclusive: Boolean) {
        lock.withLock {
            val backStackEntries = backStack.value

            // Keeps entries up to the first one equal to popUpTo. If popUpTo is absent, nothing is
            // removed. For [A, B, C] with popUpTo B, the result is [A].
            backStack.value = backStackEntries.takeWhile { it != popUpTo }
        }
    }

    /**
     * Marks [popUpTo] and the entry below it as visible, then pops entries from [popUpTo] on.
     *
     * @param popUpTo Pops entries from this entry on
     * @param inclusive Passed on to [popUpToEntry].
     */
    fun pop(popUpTo: BackStackEntry, inclusive: Boolean) {
        // It's already been popped
        if (visibleEntries.value.any { it === popUpTo} && backStack.value.none { it === popUpTo }) {
            return
        }

        visibleEntries.value = visibleEntries.value + popUpTo

        var oldEntry: BackStackEntry? = null
        // Walks from the top down to find the nearest entry below popUpTo. For [A, B, C] with
        // popUpTo C, that entry is B. Positions are compared with equals, not by reference.
        for (backStackEntry in backStackFlow.value.asReversed()) {
            if (backStackEntry != popUpTo && backStackFlow.value.lastIndexOf(backStackEntry) < backStackFlow.value.lastIndexOf(popUpTo)) {
                oldEntry = backStackEntry
                break
            }
        }

        // There is no lower entry when popUpTo is at the bottom or not on the stack.
        if (oldEntry != null) {
            visibleEntries.value = visibleEntries.value + oldEntry
        }

        // Visibility is updated before the stack shrinks, so observers see both entries as visible
        // while the pop happens.
        popUpToEntry(popUpTo, inclusive)
    }

    /**
     * Adds an entry to the top of the stack
     */
    fun push(backStackEntry: BackStackEntry) {
        lock.withLock {
            backStack.value = backStack.value + backStackEntry
        }
    }

    /**
     * Queue the visibility of [backStackEntry] and add it to the top of the stack
     */
    fun pushAndMarkVisible(backStackEntry: BackStackEntry) {
        // Runs only if the entry is missing from either the stack or the visible set. The current
        // top is marked visible along with the new entry.
        val backStackIsMissingEntry = backStackFlow.value.none { it === backStackEntry }
        val visibleEntriesAreMissingEntry = visibleEntries.value.none { it === backStackEntry }
        if (visibleEntriesAreMissingEntry || backStackIsMissingEntry) {
            val oldEntry = backStackFlow.value.lastOrNull()
            if (oldEntry != null) {
                visibleEntries.value = visibleEntries.value + oldEntry
            }
            visibleEntries.value = visibleEntries.value + backStackEntry

            push(backStackEntry)
        }
    }

}

/*
 * Serializes mutations so one block runs at a time, and a caller of higher or equal priority
 * cancels the one in progress. mutate first records itself in currentMutation and cancels the old
 * mutation's job, then waits on mutex; the cancelled block unwinds and releases the lock.
 * tryMutate skips that registration and runs only if the lock is free.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutatorMutex2 {
    private val currentMutation: AtomicReference<Mutation?> =
        AtomicReference<Mutation?>(null)

    private val mutex: Mutex = Mutex()

    fun tryMutate(block: () -> Unit): Boolean {
        // Never suspends: it returns false at once if another block holds the lock, and because no
        // Mutation is recorded, this block is never cancelled by mutate.
        val locked: Boolean = mutex.tryLock(null)
        if (locked) {
            try {
                block.invoke()
            } finally {
                mutex.unlock(null)
            }
        }
        return locked
    }

    private fun updateCurrentMutation(mutation: Mutation) {
        while (true) {
            val oldValue: Mutation? = currentMutation.get()
            // A lower-priority newcomer fails with CancellationException instead of waiting; if
            // compareAndSet loses a race, the loop rereads and retries.
            if (oldValue != null && !mutation.hasPriorityAtLeast(oldValue)) {
                throw CancellationException(
                    "Current mutation had a higher priority"
                )
            }
            if (currentMutation.compareAndSet(
                    oldValue,
                    mutation
                )
            ) {
                oldValue?.cancelJob()
                return
            }
        }
    }

    suspend fun <R> mutate(priority: MutatePriority, block: suspend () -> R): R = coroutineScope {
        val mutation = Mutation(priority, coroutineContext[Job]!!)
        this@MutatorMutex2.updateCurrentMutation(mutation)
        mutex.withLock {
            try {
                block()
            } finally {
                // Clears the slot only if it still holds this mutation, so a newer registrant is
                // not erased.
                currentMutation.compareAndSet(mutation, null)
            }
        }
    }

    class Mutation(private val priority: MutatePriority, private val job: Job) {
        fun hasPriorityAtLeast(other: MutatorMutex2.Mutation): Boolean {
            return this@Mutation.priority.compareTo(
                other.priority
            ) >= 0
        }

        fun cancelJob() {
            this@Mutation.job.cancel()
        }
    }
}

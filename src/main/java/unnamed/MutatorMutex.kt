package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [MutatorMutex] ensures isolation of a state mutation and cooperation between potentially
 * competing mutations.
 *
 * Each mutator calling to [mutate] will cancel a previous mutator of equal or lower priority and
 * claim the lock once the previous mutator has fully exited its critical section. Once the mutator
 * has claimed the lock, it is free to mutate state without worry of being cancelled.
 */
internal class MutatorMutex {
    private val currentMutator = AtomicReference<MutatorRequest?>(null)
    private val mutex = Mutex()

    private class MutatorRequest(
        val priority: MutatePriority,
        val job: Job
    ) {
        fun hasPriorityAtLeast(other: MutatorRequest) = priority >= other.priority

        fun cancel() = job.cancel(MutatorInterruptedException())
    }

    /**
     * The loop retries when another caller swaps in first. The displaced mutator is cancelled only
     * after this request is installed.
     */
    private fun tryMutate(newRequest: MutatorRequest) {
        while (true) {
            val current = currentMutator.get()
            if (current == null || newRequest.hasPriorityAtLeast(current)) {
                if (currentMutator.compareAndSet(current, newRequest)) {
                    current?.cancel()
                    break
                }
            } else {
                // Fails as a cancellation, so the lower-priority caller's scope ends without an
                // ordinary error.
                throw CancellationException("Current mutation had a higher priority")
            }
        }
    }

    /**
     * Cancels the currently-active mutator and mutates the state inside a critical section
     * where no other mutator can simultaneously mutate the state. If multiple mutators call into
     * this function in a short period of time, only one will enter, with no defined order of entry.
     */
    suspend fun <R> mutate(
        mutatePriority: MutatePriority = MutatePriority.Default,
        block: suspend () -> R
    ): R {
        return coroutineScope {
            val mutator = MutatorRequest(mutatePriority, coroutineContext[Job]!!)
            tryMutate(mutator)

            // A cancelled mutator may still be inside its block. The lock makes this one wait
            // until it exits.
            mutex.withLock {
                try {
                    block()
                } finally {
                    // Clears only if still current, so a newer mutator that replaced this one
                    // stays registered.
                    currentMutator.compareAndSet(mutator, null)
                }
            }
        }
    }
}

package unnamed

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {

    /**
     * A synchronous result created by [ActivityResultContract.createSynchronousResult].
     *
     * @see [ActivityResultContract.createSynchronousResult]
     */
    public class SynchronousResult<T>(public val value: T)

    public abstract fun createIntent(context: Context, input: I): Intent

    public open fun createSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? {
        // Null means no synchronous result exists, so callers must go through createIntent and
        // parseResult.
        return null
    }

    public abstract fun parseResult(resultCode: Int, intent: Intent?): O
}

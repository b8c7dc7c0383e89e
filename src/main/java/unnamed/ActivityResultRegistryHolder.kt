/*
 * Contract for any type that supplies an ActivityResultRegistry to callers.
 */
package unnamed

import androidx.activity.result.ActivityResultRegistry

interface ActivityResultRegistryHolder {
    val activityResultRegistry: ActivityResultRegistry
}

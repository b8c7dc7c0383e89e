/*
 * Implements b25: a does nothing, b returns the interactions value built by uk2.o(), and c answers
 * true for any argument.
 */
package unnamed

class InteractionRecorder : b25 {
    val interactions: pk2<vg3> = uk2.o()

    override suspend fun a(interaction: vg3) {
        // Interactions are not emitted
    }

    override fun b(): pk2<vg3> {
        return interactions
    }

    override fun c(interaction: vg3): Boolean {
        return true
    }
}

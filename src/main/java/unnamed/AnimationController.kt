/*
 * Drives an animation either by jumping to a state with snapTo or by playing it with animate; any
 * argument left out falls back to the controller's current values.
 */
package unnamed

interface AnimationController : AnimationProgressState {

    /**
     * resetLastFrameNanos defaults to true only when the requested progress differs from the
     * current one, so snapTo(progress = 0.5f) from 0.2 resets it while a bare snapTo() does not.
     */
    suspend fun snapTo(
        composition: AnimationComposition? = this@AnimationController.composition,
        progress: Float = this@AnimationController.progress,
        iteration: Int = this@AnimationController.position,
        resetLastFrameNanos: Boolean = progress != this@AnimationController.progress
    )

    suspend fun animate(
        composition: AnimationComposition,
        iteration: Int = this@AnimationController.position,
        iterations: Int = this@AnimationController.state,
        speed: Float = this@AnimationController.speed,
        clipSpec: ProgressRange = this@AnimationController.duration,
        initialProgress: Float = AnimationMath.defaultProgress(
            composition,
            clipSpec,
            speed
        ),
        continueFromPreviousAnimate: Boolean = false,
        cancellationBehavior: CancellationBehavior = CancellationBehavior.Immediately
    )
}

package unnamed

/**
 * Describes the range of a composition's progress to play.
 */
sealed class ProgressRange {

	/** The progress that the animation starts at. */
	abstract fun getStartFraction(composition: AnimationComposition): Float

	/** The progress that the animation stops at. */
	abstract fun getEndFraction(composition: AnimationComposition): Float

	/**
	 * The range that the composition should play, specified as the frames from
	 * the composition that should be played.
	 */
	data class Frame(
		val min: Int? = null,
		val max: Int? = null,
		val maxInclusive: Boolean = true
	) : ProgressRange() {

		/**
		 * The last frame to play: [max] itself, or one less when [max] is exclusive.
		 */
		private val lastFrame: Int? =
			max?.let { if (maxInclusive) it else it - 1 }

		/**
		 * A null min starts at 0. The result is clamped to 0..1, so a frame past the end gives 1.
		 */
		override fun getStartFraction(composition: AnimationComposition): Float =
			min?.let { (it / composition.durationFrames()).coerceIn(0f, 1f) } ?: 0f

		/**
		 * Uses lastFrame, so an exclusive max of 30 ends at frame 29. A null max plays to the end.
		 */
		override fun getEndFraction(composition: AnimationComposition): Float =
			lastFrame?.let { (it / composition.durationFrames()).coerceIn(0f, 1f) } ?: 1f
	}

}

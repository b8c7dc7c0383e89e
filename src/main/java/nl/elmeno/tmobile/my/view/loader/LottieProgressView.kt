package nl.elmeno.tmobile.my.view.loader

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import unnamed.AttributeIdTable
import unnamed.DeviceProfile

/** Lottie loader that plays a start phase, a loop phase and a success or failure phase */
class LottieProgressView : LottieAnimationView {

    /**
     * The phases cover frames 0 to 263 with no gaps; each startFrame is the previous endFrame + 1.
     */
    enum class Phase( /** The frame to start the phase at */
        val startFrame: Int, /** The final frame of the phase */
        val endFrame: Int
    ) {
        START(0, 79), LOOP(80, 104), SUCCESS(105, 174), FAILURE(175, 263);
    }

    companion object {
        /** Default animation resource file **/
        private const val animationRes = "animations/loader.json"
    }

    /** Flag indicating whether the animation has started */
    private var running = false

    /** Listens to the animation to play the right cycles */
    private val frameListener: PhaseUpdateListener

    /**
     * frameListener must exist before readAttributes, because that method and start() both use it.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        frameListener = PhaseUpdateListener()
        readAttributes(context, attrs)
    }

    /** Returns the given animation file, or the default loader animation when none is given */
    fun resolveAnimationFile(animationFile: String?): String? {
        @Suppress("NAME_SHADOWING")
        var animationFile = animationFile
        if (TextUtils.isEmpty(animationFile) && DeviceProfile.isLowEndDevice(context)) {
            animationFile = animationRes
        }
        // Never returns null or empty. A non-empty name comes back unchanged; anything else
        // becomes animationRes.
        if (!TextUtils.isEmpty(animationFile)) {
            return animationFile
        }
        animationFile = animationRes
        return animationFile
    }

    /**
     * Reads the attributes provided in the layout file
     * @param context the context
     * @param attrs the [AttributeSet] containing the attributes
     */
    fun readAttributes(context: Context?, attrs: AttributeSet?) {
        // If either argument is null, no animation is set and frameListener is never added.
        if (context != null && attrs != null) {
            // Read the `animationFile` attribute to determine the .json file from which to read the Lottie animation
            val attr = context.obtainStyledAttributes(
                attrs,
                AttributeIdTable.LottieProgressView,
                0,
                0
            )
            setAnimation(resolveAnimationFile(attr.getString(AttributeIdTable.LottieProgressView_animationFile)))
            addAnimatorUpdateListener(frameListener)
            // autoStart defaults to false.
            if (attr.getBoolean(
                    AttributeIdTable.LottieProgressView_autoStart,
                    false
                )
            ) {
                start()
            }
            attr.recycle()
        }
    }

    /** Starts the animation  */
    fun start() {
        // The guard keeps a second start() from restarting a run. reset() clears any result left
        // pending from an earlier run.
        if (!running) {
            running = true
            repeatCount = ValueAnimator.INFINITE

            // Set the animation to the very start
            setMinAndMaxFrame(Phase.START.startFrame, Phase.START.endFrame)
            frameListener.reset()
            playAnimation()
        }
    }

    fun playResult(success: Boolean) {
        val phase = if (success) Phase.SUCCESS else Phase.FAILURE
        // Plays only the last two frames of the phase, for example 173–174 for SUCCESS, so an idle
        // loader jumps straight to the final pose.
        setMinAndMaxFrame(phase.endFrame - 1, phase.endFrame)
        repeatCount = 1
        playAnimation()
    }

    inner class PhaseUpdateListener : ValueAnimator.AnimatorUpdateListener {
        private var firstLoop = true
        private var successPending = false
        private var failurePending = false

        /**
         * Updates the success pending flag
         * @param successPending whether the success animation is pending
         */
        fun setSuccessPending(successPending: Boolean) {
            this.successPending = successPending
        }

        /**
         * Updates the failure pending flag
         * @param failurePending whether the failure animation is pending
         */
        fun setFailurePending(failurePending: Boolean) {
            this.failurePending = failurePending
        }

        /** Resets the flags */
        fun reset() {
            firstLoop = true
            successPending = false
            failurePending = false
        }

        /**
         * START runs once (0–79), then LOOP (80–104) repeats. A pending result is only checked at
         * frame 104, so a result requested during START waits for one full loop. If both flags are
         * set, success wins, because frame is already 105 when the failure check runs.
         */
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {

            // Move from the START to the LOOP phase after performing one loop of the START phase
            if (firstLoop && frame == Phase.START.endFrame) {
                setMinAndMaxFrame(Phase.LOOP.startFrame, Phase.LOOP.endFrame)
                firstLoop = false
            }

            // Transition out of loop for successes
            if (successPending && frame == Phase.LOOP.endFrame) {
                setMinAndMaxFrame(Phase.SUCCESS.startFrame, Phase.SUCCESS.endFrame)
                frame = Phase.SUCCESS.startFrame
            }

            // Transition out of loop for failures
            if (failurePending && frame == Phase.LOOP.endFrame) {
                setMinAndMaxFrame(Phase.FAILURE.startFrame, Phase.FAILURE.endFrame)
                frame = Phase.FAILURE.startFrame
            }

            // Stop the animation on the end of the success/failure phase
            if (frame == Phase.SUCCESS.endFrame || frame == Phase.FAILURE.endFrame) {
                // Zero repeats let the animator finish its current cycle and then stop on the
                // result's last frame.
                repeatCount = 0
            }
        }
    }

    /** Stops the animation  */
    fun stop() {
        if (running) {
            cancelAnimation()
            running = false
        }
    }

    /** Stop the animation by playing the failure animation  */
    fun fail() {
        // The animation keeps looping until frame 104. Clearing running lets a later start() reset
        // the flags, and turns a stop() into a no-op.
        if (running) {
            frameListener.setFailurePending(true)
            running = false
        } else {
            playResult(false)
        }
    }

    /** Stop the animation by playing the success animation  */
    fun succeed() {
        if (running) {
            frameListener.setSuccessPending(true)
            running = false
        } else {
            playResult(true)
        }
    }

    override fun setVisibility(visibility: Int) {
        // The early return keeps repeated calls with the same value from re-running start() or
        // stop(). Both INVISIBLE and GONE stop the loader.
        if (visibility == getVisibility()) {
            return
        } else {
            super.setVisibility(visibility)
            if (visibility == View.VISIBLE) {
                start()
            } else {
                stop()
            }
        }
    }


}

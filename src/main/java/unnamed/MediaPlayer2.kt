/*
 * Player queries for playing status, timing, settings and progress, on top of a mutable Float
 * state.
 */
package unnamed

interface MediaPlayer2 : MutableStateRef<Float> {
    fun isPlaying(): Boolean

    fun getDuration(): Int

    fun getSpeed(): Float

    fun getPosition(): Int

    fun getSettings(): PlayerSettings?

    fun getState(): PlayerState

    fun getProgress(): Float
}

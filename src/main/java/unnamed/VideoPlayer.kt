/*
 * Composable that hosts an Android VideoView, plays the url held in videoUrl, keeps the view
 * invisible until the first frame renders, and then reports that playback has started. The view is
 * built through the remembered factory. The update block reloads from videoUrl.value on
 * recomposition, so changing that state switches the video.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.widget.VideoView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun VideoPlayer(modifier: Modifier = Modifier, looping: Boolean = false, videoUrl: MutableState<String> = remember { mutableStateOf("") }, onVideoPlayBackStart: () -> Unit) {

    val factory = remember(looping, onVideoPlayBackStart, videoUrl) {
        { context: Context ->
            VideoView(context).apply {
                try {
                    // From Android O the view is told not to request audio focus, while older
                    // versions request full focus on the music stream instead; any failure is only
                    // logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
                    } else {
                        context.getSystemService(Context.AUDIO_SERVICE).let { it as AudioManager }.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    }
                } catch (e: Exception) {
                    AppLogger.logError("VPlayer", "", e)
                }
                // Hidden until the first video frame is rendered
                alpha = 0f
                setOnPreparedListener { mp ->
                    mp.isLooping = looping

                    // Only the rendering-start event reveals the view and calls the callback,
                    // returning true to mark the event handled; every other event returns false.
                    mp.setOnInfoListener { _, what, _ ->
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            alpha = 1f
                            onVideoPlayBackStart.invoke()
                            true
                        } else {
                            false
                        }
                    }
                }
                loadVideo(videoUrl.value)
            }
        }
    }
    AndroidView(
        modifier = modifier,
        factory = factory,
        update = { videoView -> videoView.loadVideo(videoUrl.value) }
    )
}

@SuppressLint("UseKtx")
private fun VideoView.loadVideo(videoUrl: String) {
    // An empty url, which is the default state, loads and starts nothing.
    if (videoUrl.isNotEmpty()) {
        setVideoURI(Uri.parse(videoUrl))
        start()
    }
}

/*
 * View feedback helpers. vibrate fires a 200 ms vibration using the API for the running SDK level,
 * and shake plays the shake animation on the view.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.view.animation.AnimationUtils

fun View.vibrate() {
    // From API 31 the vibrator comes from VibratorManager; earlier levels use VIBRATOR_SERVICE
    // directly.
    val vibrator = if (Build.VERSION.SDK_INT >= 31) {
        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    } else {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    // VibrationEffect needs API 26; older levels use the duration-only call.
    if (Build.VERSION.SDK_INT >= 26) {
        vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(200L)
    }
}

fun View.shake() {
    startAnimation(
        AnimationUtils.loadAnimation(
            context,
            R.anim.shake
        )
    )
}

/*
 * Translates the app's BlendModeValues into Android's own blend types: toBlendMode gives a
 * BlendMode (API 29 and up), and toPorterDuffMode gives a PorterDuff.Mode for any API level. Both
 * are when-expressions with no subject, so each branch is an equality test and the else branch is
 * required for the expression to have a value. toBlendMode maps every listed value one-to-one.
 * toPorterDuffMode can express only a subset and returns SRC_OVER for the rest.
 */
package unnamed

import android.graphics.BlendMode
import android.graphics.PorterDuff
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Only callable on Android Q (API 29) or later, because android.graphics.BlendMode exists only
 * from that level; on older devices use toPorterDuffMode. Any value not matched below falls to
 * SRC_OVER.
 */
@RequiresApi(Build.VERSION_CODES.Q)
internal fun toBlendMode(blendMode: BlendModeValues) = when {
  blendMode == BlendModeValues.CLEAR -> BlendMode.CLEAR
  blendMode == BlendModeValues.SRC -> BlendMode.SRC
  blendMode == BlendModeValues.DST -> BlendMode.DST
  blendMode == BlendModeValues.SRC_OVER -> BlendMode.SRC_OVER
  blendMode == BlendModeValues.DST_OVER -> BlendMode.DST_OVER
  blendMode == BlendModeValues.SRC_IN -> BlendMode.SRC_IN
  blendMode == BlendModeValues.DST_IN -> BlendMode.DST_IN
  blendMode == BlendModeValues.SRC_OUT -> BlendMode.SRC_OUT
  blendMode == BlendModeValues.DST_OUT -> BlendMode.DST_OUT
  blendMode == BlendModeValues.SRC_ATOP -> BlendMode.SRC_ATOP
  blendMode == BlendModeValues.DST_ATOP -> BlendMode.DST_ATOP
  blendMode == BlendModeValues.XOR -> BlendMode.XOR
  blendMode == BlendModeValues.PLUS -> BlendMode.PLUS
  blendMode == BlendModeValues.MODULATE -> BlendMode.MODULATE
  blendMode == BlendModeValues.SCREEN -> BlendMode.SCREEN
  blendMode == BlendModeValues.OVERLAY -> BlendMode.OVERLAY
  blendMode == BlendModeValues.DARKEN -> BlendMode.DARKEN
  blendMode == BlendModeValues.LIGHTEN -> BlendMode.LIGHTEN
  blendMode == BlendModeValues.COLOR_DODGE -> BlendMode.COLOR_DODGE
  blendMode == BlendModeValues.COLOR_BURN -> BlendMode.COLOR_BURN
  blendMode == BlendModeValues.HARD_LIGHT -> BlendMode.HARD_LIGHT
  blendMode == BlendModeValues.SOFT_LIGHT -> BlendMode.SOFT_LIGHT
  blendMode == BlendModeValues.DIFFERENCE -> BlendMode.DIFFERENCE
  blendMode == BlendModeValues.EXCLUSION -> BlendMode.EXCLUSION
  blendMode == BlendModeValues.MULTIPLY -> BlendMode.MULTIPLY
  blendMode == BlendModeValues.HUE -> BlendMode.HUE
  blendMode == BlendModeValues.SATURATION -> BlendMode.SATURATION
  blendMode == BlendModeValues.COLOR -> BlendMode.COLOR
  blendMode == BlendModeValues.LUMINOSITY -> BlendMode.LUMINOSITY
  else -> BlendMode.SRC_OVER // Should never happen
}

/**
 * Has no API level limit. COLOR_DODGE, COLOR_BURN, HARD_LIGHT, SOFT_LIGHT, DIFFERENCE, EXCLUSION,
 * MULTIPLY, HUE, SATURATION, COLOR and LUMINOSITY are not listed, so all of them reach the else
 * branch and draw as SRC_OVER.
 */
internal fun toPorterDuffMode(blendMode: BlendModeValues) = when {
  blendMode == BlendModeValues.CLEAR -> PorterDuff.Mode.CLEAR
  blendMode == BlendModeValues.SRC -> PorterDuff.Mode.SRC
  blendMode == BlendModeValues.DST -> PorterDuff.Mode.DST
  blendMode == BlendModeValues.SRC_OVER -> PorterDuff.Mode.SRC_OVER
  blendMode == BlendModeValues.DST_OVER -> PorterDuff.Mode.DST_OVER
  blendMode == BlendModeValues.SRC_IN -> PorterDuff.Mode.SRC_IN
  blendMode == BlendModeValues.DST_IN -> PorterDuff.Mode.DST_IN
  blendMode == BlendModeValues.SRC_OUT -> PorterDuff.Mode.SRC_OUT
  blendMode == BlendModeValues.DST_OUT -> PorterDuff.Mode.DST_OUT
  blendMode == BlendModeValues.SRC_ATOP -> PorterDuff.Mode.SRC_ATOP
  blendMode == BlendModeValues.DST_ATOP -> PorterDuff.Mode.DST_ATOP
  blendMode == BlendModeValues.XOR -> PorterDuff.Mode.XOR
  // PorterDuff names this additive mode ADD, not PLUS.
  blendMode == BlendModeValues.PLUS -> PorterDuff.Mode.ADD
  blendMode == BlendModeValues.SCREEN -> PorterDuff.Mode.SCREEN
  blendMode == BlendModeValues.OVERLAY -> PorterDuff.Mode.OVERLAY
  blendMode == BlendModeValues.DARKEN -> PorterDuff.Mode.DARKEN
  blendMode == BlendModeValues.LIGHTEN -> PorterDuff.Mode.LIGHTEN
  // MODULATE is sent to PorterDuff MULTIPLY, while BlendModeValues.MULTIPLY itself has no branch
  // here and becomes SRC_OVER.
  blendMode == BlendModeValues.MODULATE -> PorterDuff.Mode.MULTIPLY
  else -> PorterDuff.Mode.SRC_OVER // Modes without a PorterDuff counterpart
}

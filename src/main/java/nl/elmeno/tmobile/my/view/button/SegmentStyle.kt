/*
 * Supplies the corner radii and base background for segmented controls; createStyle always returns
 * a DefaultSegmentStyle, whose triple SegmentedControl reads as single, first and last radii.
 */
package nl.elmeno.tmobile.my.view.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import unnamed.DefaultSegmentStyle
import kotlin.Triple

interface SegmentStyle {
    fun getCornerRadii(): Triple<IntArray, IntArray, IntArray>

    fun createBackground(context: Context, colors: ColorStateList): Drawable

    companion object {
        fun createStyle(): SegmentStyle = DefaultSegmentStyle()
    }
}

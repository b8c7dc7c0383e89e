/*
 * A horizontal radio group styled as segments: it accepts only RadioButton children, gives them
 * equal widths and assigns each a tinted background whose corners depend on its position. The
 * constructor reads the text appearances and tint from attributes and prebuilds single, first and
 * last backgrounds from the style's dp radii. After every addView, setChildAttributes reassigns
 * backgrounds to all children, so earlier segments update as the group grows. It then passes the
 * text appearances to RadioButtonWithTextAppearance children.
 */
package nl.elmeno.tmobile.my.view.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import unnamed.AttributeIdTable
import unnamed.Dimension

class SegmentedControl(
    context: Context,
    attrs: AttributeSet?
) : RadioGroup(context, attrs) {
    private var normalTextAppearance = 0
    private var checkedTextAppearance = 0

    private lateinit var tintColors: ColorStateList

    private lateinit var singleBackground: Drawable
    private lateinit var firstBackground: Drawable
    private lateinit var lastBackground: Drawable

    init {
        orientation = HORIZONTAL

        val typedArray = context.obtainStyledAttributes(attrs, AttributeIdTable.SegmentedControl)
        normalTextAppearance = typedArray.getResourceId(AttributeIdTable.SegmentedControl_normalTextAppearance, 0)
        checkedTextAppearance = typedArray.getResourceId(AttributeIdTable.SegmentedControl_checkedTextAppearance, 0)
        tintColors = typedArray.getColorStateList(AttributeIdTable.SegmentedControl_tintColor) ?: ColorStateList.valueOf(Color.WHITE)
        typedArray.recycle()

        // These three are built once and reassigned as children change position; middle children
        // get fresh cornerless drawables on every pass.
        singleBackground = createBackground(context, tintColors, singleCornerRadii)
        firstBackground = createBackground(context, tintColors, firstCornerRadii)
        lastBackground = createBackground(context, tintColors, lastCornerRadii)

        background = SegmentStyle.createStyle().createBackground(context, tintColors)
    }

    private fun setChildAttributes(child: View) {
        val radio = if (child is RadioButton) {
            child
        } else {
            return
        }

        // Removing the button drawable hides the radio circle, so only the background marks the
        // segment.
        radio.buttonDrawable = null

        // Example with three children: index 0 gets firstBackground, index 1 a new cornerless
        // drawable and index 2 lastBackground; adding a fourth turns index 2 into a middle
        // segment.
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            val background = when {
                i == 0 && childCount == 1 -> singleBackground
                i == 0 -> firstBackground
                i == childCount - 1 -> lastBackground
                else -> createBackground(childAt.context, tintColors)
            }
            childAt.background = background
        }

        if (radio is RadioButtonWithTextAppearance) {
            // A value of 0 means the attribute was unset, so the child keeps its own appearance.
            if (checkedTextAppearance != 0) {
                radio.setCheckedTextAppearance(checkedTextAppearance)
            }
            if (normalTextAppearance != 0) {
                radio.setNormalTextAppearance(normalTextAppearance)
            }
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // Children that are not RadioButtons are dropped without being added.
        if (child !is RadioButton) {
            return
        }
        (params as? LinearLayout.LayoutParams)?.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = 0
            weight = 1F
            setMarginStart(1)
            setMarginEnd(1)
        }
        child.gravity = Gravity.CENTER
        super.addView(child, index, params)
        setChildAttributes(child)
    }

    companion object {
        /**
         * The radii are read once from the style and shared by every instance.
         */
        val style = SegmentStyle.createStyle()
        val cornerRadiiDp = style.getCornerRadii()
        val singleCornerRadii = cornerRadiiDp.first
        val firstCornerRadii = cornerRadiiDp.second
        val lastCornerRadii = cornerRadiiDp.third

        fun createBackground(context: Context, colorStateList: ColorStateList, radiiInDp: IntArray? = null): Drawable {
            val gradientDrawable = GradientDrawable()
            radiiInDp?.let {
                // Each dp value becomes pixels for the given context; GradientDrawable takes eight
                // values, an x and y radius per corner, in top-left, top-right, bottom-right,
                // bottom-left order.
                gradientDrawable.cornerRadii = it.map { dim ->
                    Dimension.DimensionDp.dpToPx(context, dim).toFloat()
                }.toFloatArray()
            }

            gradientDrawable.color = colorStateList

            return gradientDrawable
        }
    }
}

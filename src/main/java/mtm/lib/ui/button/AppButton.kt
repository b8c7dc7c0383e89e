/*
 * Custom button that inflates a title, an icon and a Lottie loader into a frame, styles itself
 * from XML attributes, and moves between idle, loading and reveal states. Each state change
 * updates the state field and rebuilds the drawable state, so the background can react to the
 * custom loading and reveal states. It also shows one child and hides the other two. Clicks pass
 * through only while the button is idle. The three state methods return early when the state is
 * already current, so a repeated call does nothing.
 */
package mtm.lib.ui.button

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import mtm.lib.ui.button.ButtonController.ButtonState
import unnamed.ButtonColors
import unnamed.ButtonSize
import unnamed.ButtonVariant
import unnamed.UiAttrs
import unnamed.UiBools
import unnamed.UiColors
import unnamed.UiDimens
import unnamed.UiIds
import unnamed.UiIntegers
import unnamed.UiLayoutIds
import unnamed.UiStyleables

class AppButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ButtonController {

    /**
     * Inflation happens in this initializer, so it must stay above the two findViewById lookups
     * below, which run in declaration order.
     */
    private val titleView: TextView = LayoutInflater.from(context).inflate(UiLayoutIds.app_button, this, true).findViewById<TextView>(UiIds.button_title)
    private val animationView: LottieAnimationView = findViewById(UiIds.lottieView)
    private val iconView: ImageView = findViewById(UiIds.imgView)

    private var state = ButtonState.IDLE

    private val colors: ButtonColors
    private val variant: ButtonVariant
    private val size: ButtonSize
    private var fullWidth: Boolean
    private val cornerRadius: Int
    var listener: ButtonController.ButtonListener?
        get() = null
        set(value) {}

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, UiStyleables.AppButton, defStyleAttr, 0)

        // The variant and size attributes hold enum ordinals, so a value outside the enum's range
        // throws when values() is indexed.
        variant = ButtonVariant.values()[ta.getInt(UiStyleables.AppButton_variant, ButtonVariant.Primary.ordinal)]
        size = ButtonSize.values()[ta.getInt(UiStyleables.AppButton_size, ButtonSize.Medium.ordinal)]
        val colorBg: Int = ta.getColor(UiStyleables.AppButton_colorBg, ContextCompat.getColor(context, UiColors.button_bg))
        val colorBorder: Int = ta.getColor(UiStyleables.AppButton_colorBorder, ContextCompat.getColor(context, UiColors.button_border))
        val colorProgress: Int = ta.getColor(UiStyleables.AppButton_colorProgress, ContextCompat.getColor(context, UiColors.button_progress))
        val colorFilterProgress: Boolean =
            ta.getBoolean(UiStyleables.AppButton_colorFilterProgress, context.resources.getBoolean(UiBools.button_color_filter_progress))
        val colorText: Int = ta.getColor(UiStyleables.AppButton_colorText, ContextCompat.getColor(context, UiColors.button_text))
        val disableColor: Int = ta.getColor(UiStyleables.AppButton_disableColor, ContextCompat.getColor(context, UiColors.button_disabled))
        val icon = ta.getDrawable(UiStyleables.AppButton_icon)
        val text = ta.getText(UiStyleables.AppButton_text)
        fullWidth = ta.getBoolean(UiStyleables.AppButton_fullWidth, false)
        cornerRadius =
            ta.getInteger(UiStyleables.AppButton_cornerRadius, context.resources.getInteger(UiIntegers.button_corner_radius))
        ta.recycle()

        colors = ButtonColors(colorBorder, colorBg, colorProgress, colorText, disableColor, colorFilterProgress = colorFilterProgress)

        // Background, elevation, text color and text appearance all derive from the variant and
        // size read above, so those reads must come first.
        background = variant.createBackground(context, size, colors, cornerRadius, fullWidth)
        elevation = variant.elevation()
        setText(text)
        TextViewCompat.setTextAppearance(titleView, size.textAppearance())
        titleView.setTextColor(variant.textColor(context, colors))

        if (icon != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            titleView.compoundDrawablePadding =
                titleView.resources.getDimension(UiDimens.button_icon_padding).toInt()
        }
    }

    fun setText(i: Int) {
        titleView.setText(i)
    }

    /**
     * Null or empty text leaves the title as inflated, so a button with no text attribute keeps
     * the layout's text.
     */
    fun setText(s: CharSequence?) {
        s?.let {
            if (s.isNotEmpty()) titleView.text = s
        }
    }

    /**
     * Ignores the frame info and returns the same SRC_ATOP filter on every frame, which repaints
     * each pixel of the animation in the loader color while keeping its alpha.
     */
    private fun tintFilter(button: AppButton, value: LottieFrameInfo<ColorFilter>): ColorFilter {
        return PorterDuffColorFilter(
            ContextCompat.getColor(button.context, UiColors.button_loader),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    override fun reveal() {
        if (state == ButtonState.REVEAL) return
        state = ButtonState.REVEAL
        refreshDrawableState()
        setChildVisibility(iconView, false)
        listener
        animationView.clearAnimation()
    }

    override fun showLoading(progressAnim: String?) {
        if (state == ButtonState.LOADING) return
        state = ButtonState.LOADING
        refreshDrawableState()
        // A custom animation makes the hidden title and icon INVISIBLE, so the button keeps its
        // size, while the default loader lets them collapse to GONE. A null argument falls back to
        // the bundled loader asset.
        setChildVisibility(animationView, !progressAnim.isNullOrEmpty())
        animationView.setAnimation(progressAnim ?: "animations/progress/button_loader.json")
        animationView.setRepeatCount(LottieDrawable.INFINITE)
        // The ** key path matches every layer, so the tint covers the whole animation.
        animationView.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER
        ) { frameInfo: LottieFrameInfo<ColorFilter> -> tintFilter(this, frameInfo) }
        animationView.setColorFilter(ContextCompat.getColor(context, UiColors.button_loader))
        animationView.playAnimation()
    }

    override fun reset() {
        if (state == ButtonState.IDLE) return
        state = ButtonState.IDLE
        refreshDrawableState()
        setChildVisibility(titleView, false)
    }

    /**
     * Outside the idle state, both click entry points swallow the click and report false.
     */
    override fun callOnClick(): Boolean {
        return if (state == ButtonState.IDLE) super.callOnClick() else false
    }

    override fun performClick(): Boolean {
        return if (state == ButtonState.IDLE) super.performClick() else false
    }

    /**
     * Shows only positiveChild; the other two become INVISIBLE when showSpace is true and GONE
     * otherwise. For example, (iconView, false) leaves the title and loader GONE.
     */
    fun setChildVisibility(positiveChild: View, showSpace: Boolean) {
        for (child in listOf(titleView, iconView, animationView)) {
            child.visibility = if (child == positiveChild) View.VISIBLE else if (showSpace) View.INVISIBLE else View.GONE
        }
    }

    /**
     * Adds at most one custom state, loading or reveal; idle adds none. The extra slots are
     * reserved in the super call because mergeDrawableStates writes into the free tail of the
     * array.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val states = listOfNotNull(
            if (state == ButtonState.LOADING) {
                UiAttrs.state_loading
            } else if (state == ButtonState.REVEAL) {
                UiAttrs.state_reveal
            } else null
        ).toIntArray()

        val drawableState = super.onCreateDrawableState(extraSpace + states.size)
        return View.mergeDrawableStates(drawableState, states)
    }

    val isLoading get() = state == ButtonState.LOADING
}

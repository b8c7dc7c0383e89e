/*
 * Wraps another BindingItem so that it renders as one panel of a grouped card. Binding, clicks and
 * identity go to the wrapped item, while bindItem first styles the root view with padding, minimum
 * height, margins, optional dimensions and a generated background. ListPosition builds that
 * background as a GradientDrawable shaped for its place in the group, optionally outlined or given
 * a bottom separator, and wrapped in a ripple when clickable. createPanelItems wraps a list and
 * gives each row its ListPosition by index, so consecutive rows draw as one rounded block. A
 * panelIndicator other than NONE then decorates the drawable and supplies the final background.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import androidx.databinding.ViewDataBinding
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * cornerRadius, separatorHorizontalMargin, totalSpacing and extraPadding are in dp, since each
 * goes through dpToPx before use. Data class equality compares every field, while isSameItem and
 * isContentSame below compare only a few.
 */
data class PanelViewModel<VM : BindingItem<VM, D>, D : ViewDataBinding>(
    val src: BindingItem<VM, D>,
    val listPosition: ListPosition = ListPosition.Center,
    val clickable: Boolean = false,
    val padding: Spacing = Spacing.defaults(),
    val colorScheme: PanelColorScheme = PanelColorScheme.defaults(),
    val cornerRadius: Int = 4,
    val panelIndicator: DecorationPlacement = DecorationPlacement.NONE,
    val outline: Boolean = false,
    val showSeparator: Boolean = true,
    val separatorHorizontalMargin: Int = 0,
    val margins: Spacing = Spacing(0, 0, 0, 0),
    val noBottomLeftRadius: Boolean = false,
    /** Insets the panel from the screen's sides by the usual spacing, on top of [margins]. */
    val hasExternalPadding: Boolean = false,
    /** Margins around the panel; when given they stand in place of [margins]. */
    val decoration: PanelMargins? = null,
    /** The least height of the panel, in dp; 0 leaves the height to the content. */
    val totalSpacing: Int = 0,
    /** Padding in dp added on every side of [padding]. */
    val extraPadding: Int = 0,
    /** The panel's height and start and end margins as dimension resources; null keeps the layout's own. */
    val layoutParams: PanelDimensions? = null,
) : BindingItem<VM, D>() {

    /**
     * Read once when the wrapper is built, so the wrapper creates its view holders through the
     * wrapped item's own factory, bound to the same layout type D.
     */
    private val sourceHolder = src.viewHolderFactory

    /** The wrapped item, under the name the screens read it by. */
    val source: BindingItem<VM, D> get() = src

    companion object {
        /**
         * Returns one wrapper per item, in the input order, and an empty list gives an empty list.
         * Padding and colors are chosen per position by the two factories. Fields not passed here,
         * such as outline, margins or panelIndicator, keep their defaults. For three items from
         * startIndex 0, the positions are Top, Center and Bottom.
         */
        fun <VM : BindingItem<VM, D>, D : ViewDataBinding> createPanelItems(
            items: List<BindingItem<VM, D>>,
            clickable: Boolean,
            paddingFactory: (position: ListPosition) -> Spacing = { Spacing(24, 24, 16, 16) },
            colorSchemeFactory: (position: ListPosition) -> PanelColorScheme = { PanelColorScheme.defaults() },
            startIndex: Int = 0,
            cornerRadius: Int = 4,
            separatorHorizontalMargin: Int = 0,
            showSeparator: Boolean = true,
        ): List<BindingItem<VM, D>> {
            // lastIndex is shifted by startIndex as well, so a list that continues an earlier
            // group never starts with Top. With startIndex 2 and one item, index 2 equals
            // lastIndex 2 and maps to Bottom, not Only.
            val lastIndex = items.lastIndex + startIndex

            return items.mapIndexed { index, item ->
                val listPosition = getPosition(index + startIndex, lastIndex)

                PanelViewModel(
                    src = item,
                    listPosition = listPosition,
                    padding = paddingFactory.invoke(listPosition),
                    colorScheme = colorSchemeFactory.invoke(listPosition),
                    clickable = clickable,
                    cornerRadius = cornerRadius,
                    showSeparator = showSeparator,
                    separatorHorizontalMargin = separatorHorizontalMargin,
                )
            }
        }

        /**
         * lastIndex is tested before index, so any one-row group is Only whatever the index. A row
         * that is neither first nor last is Center.
         */
        fun getPosition(index: Int, lastIndex: Int): ListPosition {
            return when {
                lastIndex == 0 -> ListPosition.Only
                index == 0 -> ListPosition.Top
                index == lastIndex -> ListPosition.Bottom
                else -> ListPosition.Center
            }
        }

        /**
         * Works like getPosition, except that the first row of a multi-row group is Center, so it
         * gets square top corners. A one-row group is still Only.
         */
        fun getPositionNoTop(index: Int, lastIndex: Int): ListPosition {
            return when {
                lastIndex == 0 -> ListPosition.Only
                index == 0 -> ListPosition.Center
                index == lastIndex -> ListPosition.Bottom
                else -> ListPosition.Center
            }
        }
    }


    /**
     * Each constant draws the background for one place in a group. The corner, stroke, ripple and
     * separator helpers below are enum members that all four constants share.
     */
    enum class ListPosition {
        Top {
            // Top rounds only its top corners. Under showSeparator, outline chooses a stroke whose
            // bottom edge is pushed half a stroke outward; otherwise a 1 dp separator bar is laid
            // along the bottom.
            override fun drawBackground(context: Context, properties: DecorationProperties): Drawable {
                var drawable: Drawable = GradientDrawable()
                    .apply {
                        setColor(ColorStateList.valueOf(ContextCompat.getColor(context, properties.colorScheme.backgroundColorRes)))
                        cornerRadii = topCornerRadii(properties.cornerRadius.dpToPx(context))
                    }

                if (properties.showSeparator) {
                    drawable = when {
                        properties.outline -> {
                            applyStroke(
                                drawable as GradientDrawable,
                                context,
                                properties.colorScheme,
                                true,
                                false,
                            )
                        }
                        else -> {
                            drawable.addSeparator(
                                context,
                                properties.colorScheme,
                                properties.separatorHorizontalMargin
                            )
                        }
                    }
                }

                return drawable.applyRipple(context, properties.colorScheme, properties.clickable)
            }
        },
        Center {
            override fun drawBackground(context: Context, properties: DecorationProperties): Drawable {

                // Center has no corner radii. Its outline is set here even without showSeparator,
                // and applyStroke below sets the same stroke again, adding only the outward shift
                // on both edges.
                var drawable: Drawable = GradientDrawable()
                    .apply {
                        setColor(ColorStateList.valueOf(ContextCompat.getColor(context, properties.colorScheme.backgroundColorRes)))

                        if (properties.outline) {
                            val strokeWidth = 1.dpToPx(context).roundToInt()

                            setStroke(strokeWidth, ContextCompat.getColor(context, properties.colorScheme.outlineColorRes))
                        }
                    }

                if (properties.showSeparator) {
                    drawable = when {
                        properties.outline -> {
                            applyStroke(
                                drawable as GradientDrawable,
                                context,
                                properties.colorScheme,
                                false,
                                false,
                            )
                        }
                        else -> {
                            drawable.addSeparator(
                                context,
                                properties.colorScheme,
                                properties.separatorHorizontalMargin
                            )
                        }
                    }
                }

                return drawable.applyRipple(context, properties.colorScheme, properties.clickable)
            }
        },
        Bottom {
            // Bottom never draws a separator bar and ignores showSeparator. Its outline always
            // keeps the bottom edge inside and shifts the top edge outward.
            override fun drawBackground(context: Context, properties: DecorationProperties): Drawable {
                var drawable: Drawable = GradientDrawable()
                    .apply {
                        setColor(ColorStateList.valueOf(ContextCompat.getColor(context, properties.colorScheme.backgroundColorRes)))
                        // With a BOTTOM indicator all four corners are square; with any other
                        // placement only the two bottom corners are rounded.
                        val cornerRadii = when (properties.panelIndicator) {
                            DecorationPlacement.BOTTOM -> zeroCornerRadii()
                            else -> bottomCornerRadii(properties.cornerRadius.dpToPx(context))
                        }

                        this.cornerRadii = cornerRadii
                    }

                if (properties.outline) {
                    drawable = applyStroke(
                        drawable as GradientDrawable,
                        context,
                        properties.colorScheme,
                        false,
                        true
                    )
                }

                return drawable.applyRipple(context, properties.colorScheme, properties.clickable)
            }
        },
        Only {
            override fun drawBackground(context: Context, properties: DecorationProperties): Drawable {

                // Only keeps its stroke on the GradientDrawable itself, because both of its edges
                // stay inside the bounds.
                val drawable = GradientDrawable()
                    .apply {
                        setColor(ColorStateList.valueOf(ContextCompat.getColor(context, properties.colorScheme.backgroundColorRes)))

                        val radius = properties.cornerRadius.dpToPx(context)

                        val cornerRadii = when {
                            // noBottomLeftCornerRadius takes priority over the indicator. The last
                            // x/y pair, which is the bottom-left corner, is 0 and the other three
                            // corners stay rounded.
                            properties.noBottomLeftCornerRadius ->  floatArrayOf(
                                radius,
                                radius,
                                radius,
                                radius,
                                radius,
                                radius,
                                0f,
                                0f
                            )
                            else -> cornerRadiiFor(properties.panelIndicator, radius)
                        }

                        this.cornerRadii = cornerRadii
                    }

                if (properties.outline) {
                    // With both flags true, applyStroke only sets the stroke on this same
                    // drawable, so its return value can be left unused.
                    applyStroke(drawable, context, properties.colorScheme, true, true)
                }

                return drawable.applyRipple(context, properties.colorScheme, properties.clickable)
            }
        }
        ;

        abstract fun drawBackground(
            context: Context,
            properties: DecorationProperties,
        ): Drawable

        /**
         * Each array holds eight values, an x and a y radius per corner, in GradientDrawable's
         * order: top-left, top-right, bottom-right, bottom-left.
         */
        fun topCornerRadii(cornerRadius: Float): FloatArray {
            return floatArrayOf(
                cornerRadius, cornerRadius, // top-left
                cornerRadius, cornerRadius, // top-right
                0f, 0f, // bottom-right
                0f, 0f // bottom-left
            )
        }

        fun bottomCornerRadii(cornerRadius: Float): FloatArray {
            return floatArrayOf(
                0f, 0f, // top-left
                0f, 0f, // top-right
                cornerRadius, cornerRadius, // bottom-right
                cornerRadius, cornerRadius // bottom-left
            )
        }

        fun zeroCornerRadii(): FloatArray {
            return floatArrayOf(
                0f, 0f, // top-left
                0f, 0f, // top-right
                0f, 0f, // bottom-right
                0f, 0f // bottom-left
            )
        }

        /**
         * A LEFT indicator squares the two left corners. Any other placement, NONE included,
         * rounds all four.
         */
        fun cornerRadiiFor(
            panelIndicator: DecorationPlacement,
            cornerRadius: Float,
        ): FloatArray {
            return when (panelIndicator) {
                DecorationPlacement.LEFT -> {
                    floatArrayOf(
                        0f, 0f, // top-left
                        cornerRadius, cornerRadius, // top-right
                        cornerRadius, cornerRadius, // bottom-right
                        0f, 0f // bottom-left
                    )
                }
                else -> floatArrayOf(
                    cornerRadius, cornerRadius, // top-left
                    cornerRadius, cornerRadius, // top-right
                    cornerRadius, cornerRadius, // bottom-right
                    cornerRadius, cornerRadius // bottom-left
                )
            }
        }

        /**
         * The wrapper's styling, gathered for drawBackground and for the indicator's decorate
         * call. cornerRadius and separatorHorizontalMargin are given in dp.
         */
        data class DecorationProperties(
            val colorScheme: PanelColorScheme,
            val clickable: Boolean,
            val cornerRadius: Int,
            val panelIndicator: DecorationPlacement,
            val outline: Boolean,
            val showSeparator: Boolean = true,
            val separatorHorizontalMargin: Int = 0,
            val noBottomLeftCornerRadius: Boolean = false,
        ) {
            companion object
        }

        /**
         * When clickable, the drawable serves as both the ripple's content and its mask, so the
         * ripple stays inside the same rounded shape. Otherwise the drawable is returned
         * unchanged.
         */
        fun Drawable.applyRipple(
            context: Context,
            colorScheme: PanelColorScheme,
            clickable: Boolean,
        ): Drawable {
            return when {
                clickable -> {
                    RippleDrawable(
                        ColorStateList.valueOf(ContextCompat.getColor(context, colorScheme.rippleColorRes)),
                        this,
                        this
                    )
                }
                else -> this
            }
        }

        /**
         * Sets a 1 dp stroke in the outline color. A true flag keeps that edge's stroke fully
         * inside the bounds. A false flag wraps the drawable in a LayerDrawable whose inset on
         * that edge is negative, which pushes the edge half a stroke outward.
         */
        fun applyStroke(
            drawable: GradientDrawable,
            context: Context,
            colorScheme: PanelColorScheme,
            connectsToTop: Boolean,
            connectsToBottom: Boolean,
        ): Drawable {

            val strokeWidth = 1.dpToPx(context).roundToInt()

            drawable.setStroke(strokeWidth, ContextCompat.getColor(context, colorScheme.outlineColorRes))

            // When both edges stay inside, no wrapper is needed and the same drawable comes back.
            if (connectsToTop && connectsToBottom) {
                return drawable
            } else {
                return LayerDrawable(arrayOf(drawable))
                    .apply {
                        if (!connectsToTop) {
                            // The rounding is split so that two panels meeting at an edge add up
                            // to one full stroke. For a 3 px stroke, ceil(-1.5) gives -1 at the
                            // top and floor(-1.5) gives -2 at the bottom.
                            setLayerInsetTop(0, ceil(strokeWidth * -0.5).roundToInt())
                        }

                        if (!connectsToBottom) {
                            setLayerInsetBottom(0, floor(strokeWidth * -0.5).roundToInt())
                        }
                    }
            }
        }

        /**
         * Lays a bar in the outline color over this drawable as layer 1, 1 dp high, pinned to the
         * bottom and inset by separatorHorizontalMargin dp on the left and right.
         */
        fun Drawable.addSeparator(
            context: Context,
            colorScheme: PanelColorScheme,
            separatorHorizontalMargin: Int,
        ): LayerDrawable {

            val stroke = GradientDrawable().apply {
                setColor(ColorStateList.valueOf(ContextCompat.getColor(context, colorScheme.outlineColorRes)))
            }

            return LayerDrawable(arrayOf(this, stroke))
                .apply {
                    val borderWidth = 1.dpToPx(context).roundToInt()
                    val margin = separatorHorizontalMargin.dpToPx(context).roundToInt()

                    // Without gravity and height, layer 1 would fill the whole bounds and cover
                    // the background instead of drawing a thin line.
                    setLayerGravity(1, Gravity.BOTTOM)
                    setLayerHeight(1, borderWidth)
                    setLayerInset(1, margin, 0, margin, 0)
                }
        }
    }

    override fun bindClickListener(
        binding: D,
        listener: (Any, ViewDataBinding, position: Int) -> Unit,
        position: Int
    ) {
        // Click handling belongs entirely to the wrapped item; the wrapper adds no listener of its
        // own.
        src.bindClickListener(binding, listener, position)
    }

    /**
     * Styles the root view, then lets src bind last and returns its result. Because src runs
     * afterward, anything it sets on the same root view can replace what the panel applied.
     */
    override fun bindItem(binding: D, position: Int): D {

        val context = binding.root.context

        // extraPadding is added to all four sides of padding. For example, a top of 24 with
        // extraPadding 4 becomes 28.
        binding.root.applyPadding(
            padding.copy(
                top = padding.top + extraPadding,
                bottom = padding.bottom + extraPadding,
                left = padding.left + extraPadding,
                right = padding.right + extraPadding,
            )
        )
        // The minimum height is set on every bind, so a reused view does not keep a previous
        // item's minimum.
        binding.root.minimumHeight = totalSpacing.dpToPx(context).roundToInt()

        // Each decoration side is rounded from its value field. hasExternalPadding then widens
        // only left and right by Spacing.DEFAULT, whichever source the margins came from.
        val panelMargins = decoration?.let {
            Spacing(it.top.value.roundToInt(), it.bottom.value.roundToInt(), it.left.value.roundToInt(), it.right.value.roundToInt())
        } ?: margins
        binding.root.applyMargins(
            if (hasExternalPadding) panelMargins.copy(left = panelMargins.left + Spacing.DEFAULT, right = panelMargins.right + Spacing.DEFAULT) else panelMargins
        )

        // Applies only when layoutParams is set and the root already has layout params. Margins
        // change only for MarginLayoutParams. Assigning the params back makes the view request a
        // new layout. getDimensionPixelSize throws when an id names no dimension resource.
        layoutParams?.let { size ->
            val res = binding.root.resources
            binding.root.layoutParams?.let { params ->
                params.height = res.getDimensionPixelSize(size.height)
                (params as? android.view.ViewGroup.MarginLayoutParams)?.apply {
                    marginStart = res.getDimensionPixelSize(size.marginStart)
                    marginEnd = res.getDimensionPixelSize(size.marginEnd)
                }
                binding.root.layoutParams = params
            }
        }

        val decorationProperties = ListPosition.DecorationProperties(
            colorScheme = colorScheme,
            clickable = clickable,
            cornerRadius = cornerRadius,
            panelIndicator = panelIndicator,
            outline = outline,
            showSeparator = showSeparator,
            separatorHorizontalMargin = separatorHorizontalMargin,
            noBottomLeftCornerRadius = noBottomLeftRadius
        )

        // The shape comes from listPosition. A non-NONE indicator then receives this drawable with
        // the same properties and returns the background actually used.
        val drawable = listPosition.drawBackground(context, decorationProperties)

        binding.root.background = when {
            panelIndicator != DecorationPlacement.NONE -> {
                panelIndicator.decorate(context, drawable, decorationProperties)
            }
            else -> drawable
        }

        return src.bindItem(binding, position)
    }

    /**
     * Identity combines src's own identity with listPosition, colorScheme and clickable. Padding,
     * margins, outline and the other fields are not compared, and isContentSame leaves everything
     * to src. So two wrappers that differ only in those fields report true from both checks.
     */
    override fun isSameItem(other: BindingItem<*, *>): Boolean {
        return when (other) {
            is PanelViewModel<*, *> -> {
                src.isSameItem(other.src)
                        && listPosition == other.listPosition
                        && colorScheme == other.colorScheme
                        && clickable == other.clickable
            }
            else -> false
        }
    }

    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        return when (other) {
            is PanelViewModel<*, *> -> src.isContentSame(other.src)
            else -> false
        }
    }

    /**
     * Copies every field except src. Because of erasure, only the BindingItem class is checked at
     * runtime; the VM and D type arguments are not.
     */
    @Suppress("UNCHECKED_CAST")
    fun withSource(src: BindingItem<*, *>): PanelViewModel<*, *> {
        return PanelViewModel(
            src = src as BindingItem<VM, D>,
            listPosition = listPosition,
            clickable = clickable,
            padding = padding,
            colorScheme = colorScheme,
            cornerRadius = cornerRadius,
            panelIndicator = panelIndicator,
            outline = outline,
            showSeparator = showSeparator,
            separatorHorizontalMargin = separatorHorizontalMargin,
            margins = margins,
            noBottomLeftRadius = noBottomLeftRadius,
            hasExternalPadding = hasExternalPadding,
            decoration = decoration,
            totalSpacing = totalSpacing,
            extraPadding = extraPadding,
            layoutParams = layoutParams,
        )
    }

    /**
     * Returns the factory cached at construction from src. withSource creates a new wrapper, so
     * there the factory follows the new source.
     */
    override val viewHolderFactory: BindingViewHolderFactory<VM, D> get() {
        return sourceHolder
    }
}

/*
 * Exposes the custom views' R.styleable attribute arrays, and the index of each attribute within
 * them, under fixed names. A view reads its XML attributes by passing one of the arrays to
 * obtainStyledAttributes and then reading the returned TypedArray at the matching indices, so an
 * array and its indices are always used together.
 */
package unnamed

import nl.elmeno.tmobile.my.R

/** The names the custom views use for their attribute tables (R.styleable) and the attributes' indices. */
object AttributeIdTable {
    @JvmField val CustomAutocompleteView: IntArray = R.styleable.CustomAutocompleteView
    /**
     * Each index is the attribute's position in the array just above it and is valid only with
     * that array.
     */
    const val CustomAutocompleteView_showDivider = R.styleable.CustomAutocompleteView_showDivider
    @JvmField val DigitalClock: IntArray = R.styleable.DigitalClock
    const val DigitalClock_almostFinishedCallbackTimeInSeconds = R.styleable.DigitalClock_almostFinishedCallbackTimeInSeconds
    const val DigitalClock_animationDuration = R.styleable.DigitalClock_animationDuration
    const val DigitalClock_countdownTickInterval = R.styleable.DigitalClock_countdownTickInterval
    const val DigitalClock_digitBackground = R.styleable.DigitalClock_digitBackground
    const val DigitalClock_digitBackgroundRadius = R.styleable.DigitalClock_digitBackgroundRadius
    const val DigitalClock_digitDividerColor = R.styleable.DigitalClock_digitDividerColor
    const val DigitalClock_digitInnerMargin = R.styleable.DigitalClock_digitInnerMargin
    const val DigitalClock_digitOuterMargin = R.styleable.DigitalClock_digitOuterMargin
    const val DigitalClock_digitPadding = R.styleable.DigitalClock_digitPadding
    const val DigitalClock_digitSplitterColor = R.styleable.DigitalClock_digitSplitterColor
    const val DigitalClock_digitTextColor = R.styleable.DigitalClock_digitTextColor
    const val DigitalClock_digitTextSize = R.styleable.DigitalClock_digitTextSize
    const val DigitalClock_displayFormat = R.styleable.DigitalClock_displayFormat
    const val DigitalClock_labelStyle = R.styleable.DigitalClock_labelStyle
    const val DigitalClock_resetSymbol = R.styleable.DigitalClock_resetSymbol
    const val DigitalClock_showLabels = R.styleable.DigitalClock_showLabels
    const val DigitalClock_splitterPadding = R.styleable.DigitalClock_splitterPadding
    @JvmField val ExitUntilCollapsedWebView: IntArray = R.styleable.ExitUntilCollapsedWebView
    const val ExitUntilCollapsedWebView_collapsedHeight = R.styleable.ExitUntilCollapsedWebView_collapsedHeight
    /**
     * The seven FullWidthButton indices go with the FullWidthButton array; text and textSize are
     * attributes declared by that styleable itself, since a framework attribute would carry an
     * android_ prefix in its R name.
     */
    @JvmField val FullWidthButton: IntArray = R.styleable.FullWidthButton
    const val FullWidthButton_alignment = R.styleable.FullWidthButton_alignment
    const val FullWidthButton_colour = R.styleable.FullWidthButton_colour
    const val FullWidthButton_iconEnd = R.styleable.FullWidthButton_iconEnd
    const val FullWidthButton_iconStart = R.styleable.FullWidthButton_iconStart
    const val FullWidthButton_shape = R.styleable.FullWidthButton_shape
    const val FullWidthButton_text = R.styleable.FullWidthButton_text
    const val FullWidthButton_textSize = R.styleable.FullWidthButton_textSize
    @JvmField val HorizontalProgressView: IntArray = R.styleable.HorizontalProgressView
    const val HorizontalProgressView_progress = R.styleable.HorizontalProgressView_progress
    const val HorizontalProgressView_progressBackgroundColor = R.styleable.HorizontalProgressView_progressBackgroundColor
    const val HorizontalProgressView_progressColor = R.styleable.HorizontalProgressView_progressColor
    const val HorizontalProgressView_stroke = R.styleable.HorizontalProgressView_stroke
    /**
     * This array takes a Styleable suffix and its index drops the view prefix, unlike the tables
     * above; callers must use these short names, and they must stay unique across the whole
     * object.
     */
    @JvmField val InfiniteImageSlideAnimationViewStyleable: IntArray = R.styleable.InfiniteImageSlideAnimationView
    const val imageSrc = R.styleable.InfiniteImageSlideAnimationView_imageSrc
    @JvmField val LottieProgressView: IntArray = R.styleable.LottieProgressView
    const val LottieProgressView_animationFile = R.styleable.LottieProgressView_animationFile
    const val LottieProgressView_autoStart = R.styleable.LottieProgressView_autoStart
    /**
     * MaxHeightRecyclerView declares one attribute, so its array holds only the entry at
     * maxHeight's index.
     */
    @JvmField val MaxHeightRecyclerView: IntArray = R.styleable.MaxHeightRecyclerView
    const val MaxHeightRecyclerView_maxHeight = R.styleable.MaxHeightRecyclerView_maxHeight
    /**
     * Same short-name form as the image slide table: the array ends in Styleable and
     * showStatusBarPadding carries no prefix.
     */
    @JvmField val NotificationViewStyleable: IntArray = R.styleable.NotificationView
    const val showStatusBarPadding = R.styleable.NotificationView_showStatusBarPadding
    /**
     * Six Numpad indices, all without prefix, so drawStyle or startButtonText here are positions
     * in NumpadStyleable only.
     */
    @JvmField val NumpadStyleable: IntArray = R.styleable.Numpad
    const val drawStyle = R.styleable.Numpad_drawStyle
    const val endButtonIcon = R.styleable.Numpad_endButtonIcon
    const val endButtonText = R.styleable.Numpad_endButtonText
    const val remeasureOnMeasure = R.styleable.Numpad_remeasureOnMeasure
    const val startButtonIcon = R.styleable.Numpad_startButtonIcon
    const val startButtonText = R.styleable.Numpad_startButtonText
    /**
     * popUpIcon and popUpText index into PopUpCloseViewStyleable only.
     */
    @JvmField val PopUpCloseViewStyleable: IntArray = R.styleable.PopUpCloseView
    const val popUpIcon = R.styleable.PopUpCloseView_popUpIcon
    const val popUpText = R.styleable.PopUpCloseView_popUpText
    @JvmField val RadioButtonWithTextAppearance: IntArray = R.styleable.RadioButtonWithTextAppearance
    /**
     * RadioButtonWithTextAppearance and SegmentedControl both declare checkedTextAppearance and
     * normalTextAppearance; the prefixed names keep the two pairs apart, since each index is a
     * position in its own array and can differ between them.
     */
    const val RadioButtonWithTextAppearance_checkedTextAppearance = R.styleable.RadioButtonWithTextAppearance_checkedTextAppearance
    const val RadioButtonWithTextAppearance_normalTextAppearance = R.styleable.RadioButtonWithTextAppearance_normalTextAppearance
    @JvmField val SegmentedControl: IntArray = R.styleable.SegmentedControl
    const val SegmentedControl_checkedTextAppearance = R.styleable.SegmentedControl_checkedTextAppearance
    const val SegmentedControl_normalTextAppearance = R.styleable.SegmentedControl_normalTextAppearance
    /**
     * SegmentedControl adds tintColor to the same pair of text appearances.
     */
    const val SegmentedControl_tintColor = R.styleable.SegmentedControl_tintColor
}

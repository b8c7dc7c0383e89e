/*
 * Shows a countdown as seven flip digits in three groups, split by two text splitters, all
 * inflated through a view binding into this LinearLayout. The constructor reads styled attributes
 * into the digits, splitters and fields, then sets label colours and lets the chosen DisplayFormat
 * set up its labels. startUntil or startCountdown drive a CountDownTimer whose ticks pass the
 * remaining milliseconds to updateDisplay, and DisplayFormat turns them into digit values. stop
 * cancels the timer and fills each digit with the reset symbol; each start also cancels the
 * previous timer, so only one timer is kept.
 */
package nl.elmeno.tmobile.my.view.flipclock

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import org.joda.time.DateTimeUtils
import unnamed.AttributeIdTable
import unnamed.ColorIds
import androidx.core.content.ContextCompat
import unnamed.ViewDigitalClockBinding
import unnamed.Dimension
import unnamed.setLabelsColor

class DigitalClock : LinearLayout {
	private val binding: ViewDigitalClockBinding =
		ViewDigitalClockBinding.inflate(LayoutInflater.from(context), this, true)
	/**
	 * Holds all seven digits so the setters below can give one value to each. The order plays no
	 * part in the forEach loops.
	 */
	private val digits: Array<CountDownDigit> =
		arrayOf(binding.firstDigitFirstGroup, binding.secondDigitFirstGroup, binding.thirdDigitFirstGroup, binding.firstDigitThirdGroup,
			binding.secondDigitThirdGroup, binding.firstDigitSecondGroup, binding.secondDigitSecondGroup)
	private val splitters: Array<TextView> = arrayOf(binding.firstSecondSplitter, binding.secondThirdSplitter)
	/**
	 * Null until the first countdown; each new countdown replaces it.
	 */
	private var timer: CountDownTimer? = null
	/**
	 * Compared with whole seconds left in onTick; set from an attribute, default 5.
	 */
	private var almostFinishedSeconds = 5
	private var tickIntervalMs = 1000
	private var showLabels = false
	/**
	 * Text that stop writes into every digit; a blank value is stored as an empty string.
	 */
	private var resetSymbol = "8"
	private var displayFormat = DisplayFormat.DayHourMinute
	/**
	 * Label style resource read by applyAttributes; 0 means none, and the constructor then skips
	 * label colouring.
	 */
	private var styleResId : Int = 0

	private fun setAnimationDuration (duration: Int) {
		digits.forEach { it.setAnimationDuration(duration.toLong()) }
	}

	private fun setDigitBottomDrawable (drawable: Drawable) {
		digits.forEach { it.setBottomDrawable(drawable) }
	}

	private fun setDigitDividerColor (@ColorInt color: Int) {
		// A colour of 0 is the getColor default for a missing attribute, so it falls back to the
		// default divider colour; a fully transparent colour falls back the same way.
		val toSetColor = if (color == 0) ContextCompat.getColor(context, ColorIds.defaultDividerColor) else color
		digits.forEach { it.getDivider().setBackgroundColor(toSetColor) }
	}

	private fun setDigitPadding (padding: Int) {
		// The first digit of the first group gets no left padding and the second digit of the
		// third group no right padding; every other digit is padded on all four sides.
		binding.firstDigitFirstGroup.setPadding(0, padding, padding, padding)
		binding.secondDigitFirstGroup.setPadding(padding, padding, padding, padding)
		binding.thirdDigitFirstGroup.setPadding(padding, padding, padding, padding)
		binding.firstDigitSecondGroup.setPadding(padding, padding, padding, padding)
		binding.secondDigitSecondGroup.setPadding(padding, padding, padding, padding)
		binding.firstDigitThirdGroup.setPadding(padding, padding, padding, padding)
		binding.secondDigitThirdGroup.setPadding(padding, padding, 0, padding)
	}

	private fun setDigitSplitterColor (@ColorInt color: Int) {
		val toSetColor = if (color == 0) ContextCompat.getColor(context, ColorIds.defaultDividerColor) else color
		splitters.forEach { it.setTextColor(toSetColor) }
	}

	private fun setDigitTextColor(@ColorInt color: Int) {
		digits.forEach { it.setTextColor(color) }
	}

	private fun setDigitTextSize(size: Float) {
		// The size comes from getDimension, which is already in pixels.
		digits.forEach { it.setDigitTextSize(TypedValue.COMPLEX_UNIT_PX, size) }
	}

	private fun setDigitTopDrawable (drawable: Drawable) {
		digits.forEach { it.setTopDrawable(drawable) }
	}

	private fun setResetSymbol(resetSymbol: String?) {
		// Null or whitespace-only input becomes "", so stop then clears the digits.
		this.resetSymbol = if (resetSymbol == null || resetSymbol.isBlank()) "" else resetSymbol
	}

	private fun setSplitterDigitTextSize(size: Float) {
		splitters.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size) }
	}

	private fun setSplitterPadding (padding:Int) {
		splitters.forEach { it.setPadding(padding, 0, padding, 0)}
	}

	fun applyAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
		// Without attributes the fields keep their defaults and the digits keep their layout
		// values.
		if (attrs == null) return
		// Load attributes
		val a = context.obtainStyledAttributes(
			attrs, AttributeIdTable.DigitalClock, defStyle, 0
		)

		val resetSymbolAttr = a.getString(AttributeIdTable.DigitalClock_resetSymbol)
		// Only a present attribute replaces the default "8".
		if (resetSymbolAttr != null) setResetSymbol(resetSymbolAttr)

		val digitBackground = a.getColor(AttributeIdTable.DigitalClock_digitBackground, Color.parseColor("#FFFFFF"))
		// The default radius is 4dp, converted to pixels.
		val digitBackgroundRadius = a.getDimension(AttributeIdTable.DigitalClock_digitBackgroundRadius, Dimension.DimensionDp.dpToPx(context, 4).toFloat())
		val topBackground = GradientDrawable()
		topBackground.setColor(ColorStateList.valueOf(digitBackground))
		// cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left. The
		// top half rounds only its upper corners and the bottom half only its lower ones, so
		// together they form one rounded card.
		topBackground.cornerRadii =
			floatArrayOf(digitBackgroundRadius, digitBackgroundRadius,
				digitBackgroundRadius, digitBackgroundRadius, 0f, 0f, 0f, 0f)
		setDigitTopDrawable(topBackground)
		val bottomBackground = GradientDrawable()
		bottomBackground.setColor(ColorStateList.valueOf(digitBackground))
			bottomBackground.cornerRadii =
				floatArrayOf(0f, 0f, 0f, 0f, digitBackgroundRadius, digitBackgroundRadius,
					digitBackgroundRadius, digitBackgroundRadius)
		setDigitBottomDrawable(bottomBackground)

		setDigitDividerColor(a.getColor(AttributeIdTable.DigitalClock_digitDividerColor, 0))
		setDigitSplitterColor(a.getColor(AttributeIdTable.DigitalClock_digitSplitterColor, 0))
		setDigitTextColor(a.getColor(AttributeIdTable.DigitalClock_digitTextColor, 0))
		// Digits and splitters share one text size, 0 when unset.
		val digitTextSize = a.getDimension(AttributeIdTable.DigitalClock_digitTextSize, 0f)

		setDigitTextSize(digitTextSize)
		setSplitterDigitTextSize(digitTextSize)

		val digitPadding = a.getDimension(AttributeIdTable.DigitalClock_digitPadding, 0f)
		// Truncated to whole pixels, e.g. 3.7px becomes 3.
		setDigitPadding(digitPadding.toInt())
		val splitterPadding = a.getDimension(AttributeIdTable.DigitalClock_splitterPadding, 0f)
		setSplitterPadding(splitterPadding.toInt())

		val digitInnerMargin = a.getDimensionPixelSize(AttributeIdTable.DigitalClock_digitInnerMargin, 0)
		val digitOuterMargin = a.getDimensionPixelSize(AttributeIdTable.DigitalClock_digitOuterMargin, 0)
		// The outer margin is used as the horizontal margin and the inner margin as the vertical
		// one.
		setDigitMargins(digitOuterMargin, digitInnerMargin)

		val animationDuration = a.getInt(AttributeIdTable.DigitalClock_animationDuration, 600)
		setAnimationDuration(animationDuration)

		val almostFinishedCallbackTimeInSeconds = a.getInt(AttributeIdTable.DigitalClock_almostFinishedCallbackTimeInSeconds, 5)
		setAlmostFinishedCallbackTimeInSeconds(almostFinishedCallbackTimeInSeconds)

		tickIntervalMs = a.getInt(AttributeIdTable.DigitalClock_countdownTickInterval, 1000)

		// The int attribute is an index into the DisplayFormat constants; the default is the
		// ordinal of DayHourMinute.
		displayFormat = DisplayFormat.fromIndex(
			a.getInt(AttributeIdTable.DigitalClock_displayFormat, DisplayFormat.DayHourMinute.ordinal))

		showLabels = a.getBoolean(AttributeIdTable.DigitalClock_showLabels, false)

		styleResId = a.getResourceId(AttributeIdTable.DigitalClock_labelStyle, 0)

		invalidate()
		// The TypedArray goes back to its pool here and must not be read after this call.
		a.recycle()
	}

	fun stop () {
		timer?.cancel()
		// Written without animation.
		digits.forEach{ it.setDigitText(resetSymbol, false) }
	}

	fun setDigitMargins(horizontal: Int, vertical: Int) {
		digits.forEach {
			// The cast needs the parent to give each digit MarginLayoutParams, otherwise it throws
			// ClassCastException. Setting layoutParams again makes the new margins take effect.
			val lp = it.layoutParams as ViewGroup.MarginLayoutParams
			lp.setMargins(horizontal, vertical, horizontal, vertical)
			it.layoutParams = lp
		}
	}

	fun startCountdown(millis: Long) {
		timer?.cancel()
		// The timer object captures this local flag, so each countdown starts with it cleared.
		var almostFinishedNotified = false

		timer = object: CountDownTimer (millis, tickIntervalMs.toLong()) {
			override fun onFinish() {
				almostFinishedNotified = false
			}
			override fun onTick(millisUntilFinished: Long) {
				// Integer division truncates: with 5999 ms left, 5999/1000 is 5, which meets a
				// threshold of 5. The flag makes this branch run once per countdown.
				if (millisUntilFinished/1000 <= almostFinishedSeconds && !almostFinishedNotified) {
					almostFinishedNotified = true
				}
				updateDisplay(millisUntilFinished, true)
			}
		}
		timer?.start()
	}

	private fun setAlmostFinishedCallbackTimeInSeconds(
		almostFinishedCallbackTimeInSeconds: Int
	) { almostFinishedSeconds = almostFinishedCallbackTimeInSeconds }

	fun startUntil(endOnDate: Long, animate: Boolean) {
		// Remaining time from now; negative or zero when the end has passed.
		val millis = endOnDate - DateTimeUtils.currentTimeMillis()
		// Draws the value at once, before the timer's first tick. When the end has passed, no
		// timer is started and the digits keep this value.
		updateDisplay(millis, animate)
		if (millis > 0) startCountdown(millis)
	}

	fun updateDisplay(millis: Long, animate : Boolean = false) {
		displayFormat.updateValues(binding, millis, animate)
	}

	/**
	 * The two-argument form is the one used when inflating from XML; it passes a defStyle of 0.
	 */
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
			: super(context, attrs, defStyle) {
		// Kotlin runs the property initializers after the super call and before this body, so
		// binding and digits already exist here.
		applyAttributes(context, attrs, defStyle)
		if (styleResId != 0) binding.setLabelsColor(styleResId)
		// showLabels decides whether the labels are enabled; the format then hides groups and sets
		// label texts.
		displayFormat.setupLabels(binding, showLabels)
	}

	public fun setCountdownListener (countdownListener : CountdownListener) {
		// The listener is currently not used.
	}

	public interface CountdownListener
}

/*
 * Provides a numeric keypad with ten digit keys and optional start and end buttons. The
 * constructor reads the attributes, inflates the keypad layout, fills the start and end slots and
 * registers the view as click listener for every key. Each click goes through onClick. commitKey
 * first writes to the InputConnection: a digit commits its character, the start button deletes
 * text, and the end button writes nothing. dispatchClick then reports the same click to the
 * KeypadListener. The paddingTop field keeps the top padding set from outside, so
 * updatePaddingFromWidth adds its width-based offset to that value instead of to an already offset
 * one.
 */
package nl.elmeno.tmobile.my.view

import kotlin.math.roundToInt

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputConnection
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import nl.elmeno.tmobile.my.view.text.FlowTextView
import unnamed.AttributeIdTable
import unnamed.ColorRes
import unnamed.Dimension
import unnamed.IdRes
import unnamed.LayoutIds
import unnamed.NumpadUtils
import unnamed.PathPainter
import androidx.core.content.res.ResourcesCompat
import unnamed.ThemeRes

/**
 * A basic numpad implementation
 *
 * To use this view, a keyboard listener must be added, that
 * receives input events from the numpad. Editable inputs must be
 * initialized
 * using [Numpad.setInputConnection] to receive key events.
 */
class Numpad @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, PathPainter {

    private var inputConnection: InputConnection? = null
    private var listener: KeypadListener? = null
    /**
     * Path and paint are exposed through PathPainter; the paint color comes from the theme.
     */
    override val path: Path = Path()
    override val paint: Paint = Paint().apply {
        isAntiAlias = true
        color = ResourcesCompat.getColor(resources, ColorRes.paintColor, context.theme)
    }

    /**
     * Maps each digit key's view id to the character it types; the start and end buttons have no
     * entry.
     */
    private val keyValues: SparseArray<Char> = SparseArray()
    /**
     * Defaults to false; when true, onMeasure runs a second pass with width-based top padding.
     */
    private val remeasureOnMeasure: Boolean
    /**
     * Defaults to 0; only the value 1 changes behavior, turning on onDraw and the divider.
     */
    private val drawStyle: Int

    override val currentHeight: Int
        get() = height

    override val currentWidth: Int
        get() = width

    private var paddingTop: Int = 0 // Top padding as set from outside, without the width-based offset

    init {
        orientation = LinearLayout.VERTICAL
        // Seeds the stored top from the padding already applied during construction.
        paddingTop = getPaddingTop()

        val array =
            context.theme.obtainStyledAttributes(attrs, AttributeIdTable.NumpadStyleable, 0, 0)

        val startText: String?
        val startIcon: Int
        val endText: String?
        val endIcon: Int

        startText = array.getString(AttributeIdTable.startButtonText)
        startIcon = array.getResourceId(AttributeIdTable.startButtonIcon, 0)

        endText = array.getString(AttributeIdTable.endButtonText)
        endIcon = array.getResourceId(AttributeIdTable.endButtonIcon, 0)

        remeasureOnMeasure = array.getBoolean(AttributeIdTable.remeasureOnMeasure, false)
        drawStyle = array.getInt(AttributeIdTable.drawStyle, 0)
        array.recycle()

        // A ViewGroup skips onDraw unless told otherwise, so this enables it for the divider.
        if (drawStyle == 1) {
            setWillNotDraw(false)
        }

        LayoutInflater.from(context).inflate(LayoutIds.numpad, this, true)

        // An icon takes precedence over text; when both are set, the text becomes the icon's
        // content description.
        if (startIcon != 0) {
            addIconButton(startIcon, startText, resetButtonGroup(IdRes.startButton))
        } else if (startText != null) {
            addTextButton(startText, resetButtonGroup(IdRes.startButton))
        }

        if (endIcon != 0) {
            addIconButton(endIcon, endText, resetButtonGroup(IdRes.endButton))
        } else if (endText != null) {
            addTextButton(endText, resetButtonGroup(IdRes.endButton))
        }
        findViewById<View>(IdRes.key1).setOnClickListener(this)
        findViewById<View>(IdRes.key2).setOnClickListener(this)
        findViewById<View>(IdRes.key3).setOnClickListener(this)
        findViewById<View>(IdRes.key4).setOnClickListener(this)
        findViewById<View>(IdRes.key5).setOnClickListener(this)
        findViewById<View>(IdRes.key6).setOnClickListener(this)
        findViewById<View>(IdRes.key7).setOnClickListener(this)
        findViewById<View>(IdRes.key8).setOnClickListener(this)
        findViewById<View>(IdRes.key9).setOnClickListener(this)
        findViewById<View>(IdRes.key0).setOnClickListener(this)

        // These ids must match the keys given listeners above, or the lookup in commitKey returns
        // null for a key.
        keyValues.put(IdRes.key1, '1')
        keyValues.put(IdRes.key2, '2')
        keyValues.put(IdRes.key3, '3')
        keyValues.put(IdRes.key4, '4')
        keyValues.put(IdRes.key5, '5')
        keyValues.put(IdRes.key6, '6')
        keyValues.put(IdRes.key7, '7')
        keyValues.put(IdRes.key8, '8')
        keyValues.put(IdRes.key9, '9')
        keyValues.put(IdRes.key0, '0')
    }

    fun updatePaddingFromWidth() {
        // Adds the width-derived offset to the stored outside top and calls super.setPadding, so
        // the override does not overwrite paddingTop. Example: stored top 10 and offset 12.6 round
        // to 13, giving 23, and a second call still gives 23, not 36.
        val padding = (NumpadUtils.paddingFor(this, measuredWidth)).roundToInt()

        super.setPadding(
            paddingLeft,
            paddingTop + padding,
            paddingRight,
            paddingBottom
        )
    }

    /**
     * Clearing the slot first makes a new button replace the old one instead of stacking beside
     * it.
     */
    fun resetButtonGroup(id: Int): ViewGroup {
        val group = findViewById<ViewGroup>(id)
        group.removeAllViews()
        return group
    }

    fun commitKey(view: View) {
        // Without a connection, nothing is typed, but onClick still dispatches the click to the
        // listener.
        val ic = inputConnection ?: return

        if (view.id == IdRes.startButton) {
            // With no selection, one character before the cursor is deleted; with a selection,
            // committing empty text replaces the selected text.
            if (TextUtils.isEmpty(ic.getSelectedText(0))) {
                ic.deleteSurroundingText(1, 0)
            } else {
                ic.commitText("", 1)
            }
        } else if (view.id != IdRes.endButton) {
            // Any other id reaching this point is a digit key, looked up in keyValues.
            val c = keyValues.get(view.id)
            ic.commitText(c.toString(), 1)
        }
    }

    fun dispatchClick(view: View) {
        // With no listener, the click is ignored here; any text was already committed by
        // commitKey.
        listener ?: return

        if (view.id == IdRes.startButton) {
            listener?.onStartButtonClick()
        } else if (view.id == IdRes.endButton) {
            listener?.onEndButtonClick()
        } else {
            val c = keyValues.get(view.id)
            listener?.onKeyPressed(c)
        }
    }

    /**
     * The theme wrapper styles the image as an icon button. The title is used only for
     * accessibility.
     */
    fun addIconButton(@DrawableRes icon: Int, title: CharSequence?, group: ViewGroup) {
        AppCompatImageView(
            ContextThemeWrapper(context, ThemeRes.iconButton),
            null, 0
        ).also {
            it.setImageResource(icon)
            it.contentDescription = title
            group.addView(it)
        }
        // The listener is set on the slot container, whose id is startButton or endButton, so
        // commitKey and dispatchClick can recognize it.
        group.setOnClickListener(this)
    }

    fun addTextButton(text: CharSequence?, group: ViewGroup) {
        FlowTextView(ContextThemeWrapper(context, ThemeRes.textButton), null, 0).also {
            it.setPreferredLineNumber(1)
            // Leaves 32dp at the line end when the text wraps; the preferred line count is one.
            it.setWrapMarginEnd(Dimension.DimensionDp.dpToPx(context, 32))
            it.setText(text)
            group.addView(it)
        }

        group.setOnClickListener(this)
    }
    fun getStartButtonText(): CharSequence? {
        val group = findViewById<FrameLayout>(IdRes.startButton)

        // Returns null for an empty slot or for an icon button, since only a TextView as first
        // child yields text.
        return if(group.childCount > 0 && group.getChildAt(0) is TextView) {
            (group.getChildAt(0) as TextView).text
        } else {
            null
        }
    }
    fun setStartButton(text: CharSequence) {
        addTextButton(text, resetButtonGroup(IdRes.startButton))
    }

    fun setEndButton(text: CharSequence) {
        addTextButton(text, resetButtonGroup(IdRes.endButton))
    }

    fun setInputConnection(ic: InputConnection) {
        inputConnection = ic
    }

    fun setLoginKeypadKeyboardListener(l: KeypadListener) {
        listener = l
    }

    /**
     * Typing happens before the listener is told, so the listener sees the input already updated.
     */
    override fun onClick(view: View) {
        commitKey(view)
        dispatchClick(view)
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null && drawStyle == 1) {
            NumpadUtils.drawDivider(this, canvas)
        }
        super.onDraw(canvas)
    }

    /**
     * The first pass gives the width the offset depends on; the second pass lets the children
     * measure with the new padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (remeasureOnMeasure) {
            updatePaddingFromWidth()
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Records the top set from outside as the base for updatePaddingFromWidth.
        paddingTop = top
        super.setPadding(left, top, right, bottom)
    }

    interface KeypadListener {
        fun onKeyPressed(key: Char)
        fun onEndButtonClick()
        fun onStartButtonClick()
    }

    companion object {
        const val defaultSpacing = 8
    }
}

/*
 * Shows a vertical stack of notification children as a sheet that slides down from the top inside
 * a CoordinatorLayout. The constructor reads whether to leave room for the status bar and creates
 * a TopSheetBehavior with zero peek height and its own callback. On attach, that behavior is
 * installed on the view's CoordinatorLayout params and set to state 5. When removeView takes out
 * the last child, hideSheet runs. The callback dismisses DismissibleLayout children on state 4 and
 * clears all children on state 4 or 5.
 */
package nl.elmeno.tmobile.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import unnamed.AnimatorRes
import unnamed.AttributeIdTable
import unnamed.ColorRes
import unnamed.Dimension
import androidx.core.view.children
import unnamed.ViewUtils

class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created in the constructor but bound to the layout only in onAttachedToWindow, since layout
     * params exist only once the view has a parent.
     */
    private val sheetBehavior: TopSheetBehavior<FrameLayout>
    private val sheetCallback: SheetCallback = SheetCallback()

    init {
        orientation = LinearLayout.VERTICAL

        val theme = context.theme
        val a = theme.obtainStyledAttributes(attrs, AttributeIdTable.NotificationViewStyleable, defStyleAttr, 0)
        // Status bar padding defaults to true when the attribute is absent.
        val hasPadding = a.getBoolean(AttributeIdTable.showStatusBarPadding, true)
        a.recycle()

        sheetBehavior = TopSheetBehavior(context, attrs)
        sheetBehavior.setPeekHeight(0)
        sheetBehavior.setTopSheetCallback(sheetCallback)

        clipToPadding = false
        val padding = Dimension.DimensionDp.dpToPx(context, 4)
        // The top padding is 4dp, plus the status bar height when hasPadding is true, so the first
        // notification clears the status bar.
        setPadding(0, if (hasPadding) ViewUtils.statusBarHeight(context) + padding else padding, 0, 0)
    }

    fun hideSheet() {
        sheetBehavior.setHideable(true)
        // Making the sheet hideable comes first, then it moves to state 5, then the children are
        // cleared.
        sheetBehavior.setState(5)
        removeAllViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val layoutParams = layoutParams
        // Any parent other than a CoordinatorLayout fails at attach time, so this view must be a
        // direct child of one.
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            layoutParams.setBehavior(sheetBehavior)
            sheetBehavior.setState(5)
        } else {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
    }

    /**
     * Only this overload calls hideSheet; the other ViewGroup removal methods do not pass through
     * it.
     */
    override fun removeView(child: View?) {
        super.removeView(child)
        if (childCount == 0) {
            hideSheet()
        }
    }

    private inner class SheetCallback : TopSheetBehavior.TopSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // On state 4, each DismissibleLayout child is dismissed before the removal below
            // clears every child.
            if (newState == 4) {
                for (view in this@NotificationView.children) {
                    if (view is DismissibleLayout) {
                        view.dismiss()
                    }
                }
            }
            if (newState == 4 || newState == 5) {
                removeAllViews()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float, isOpening: Boolean?) {

        }
    }

    /**
     * Holds an icon resource and a text color resource. EmptyItem uses fixed defaults, and
     * DefaultItem takes any drawable, with the text color defaulting to the same default color.
     */
    sealed class NotificationItem(val iconRes: Int, val textColor: Int) {
        object EmptyItem : NotificationItem(AnimatorRes.emptyIcon, ColorRes.defaultTextColor)
        class DefaultItem(
            @DrawableRes icon: Int,
            textColor: Int = ColorRes.defaultTextColor
        ) : NotificationItem(icon, textColor)
    }
}

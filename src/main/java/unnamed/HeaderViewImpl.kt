/*
 * Builds an app-bar header by inflating a layout into the given AppBarLayout and exposes its
 * title, subtitle, back arrow, avatar, share button and text button through HeaderContract setters
 * and getters. Constructor flags set the initial visibility, and the title and subtitle go through
 * the same setters that callers use later, so they are styled the same way. The visibility getters
 * read the views' current state instead of keeping separate fields. measure adds status-bar space
 * to the height only when padding was requested.
 */
package unnamed

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import android.util.TypedValue

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.appbar.AppBarLayout
import nl.elmeno.tmobile.my.view.AvatarView
import nl.elmeno.tmobile.my.view.header.HeaderContract

class HeaderViewImpl(
        private val parentLayout: AppBarLayout,
        title: String?,
        subtitle: String?,
        showBackButton: Boolean,
        showAvatar: Boolean,
        addStatusBarPadding: Boolean,
        shareFile: Boolean,
        showTextButton: Boolean
) : HeaderMeasurer, HeaderContract {
    private val rootView: View
    private val backArrow: ImageView
    private val titleView: TextView
    private val shadowView: View
    private val subtitleView: TextView
    private val avatarView: AvatarView
    private val shortCodeAvatarView: AvatarView
    private val shareButton: AppCompatImageView
    private val textButton: TextView
    /**
     * Kept for measure; the same constructor flag also sets fitsSystemWindows on the header
     * container.
     */
    private val statusBarPadding: Boolean

    init {
        val inflater = LayoutInflater.from(parentLayout.context)

        // With attachToRoot = true the header is added to parentLayout and the returned view is
        // parentLayout itself, so the lookups below search the whole app bar.
        rootView = inflater.inflate(LayoutIds.view_header, parentLayout, true)

        statusBarPadding = addStatusBarPadding
        rootView.findViewById<ViewGroup>(IdRes.header_container).fitsSystemWindows = addStatusBarPadding
        backArrow = rootView.findViewById(IdRes.back_arrow)
        ViewUtils.setVisibleOrGone(backArrow, showBackButton)

        titleView = rootView.findViewById(IdRes.title_view)

        shadowView = rootView.findViewById(IdRes.toolbar_shadow)

        subtitleView = rootView.findViewById(IdRes.subtitle_view)

        avatarView = rootView.findViewById(IdRes.avatar_view)
        ViewUtils.setVisibleOrGone(avatarView, showAvatar)

        shortCodeAvatarView = rootView.findViewById(IdRes.avatar_view)
        shortCodeAvatarView.shortCode = LocaleManager.model.session?.user?.formattedName

        shareButton = rootView.findViewById(IdRes.share_file_button)
        ViewUtils.setVisibleOrGone(shareButton, shareFile)

        textButton = rootView.findViewById(IdRes.text_button)
        ViewUtils.setVisibleOrGone(textButton, showTextButton)

        // These go through setTitle and setSubtitle, so a non-null value posts applyTitleStyle and
        // a null subtitle hides the subtitle view.
        this.title = title
        this.subtitle = subtitle

        applyBackMargin(showBackButton)
    }

    /**
     * Fades the title and the shadow together; the subtitle and the buttons keep their alpha.
     */
    override fun setContentAlpha(alpha: Float) {
        titleView.alpha = alpha

        shadowView.alpha = alpha
    }

    override fun hideTitle() {
        titleView.alpha = 0f
    }

    /**
     * Plays a two-second fade of the title's drawing from transparent to opaque; the view's alpha
     * property itself is not changed.
     */
    override fun startFadeInAnimation() {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 2000

        titleView.startAnimation(animation)
    }

    /**
     * Without a back arrow the title gets a start margin of BACK_MARGIN; with one, the layout's
     * own margin is left as it is. The params are assigned back so the change takes effect.
     */
    private fun applyBackMargin(backArrow: Boolean) {
        if (!backArrow) {
            val params = titleView.layoutParams

            (params as ViewGroup.MarginLayoutParams).marginStart = parentLayout.context.resources.getDimensionPixelSize(DimenIds.BACK_MARGIN)
            titleView.layoutParams = params
        }
    }

    /**
     * With status-bar padding, the incoming height is ignored and replaced by an UNSPECIFIED spec
     * of TITLE_OFFSET plus the status bar height; for example, 56 px plus 24 px gives 80 px. The
     * width spec always passes through unchanged.
     */
    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): Pair<Int, Int> {
        if (statusBarPadding) {

            val height = ViewUtils.statusBarHeight(parentLayout.context)

            return Pair (
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(
                    parentLayout.context.resources.getDimensionPixelSize(DimenIds.TITLE_OFFSET) +
                            height, View.MeasureSpec.UNSPECIFIED))
        } else {
            return Pair(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Limits the title to one line and lets its text shrink from 20 sp down to 16 sp, in 1 sp
     * steps, to fit.
     */
    private fun applyTitleStyle() {
        titleView.maxLines = 1
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 16, 20, 1, TypedValue.COMPLEX_UNIT_SP)
    }

    /**
     * icon is a drawable resource id, resolved against the share button's context.
     */
    override fun setShareIcon(icon: Int) {
        val context = shareButton.context
        shareButton.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    /**
     * tint is a color resource id; SRC_IN paints the icon's opaque pixels in that color and keeps
     * its shape.
     */
    override fun setShareIconTint(tint: Int) {
        val context = shareButton.context
        val color = ContextCompat.getColor(context, tint)

        shareButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    override fun setAvatarShortCode(value: String?) {
        shortCodeAvatarView.shortCode = value
    }

    override fun setOnAvatarClickListener(value: View.OnClickListener?) {
        avatarView.setOnClickListener(value)
    }

    override fun setOnBackClickListener(value: View.OnClickListener?) {
        backArrow.setOnClickListener(value)
    }

    override fun setOnShareClickListener(value: View.OnClickListener?) {
        shareButton.setOnClickListener(value)
    }

    override fun setOnTextClickListener(value: View.OnClickListener?) {
        textButton.setOnClickListener(value)
    }

    override fun setShareFile(value: Boolean) {
        ViewUtils.setVisibleOrGone(shareButton, value)
    }

    override fun setShowBackButton(value: Boolean) {
        ViewUtils.setVisibleOrGone(backArrow, value)
    }

    /**
     * A null value hides the subtitle and skips restyling; a non-null value posts applyTitleStyle
     * to the parent, so it runs after the current call returns.
     */
    override fun setSubtitle(value: CharSequence?) {
        ViewUtils.setVisible(subtitleView, value != null)
        subtitleView.text = value

        if (value != null) {
            parentLayout.post {
                applyTitleStyle()
            }
        }
    }

    override fun setShowTextButton(value: Boolean) {
        ViewUtils.setVisibleOrGone(textButton, value)
    }

    override fun setShadowAlpha(value: Float) {
        shadowView.alpha = value
    }

    /**
     * Styling is posted to the parent's message queue instead of being applied at once; a null
     * title keeps the previous style.
     */
    override fun setTitle(value: CharSequence?) {
        titleView.text = value

        if (value != null) {
            parentLayout.post {
                applyTitleStyle()
            }
        }
    }

    /**
     * Converts whatever CharSequence the avatar holds to a String, or returns null.
     */
    override fun getAvatarShortCode(): String? {
        return shortCodeAvatarView.shortCode?.toString()
    }

    /**
     * Visibility is read back from the view, so INVISIBLE and GONE both count as hidden; the back
     * and text button getters below work the same way.
     */
    override fun getShareFile(): Boolean {
        return (shareButton.visibility == View.VISIBLE)
    }

    override fun getShowBackButton(): Boolean {
        return (backArrow.visibility == View.VISIBLE)
    }

    override fun getShowTextButton(): Boolean {
        return (textButton.visibility == View.VISIBLE)
    }

    override fun getSubtitle(): CharSequence? = subtitleView.text

    override fun getTitle(): CharSequence? = titleView.text
}

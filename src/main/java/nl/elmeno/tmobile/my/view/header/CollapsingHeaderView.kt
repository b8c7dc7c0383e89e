/*
 * Builds a collapsible app bar header by inflating a layout into the given app bar and keeping
 * references to its titles, avatars, toolbar and buttons. The init block applies status bar
 * insets, sets the first button and avatar visibilities, reads the toolbar height and registers
 * this object as the offset listener, then fills in the avatar short code and the title. As the
 * app bar scrolls, onOffsetChanged moves the header between expanded, intermediate and collapsed.
 * The `state` field records which one is showing, so each view change happens once per transition.
 * Button state lives only in view visibility, which the getters read back.
 */
package nl.elmeno.tmobile.my.view.header

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import nl.elmeno.tmobile.my.view.AvatarView
import unnamed.AnimatorRes
import unnamed.HeaderMeasurer
import unnamed.IdRes
import unnamed.LayoutIds
import unnamed.LocaleManager
import unnamed.AppBarState
import unnamed.ViewUtils

@SuppressLint("ResourceType")
class CollapsingHeaderView(
    private val appBar: AppBar,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    title: String?,
    showBackButton:Boolean,
    shareFile: Boolean,
    textButton: Boolean,
    showAvatar: Boolean = false
) : AppBarLayout.OnOffsetChangedListener,
    HeaderContract,
    HeaderMeasurer {



    /** The title shown in the expanded state */
    private val expandedTitle: TextView
    /**
     * The toolbar title, which getTitle returns; setTitle only writes it while it is blank.
     */
    private val titleView: TextView
    /** The navigation bar **/
    private val navBar: ViewGroup
    /** The profile image in the expanded state */
    private val expandedAvatar: AvatarView
    /**
     * The toolbar avatar; getAvatarShortCode reads its text.
     */
    private val avatarView: AvatarView
    /** The toolbar itself **/
    private val toolbar: Toolbar
    /** The back arrow **/
    private val backArrow: ImageView
    /** The share button **/
    private val shareButton: AppCompatImageView
    /**
     * This field shadows the Boolean constructor parameter of the same name, so init writes
     * `this.textButton` for the view and `textButton` for the flag.
     */
    private val textButton: TextView

    /** The height of the toolbar, as read from the layout attributes */
    private val toolbarHeight: Int

    /**
     * LayoutInflater.inflate with attachToRoot true returns the root passed in, so this is the app
     * bar itself, and the lookups below search the whole app bar.
     */
    private val rootView: View

    /** The current state of the AppBarLayout */
    private var state: AppBarState = AppBarState.EXPANDED

    /**
     * The views must be looked up before the final setAvatarShortCode and setTitle calls, which
     * write into them.
     */
    init {
        // Inflate the header layout
        rootView = LayoutInflater.from(appBar.context).inflate(LayoutIds.collapsing_toolbar, appBar, true)
        expandedTitle = rootView.findViewById(IdRes.expanded_title_view)
        titleView = rootView.findViewById(IdRes.title_view)
       navBar = rootView.findViewById(IdRes.nav_bar)
        expandedAvatar = rootView.findViewById(IdRes.expanded_avatar)
        avatarView = rootView.findViewById(IdRes.avatar_view)
        toolbar = rootView.findViewById(IdRes.app_bar)

        ViewUtils.applyStatusBarInset(rootView.findViewById(IdRes.inset_container), true)
        ViewUtils.applyStatusBarInset(toolbar, true)


        backArrow = rootView.findViewById(IdRes.nav_back_arrow)
        shareButton = rootView.findViewById(IdRes.nav_share)
        this.textButton = rootView.findViewById(IdRes.nav_text)

        // Make sure only the expanded version is shown initially
        toolbar.visibility = View.GONE

        ViewUtils.setVisible(backArrow, showBackButton)
        ViewUtils.setVisible(shareButton, shareFile)
        ViewUtils.setVisible(this.textButton, textButton)
        ViewUtils.setVisible(expandedAvatar, showAvatar)


        val attr = appBar.context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.layout_height),
            defStyleAttr,
            0
        )
        // Index 0 is android.R.attr.layout_height, the only entry in the requested array; if the
        // layout gives no value, the height is 0.
        toolbarHeight = attr.getDimensionPixelSize(0, 0)
        appBar.addOnOffsetChangedListener(this)
        attr.recycle()

        appBar.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(appBar.context, AnimatorRes.app_bar_state_animator)

        // The value is null when there is no session or user, and null is passed on as the short
        // code.
        val profile = LocaleManager.model.session?.user?.formattedName
        setAvatarShortCode(profile)
        setTitle(title)

    }

    // Click listener for the back arrow
    override fun setOnBackClickListener(listener: View.OnClickListener?) {
        backArrow.setOnClickListener(listener)
    }

    // Click listener for both the toolbar avatar and the expanded avatar
    override fun setOnAvatarClickListener(listener: View.OnClickListener?) {
        avatarView.setClickListener(listener)
        expandedAvatar.setClickListener(listener)
    }

    // Click listener for the share button
    override fun setOnShareClickListener(listener: View.OnClickListener?){
        shareButton.setOnClickListener(listener)
    }

    // Click listener for the text button
    override fun setOnTextClickListener(listener: View.OnClickListener?) {
        textButton.setOnClickListener(listener)

    }

    // Switches between the expanded, intermediate and collapsed state while the app bar scrolls
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appBarLayout == null) return

        // With a totalScrollRange of 300, an offset of 0 expands, an offset of -300 or beyond
        // collapses, and an offset of -120 gives the intermediate state.
        if (verticalOffset == 0) {
            if (state != AppBarState.EXPANDED) {
                expand()
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (state != AppBarState.COLLAPSED) {
                collapse()
            }
        } else {
            if (state != AppBarState.INTERMEDIATE) {
                if (state == AppBarState.COLLAPSED) {
                    appBar.setExpanded(false)
                    toolbar.visibility = View.GONE
                    expandedTitle.visibility = View.GONE
                }
                toolbar.visibility = View.VISIBLE
                expandedTitle.visibility = View.GONE
                expandedAvatar.visibility = View.GONE
                // Setting the state here keeps later offsets in the same range from running this
                // block again.
                state = AppBarState.INTERMEDIATE
            }
        }
    }

    // The measured height is the toolbar height plus the status bar height
    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): Pair<Int, Int> {
        // The width spec passes through unchanged. The height is fixed, for example a toolbar
        // height of 168 px plus a 63 px status bar gives 231 px EXACTLY.
        return Pair(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                toolbarHeight + ViewUtils.statusBarHeight(appBar.context),
                View.MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * This can also be called directly; setting `state` stops the next full-range offset callback
     * from collapsing again.
     */
    fun collapse() {
        appBar.setExpanded(false)
        toolbar.visibility = View.VISIBLE
        expandedTitle.visibility = View.GONE
        expandedAvatar.visibility = View.GONE
        state = AppBarState.COLLAPSED
    }

    /**
     * Like collapse, this hides expandedAvatar, so the showAvatar constructor flag only affects
     * the first display.
     */
    fun expand() {
        appBar.setExpanded(true)
        state = AppBarState.EXPANDED
        toolbar.visibility = View.GONE
        expandedTitle.visibility = View.VISIBLE
        expandedAvatar.visibility = View.GONE
    }



    /**
     * Both avatars get the same code so the expanded and toolbar views match.
     */
    override fun setAvatarShortCode(shortCode: String?) {
        avatarView.setShortCode(shortCode)
        expandedAvatar.setShortCode(shortCode)
    }

    override fun getAvatarShortCode(): String? {
        // Returns what the toolbar avatar shows, as a non-null string, rather than a stored copy
        // of the last argument.
        return avatarView.textView.text.toString()
    }

    fun getTitleText(): CharSequence? {
        return titleView.text
    }

    override fun setTitle(title: CharSequence?) {
        expandedTitle.text = title
        // The expanded title always takes the new value. The toolbar title only changes while it
        // is null, empty or whitespace, so the first non-blank title stays.
        if (getTitleText().isNullOrBlank())
        titleView.text = title
    }

    override fun getTitle(): CharSequence? {
        return titleView.text
    }

    override fun setShareFile(shareFile: Boolean) {
        ViewUtils.setVisible(shareButton, shareFile)
    }

    override fun setShowBackButton(show: Boolean) {
        ViewUtils.setVisible(backArrow, show)
    }

    override fun setShowTextButton(show: Boolean) {
        ViewUtils.setVisible(textButton, show)
    }

    override fun setSubtitle(subtitle: CharSequence?){
    }

    override fun getSubtitle(): CharSequence? {
        return null
    }

    /**
     * Only VISIBLE counts as true, so both INVISIBLE and GONE read as false.
     */
    override fun getShareFile(): Boolean {
        return shareButton.visibility == View.VISIBLE
    }

    override fun getShowBackButton(): Boolean {
        return backArrow.visibility == View.VISIBLE
    }

    override fun getShowTextButton(): Boolean {
        return textButton.visibility == View.VISIBLE
    }
}

/*
 * Wraps an AppBarLayout around one header object, chosen at construction, and forwards every
 * HeaderContract call to it unchanged. The collapsing attribute gives a CollapsingHeaderView built
 * from the title and button flags. Otherwise the header is a HeaderViewImpl, which also takes the
 * subtitle and the status bar padding. Measuring goes through the header, and attachRecyclerView
 * ties the shadow, and if asked the title alpha, to the list's scroll offset.
 */
package nl.elmeno.tmobile.my.view.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.Pair;
import nl.elmeno.tmobile.my.R;
import unnamed.HeaderMeasurer;
import unnamed.HeaderViewImpl;

/**
 * The screens' top bar. It holds a header (a plain one, or a collapsing one when the layout sets
 * {@code collapsing}) and hands it the title, buttons and listeners; the header decides the bar's
 * height. Attached to a list, the bar's shadow (and, if asked, its title) fades in as the list
 * scrolls away from its top.
 */
public class AppBar extends AppBarLayout implements HeaderContract {

    /**
     * Set once in the constructor. Every getter and setter below goes through it, so the bar keeps
     * no title or button state of its own.
     */
    private final HeaderMeasurer header;

    public AppBar(@NonNull Context context) {
        this(context, null);
    }

    public AppBar(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppBar, defStyleAttr, 0);
        try {
            String title = a.getString(R.styleable.AppBar_title);
            String subtitle = a.getString(R.styleable.AppBar_subtitle);
            // Defaults when the layout omits an attribute: back button and status bar padding on;
            // avatar, share file and text button off.
            boolean showBackButton = a.getBoolean(R.styleable.AppBar_showBackButton, true);
            boolean showAvatar = a.getBoolean(R.styleable.AppBar_showAvatar, false);
            boolean statusBarPadding = a.getBoolean(R.styleable.AppBar_addStatusBarPadding, true);
            boolean shareFile = a.getBoolean(R.styleable.AppBar_shareFile, false);
            boolean showTextButton = a.getBoolean(R.styleable.AppBar_showTextButton, false);
            // Only the collapsing header gets attrs and defStyleAttr. The subtitle and status bar
            // padding are read for both cases but passed only to the plain header.
            if (a.getBoolean(R.styleable.AppBar_collapsing, false)) {
                header = new CollapsingHeaderView(this, attrs, defStyleAttr, title, showBackButton, shareFile,
                        showTextButton, showAvatar);
            } else {
                header = new HeaderViewImpl(this, title, subtitle, showBackButton, showAvatar, statusBarPadding,
                        shareFile, showTextButton);
            }
        } finally {
            // The array is recycled even when building a header throws.
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header returns the width spec first and the height spec second, and AppBarLayout
        // measures with those instead of the specs it was given.
        Pair<Integer, Integer> specs = header.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(specs.getFirst(), specs.getSecond());
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        attachRecyclerView(recyclerView, false);
    }

    /**
     * Follows the list's scroll position: the shadow shows once the list has left its top, and with
     * fadeTitle the title fades in over the same distance.
     */
    public void attachRecyclerView(RecyclerView recyclerView, boolean fadeTitle) {
        // With fadeTitle the title starts hidden. The shadow starts at zero either way, so both
        // match a list at its top before any scroll event arrives.
        if (fadeTitle) {
            header.hideTitle();
        }
        header.setShadowAlpha(0f);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                int height = getHeight();
                // The fraction is the scroll offset divided by the bar's height, capped at 1. A
                // 200px bar scrolled 50px gives 0.25; 200px or more gives 1. Before layout the
                // height is 0, and the fraction is taken as 1 instead of dividing by zero.
                float fraction = height <= 0 ? 1f : Math.min(1f, view.computeVerticalScrollOffset() / (float) height);
                header.setShadowAlpha(fraction);
                if (fadeTitle) {
                    header.setContentAlpha(fraction);
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        header.setTitle(title);
    }

    @Override
    public CharSequence getTitle() {
        return header.getTitle();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        header.setSubtitle(subtitle);
    }

    @Override
    public CharSequence getSubtitle() {
        return header.getSubtitle();
    }

    @Override
    public void setShareFile(boolean shareFile) {
        header.setShareFile(shareFile);
    }

    @Override
    public boolean getShareFile() {
        return header.getShareFile();
    }

    @Override
    public void setShowBackButton(boolean show) {
        header.setShowBackButton(show);
    }

    @Override
    public boolean getShowBackButton() {
        return header.getShowBackButton();
    }

    @Override
    public void setShowTextButton(boolean show) {
        header.setShowTextButton(show);
    }

    @Override
    public boolean getShowTextButton() {
        return header.getShowTextButton();
    }

    @Override
    public void setAvatarShortCode(String shortCode) {
        header.setAvatarShortCode(shortCode);
    }

    @Override
    public String getAvatarShortCode() {
        return header.getAvatarShortCode();
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener listener) {
        header.setOnBackClickListener(listener);
    }

    @Override
    public void setOnAvatarClickListener(View.OnClickListener listener) {
        header.setOnAvatarClickListener(listener);
    }

    @Override
    public void setOnShareClickListener(View.OnClickListener listener) {
        header.setOnShareClickListener(listener);
    }

    @Override
    public void setOnTextClickListener(View.OnClickListener listener) {
        header.setOnTextClickListener(listener);
    }

    /**
     * The fade and share icon calls override HeaderContract's empty defaults, so what they do
     * depends on which header was built.
     */
    @Override
    public void setContentAlpha(float alpha) {
        header.setContentAlpha(alpha);
    }

    @Override
    public void setShadowAlpha(float alpha) {
        header.setShadowAlpha(alpha);
    }

    @Override
    public void hideTitle() {
        header.hideTitle();
    }

    @Override
    public void startFadeInAnimation() {
        header.startFadeInAnimation();
    }

    @Override
    public void setShareIcon(int icon) {
        header.setShareIcon(icon);
    }

    @Override
    public void setShareIconTint(int tint) {
        header.setShareIconTint(tint);
    }
}

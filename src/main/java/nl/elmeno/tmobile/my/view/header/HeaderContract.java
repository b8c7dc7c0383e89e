package nl.elmeno.tmobile.my.view.header;

import android.view.View;

/**
 * What an app bar header shows and lets its screen set: titles, the back, share, text and avatar
 * buttons, and their click listeners. The fades are optional: a header without them ignores them.
 */
public interface HeaderContract {

    void setTitle(CharSequence title);

    CharSequence getTitle();

    void setSubtitle(CharSequence subtitle);

    CharSequence getSubtitle();

    void setShareFile(boolean shareFile);

    boolean getShareFile();

    void setShowBackButton(boolean show);

    boolean getShowBackButton();

    void setShowTextButton(boolean show);

    boolean getShowTextButton();

    void setAvatarShortCode(String shortCode);

    String getAvatarShortCode();

    void setOnBackClickListener(View.OnClickListener listener);

    void setOnAvatarClickListener(View.OnClickListener listener);

    void setOnShareClickListener(View.OnClickListener listener);

    void setOnTextClickListener(View.OnClickListener listener);

    default void setContentAlpha(float alpha) {
    }

    default void setShadowAlpha(float alpha) {
    }

    default void hideTitle() {
    }

    default void startFadeInAnimation() {
    }

    default void setShareIcon(int icon) {
    }

    default void setShareIconTint(int tint) {
    }
}

/*
 * Declares what an action bar implementation must provide: title and subtitle, display options,
 * home and icon settings, custom view, progress, key shortcuts, menu state, collapsing and action
 * modes. Optional hooks default to reporting nothing showing, truncated or expanded, to offering
 * no action mode, and to ignoring destroy and configuration changes. A nested LayoutParams adds a
 * gravity for child views, a deprecated tab type describes one tab, and a listener reports menu
 * visibility changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Action Bar 显示
 */
public abstract class ActionBarDisplay {

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * 重力
         */
        public int gravity = 0;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            // Attributes resolve against ActionBarStyleable.LAYOUT, so LAYOUT_GRAVITY must index
            // into that array; an absent attribute gives Gravity.NO_GRAVITY.
            final TypedArray a = c.obtainStyledAttributes(attrs, ActionBarStyleable.LAYOUT);
            gravity = a.getInt(ActionBarStyleable.LAYOUT_GRAVITY, Gravity.NO_GRAVITY);
            // The TypedArray goes back to the shared pool here, so every value must be read before
            // this call.
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            // Params made in code default to CENTER_VERTICAL | START, whereas XML params without
            // the attribute get no gravity.
            this.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        }

        public LayoutParams(LayoutParams source) {
            // This resolves to the MarginLayoutParams copy constructor, so margins carry over as
            // well.
            super(source);
            this.gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Only width and height come over; gravity keeps its initializer 0, which is no
            // gravity, and margins stay zero.
            super(source);
        }
    }

    /**
     * 上下文主题
     */
    public abstract Context getThemedContext();

    /**
     * 设置标题
     */
    public abstract void setTitle(CharSequence title);

    /**
     * 设置下标题
     */
    public abstract void setSubtitle(CharSequence subtitle);

    /**
     * 显示选项集
     */
    public abstract int getDisplayOptions();

    /**
     * 设置显示包含文本
     */
    public abstract void setDisplayShowTitle(boolean show);

    /**
     * 设置启用主页按钮
     */
    public abstract void setHomeButtonEnabled(boolean enabled);

    /**
     * 设置主页为Up
     */
    public abstract void setShowHomeAsUp(boolean showHomeAsUp);

    /**
     * 设置图标
     */
    public abstract void setIcon(Drawable d);

    /**
     * 设置显示自定义
     */
    public abstract void setDisplayShowCustom(boolean showCustom);

    /**
     * 设置进度可见
     */
    public abstract void setProgressVisible(boolean visible);

    /**
     * 处理关键捷径
     */
    public abstract boolean handleKeyShortcut(int keyCode, KeyEvent event);

    /**
     * 菜单键事件
     */
    public boolean onMenuKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * 操作菜单显示
     */
    public abstract boolean isActionMenuShowing();

    public boolean isOverflowMenuShowing() {
        return false;
    }

    /**
     * 标题是否被截断
     */
    public boolean isTitleTruncated() {
        return false;
    }

    /**
     * 有扩展操作视图
     */
    public boolean hasExpandedActionView() {
        return false;
    }

    /**
     * 设置折叠
     */
    public abstract void setCollapsed(boolean collapsed);

    /**
     * 开始操作模式
     */
    public ActionModeHandle startActionMode(ActionModeHandle.Callback callback) {
        // With no override no action mode starts, so callers must handle null.
        return null;
    }

    public void onDestroy() {
        // Does nothing
    }

    /**
     * 配置修改
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Does nothing
    }

    /**
     * Action Bar Tab
     */
    @Deprecated
    public abstract static class ActionBarTab {

        /**
         * 获取文本
         */
        public abstract CharSequence getText();

        /**
         * 获取图标
         */
        public abstract Drawable getIcon();

        /**
         * 获取自定义视图
         */
        public abstract View getCustomView();

        /**
         * 获得内容描述
         */
        public abstract CharSequence getContentDescription();

        /**
         * 选择
         */
        public abstract void select();

    }

    /**
     * 菜单可见性变化监听器
     */
    public interface OnMenuVisibilityListener {
        /**
         * 菜单可见性变化
         */
        void onMenuVisibilityChanged(boolean isVisible);
    }

}

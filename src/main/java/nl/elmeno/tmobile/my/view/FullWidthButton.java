/*
 * Builds a full-width button from XML attributes: the alignment attribute picks which layout is
 * inflated, then the label and two icon views are bound from it and styled. The button's height is
 * the larger of layout_height and 40dp. That one number sets the minimum height, the corner radius
 * of the state-coloured background and the horizontal padding. Icons start hidden when no drawable
 * is given, and the setters later change only the bound child views.
 */
package nl.elmeno.tmobile.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.Arrays;

import unnamed.AttributeIdTable;
import unnamed.ColourRes;
import unnamed.Dimension;
import unnamed.IdRes;
import unnamed.LayoutIds;
import kotlin.Pair;
import unnamed.StateColorDrawable;

/**
 * Button with optional leading or trailing icon, which takes the full-width of its contained parent.
 */
public class FullWidthButton extends FrameLayout {

  /**
   * Bound once from whichever layout the alignment picked; every setter below writes straight to
   * these views.
   */
  public final TextView label;
  public final ImageView iconStart;
  public final ImageView iconEnd;

  public FullWidthButton(Context c, AttributeSet attrs) {
    super(c, attrs);

    // Two styled-attribute arrays are read: one for the button's own attributes and one holding
    // only layout_height, read at index 0 below. Both are recycled at the end of the constructor.
    TypedArray typedArray = c.getTheme().obtainStyledAttributes(attrs,
        AttributeIdTable.FullWidthButton, 0, 0);
    TypedArray heightArray = c.getTheme().obtainStyledAttributes(attrs,
        new int[]{android.R.attr.layout_height}, 0, 0);

    // Grab the alignment
    ButtonAlignment alignment = ButtonAlignment.fromValue(typedArray.getInt(
        AttributeIdTable.FullWidthButton_alignment, 0));

    // Inflate the layout
    LayoutInflater.from(c).inflate(alignment.getLayoutRes(), this, true);

    // Bind the components
    label = findViewById(IdRes.label);
    iconStart = findViewById(IdRes.iconStart);
    iconEnd = findViewById(IdRes.iconEnd);

    // Fix label alignment
    switch (alignment) {
      // START and END inflate the same layout, so END differs only by right-aligning the label
      // text here; START and CENTER keep the gravity set in their layout.
      case END: {
        label.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        break;
      }

      default: {
        break;
      }
    }

    // Get the height, and determine padding and background.
    int backgroundHeight = Math.max(
        heightArray.getLayoutDimension(0, 0),
        Dimension.DimensionDp.INSTANCE.dpToPx(c, 40));

    // For example, a layout_height of 56dp gives 56dp. match_parent and wrap_content read as
    // negative layout values, so the 40dp floor is used for them.
    setMinimumHeight(backgroundHeight);

    // A colour value of 1 selects BLACK; any other value, including a missing attribute, selects
    // the accent colours.
    ButtonColour colour = ButtonColour.fromValue(typedArray.getInt(
        AttributeIdTable.FullWidthButton_colour, 0));
    // Shape 0 rounds the corners by a tenth of the height, and any other shape (default 1) by
    // half, which makes the ends fully round. For a 120px height that is 12px or 60px.
    float radius = fractionFor(typedArray.getInt(AttributeIdTable.FullWidthButton_shape, 1)) * backgroundHeight;

    applyBackground(c, colour, radius);

    // Horizontal padding is half the height, 60px for a 120px button, which keeps the content
    // clear of the rounded ends; the vertical padding from XML is kept.
    int baseline = backgroundHeight / 2;

    setPadding(baseline, getPaddingTop(), baseline, getPaddingBottom());

    setButtonText(typedArray.getText(AttributeIdTable.FullWidthButton_text));

    // The attribute gives the size in pixels, defaulting to 14sp converted to pixels, so it is
    // applied with COMPLEX_UNIT_PX to avoid scaling it a second time.
    label.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        typedArray.getDimensionPixelSize(
            AttributeIdTable.FullWidthButton_textSize,
            Dimension.DimensionSp.INSTANCE.spToPx(c, 14)));

    // Synchronize icons
    setIconStart(typedArray.getDrawable(AttributeIdTable.FullWidthButton_iconStart));
    // A missing icon attribute yields a null drawable, which hides that icon view.
    setIconEnd(typedArray.getDrawable(AttributeIdTable.FullWidthButton_iconEnd));

    // Recycle attributes
    typedArray.recycle();
    heightArray.recycle();
  }

  /**
   * Applies the background specific for the current colour and shape.
   */
  public final void applyBackground(Context c, ButtonColour colour, float radius) {
    // The enabled and not-enabled states each map to one colour from the scheme; the negated
    // attribute matches a view whose enabled state is false.
    setBackground(new StateColorDrawable(
        radius,
        Arrays.asList(
            new Pair<>(new int[]{
                android.R.attr.state_enabled},
                colour.getEnabledColor()),
            new Pair<>(new int[]{
                -android.R.attr.state_enabled},
                colour.getDisabledColor())
        ),
        c));
  }

  /**
   * Returns the fraction for the backing shape of the button, which is determined by the
   * given shape index.
   */
  public final float fractionFor(int c) {
    // Maps the shape attribute to the fraction of the button height used as the corner radius.
    switch (c) {
      case 0: {
        return 0.1f;
      }
      default: {
        return 0.5f;
      }
    }
  }

  /**
   * Both setButtonText overloads forward to setText, which writes only to the label.
   */
  public void setButtonText(@StringRes int res) {
    setText(res);
  }

  public void setButtonText(@Nullable CharSequence text) {
    setText(text);
  }

  /**
   * Loads the drawable from the resource id and applies the same visibility rule as the drawable
   * overload.
   */
  public void setIconEnd(int resource) {
    setIconEnd(getResources().getDrawable(resource));
  }

  /**
   * A null drawable hides the icon with GONE so it takes no space; any non-null drawable makes it
   * visible again.
   */
  public void setIconEnd(Drawable source) {
    iconEnd.setImageDrawable(source);
    iconEnd.setVisibility(source != null ? VISIBLE : GONE);
  }

  public void setIconStart(int resource) {
    setIconStart(getResources().getDrawable(resource));
  }

  /**
   * Same visibility rule as setIconEnd, applied to the leading icon.
   */
  public void setIconStart(Drawable source) {
    iconStart.setImageDrawable(source);
    iconStart.setVisibility(source != null ? VISIBLE : GONE);
  }

  public void setText(@StringRes int res) {
    label.setText(res);
  }

  public void setText(@Nullable CharSequence text) {
    label.setText(text);
  }

  /**
   * Represents the alignment of content in this button implementation.
   */
  public enum ButtonAlignment {
    /**
     * Center alignment.
     */
    CENTER(LayoutIds.fullWidthButtonCenter),
    /**
     * Content aligned to the start.
     */
    START(LayoutIds.fullWidthButtonSide),
    /**
     * Content aligned to the end.
     */
    END(LayoutIds.fullWidthButtonSide);

    /**
     * Converts the given integer index to corresponding alignment.
     */
    public static ButtonAlignment fromValue(int c) {
      // Values come from the alignment attribute: 1 and 2 pick START and END, and anything else,
      // including the default 0, gives CENTER.
      switch (c) {
        case 1: {
          return START;
        }
        case 2: {
          return END;
        }
        default: {
          return CENTER;
        }
      }
    }

    /**
     * Layout resource that the button inflates for this alignment.
     */
    public int layoutRes;

    ButtonAlignment(int layoutRes) {
      this.layoutRes = layoutRes;
    }

    public int getLayoutRes() {
      return layoutRes;
    }
  }

  /**
   * Colour scheme of the button, with a colour for the enabled and the disabled state.
   */
  public enum ButtonColour {

    /**
     * This represents the colour accent configuration.
     */
    COLOUR_ACCENT(ColourRes.accent, ColourRes.accentDisabled),
    BLACK(ColourRes.black, ColourRes.blackDisabled);

    /**
     * A value of 1 maps to BLACK; any other value maps to COLOUR_ACCENT.
     */
    public static ButtonColour fromValue(int value) {
      switch (value) {
        case 1: {
          return BLACK;
        }
        default: {
          return COLOUR_ACCENT;
        }
      }
    }

    /**
     * Colours that applyBackground uses for the enabled and not-enabled states.
     */
    public final int enabledColor;
    public final int disabledColor;

    ButtonColour(int enabledColor, int disabledColor) {
      this.enabledColor = enabledColor;
      this.disabledColor = disabledColor;
    }

    public int getDisabledColor() {
      return disabledColor;
    }

    public int getEnabledColor() {
      return enabledColor;
    }

  }

}

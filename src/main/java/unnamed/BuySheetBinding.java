/*
 * Binds the buy sheet's views by hand and formats its product rows. The constructor looks up every
 * view once, and it groups the confirm and cancel buttons in ButtonBar. Each setter keeps its
 * value for the matching getter and redraws only its own view. The row setters go through showRow,
 * which joins a row's non-empty parts into one text and hides the view when that text is empty.
 * setViewState toggles between the content and the progress view. The binding declares no
 * variables, so the data binding hooks do nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ncorti.slidetoact.SlideToActView;

/**
 * Binding for layout buy_sheet: the buy bottom sheet with its title, the four product rows
 * (price, validity, bottom and titled), the slide text, the slider, the button bar and the
 * pop-up progress view. View state 0 shows the content; any other state shows the progress view.
 */
public class BuySheetBinding extends ViewDataBinding {

    /** The sheet's confirm and cancel buttons. */
    public static class ButtonBar {
        @NonNull
        public final Button confirmButton;
        @NonNull
        public final Button cancelButton;

        /**
         * Package-private, so only this binding builds a ButtonBar.
         */
        ButtonBar(@NonNull Button confirmButton, @NonNull Button cancelButton) {
            this.confirmButton = confirmButton;
            this.cancelButton = cancelButton;
        }
    }

    @NonNull
    public final View content;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView priceRowText;
    @NonNull
    public final TextView validityRowText;
    @NonNull
    public final TextView bottomRowText;
    @NonNull
    public final TextView titledRowText;
    @NonNull
    public final TextView slideTextView;
    @NonNull
    public final SlideToActView slider;
    @NonNull
    public final ButtonBar buttonBar;
    @NonNull
    public final View progressView;

    /**
     * These fields hold the last values passed to the setters. The views show the formatted text,
     * while the getters hand back these values.
     */
    @Nullable
    private ProductDetails priceRow;
    @Nullable
    private ProductDetails validityRow;
    @Nullable
    private ProductDetails bottomRow;
    @Nullable
    private ProductDetails titledRow;
    @Nullable
    private String slideText;
    private int viewState;

    /**
     * The constructor binds nothing: each text row and the slide text keep the layout's content
     * until its setter is called.
     */
    public BuySheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        content = root.findViewById(R.id.buySheetContent);
        closeButton = root.findViewById(R.id.buySheetClose);
        title = root.findViewById(R.id.buySheetTitle);
        priceRowText = root.findViewById(R.id.buySheetPriceRow);
        validityRowText = root.findViewById(R.id.buySheetValidityRow);
        bottomRowText = root.findViewById(R.id.buySheetBottomRow);
        titledRowText = root.findViewById(R.id.buySheetTitledRow);
        slideTextView = root.findViewById(R.id.buySheetSlideText);
        slider = root.findViewById(R.id.buySheetSlider);
        // Both buttons are looked up in the same root as the rest of the sheet.
        buttonBar = new ButtonBar(root.findViewById(R.id.buySheetConfirmButton),
                root.findViewById(R.id.buySheetCancelButton));
        progressView = root.findViewById(R.id.popUpProgressView);
        setRootTag(root);
    }

    @NonNull
    public static BuySheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.buy_sheet, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new BuySheetBinding(null, root);
    }

    /**
     * Stores the row and redraws only the price view. A null row hides that view.
     */
    public void setPriceRow(@Nullable ProductDetails priceRow) {
        this.priceRow = priceRow;
        showRow(priceRowText, priceRow);
    }

    public void setValidityRow(@Nullable ProductDetails validityRow) {
        this.validityRow = validityRow;
        showRow(validityRowText, validityRow);
    }

    public void setBottomRow(@Nullable ProductDetails bottomRow) {
        this.bottomRow = bottomRow;
        showRow(bottomRowText, bottomRow);
    }

    public void setTitledRow(@Nullable ProductDetails titledRow) {
        this.titledRow = titledRow;
        showRow(titledRowText, titledRow);
    }

    @Nullable
    public ProductDetails getPriceRow() {
        return priceRow;
    }

    @Nullable
    public ProductDetails getValidityRow() {
        return validityRow;
    }

    @Nullable
    public ProductDetails getBottomRow() {
        return bottomRow;
    }

    @Nullable
    public ProductDetails getTitledRow() {
        return titledRow;
    }

    public void setSlideText(@Nullable String slideText) {
        this.slideText = slideText;
        slideTextView.setText(slideText);
        // Null or empty text hides the view. For example, "" gives GONE, and "Slide to buy" gives
        // VISIBLE.
        slideTextView.setVisibility(TextUtils.isEmpty(slideText) ? View.GONE : View.VISIBLE);
    }

    @Nullable
    public String getSlideText() {
        return slideText;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
        // INVISIBLE keeps the sheet's height while the progress view shows, so the sheet does not
        // collapse.
        content.setVisibility(viewState == 0 ? View.VISIBLE : View.INVISIBLE);
        progressView.setVisibility(viewState == 0 ? View.GONE : View.VISIBLE);
    }

    public int getViewState() {
        return viewState;
    }

    /** A row shows its title, subtitle and price on separate lines; a missing row hides its view. */
    private static void showRow(@NonNull TextView view, @Nullable ProductDetails row) {
        // A missing row hides its view and leaves the view's old text in place.
        if (row == null) {
            view.setVisibility(View.GONE);
            return;
        }
        StringBuilder text = new StringBuilder();
        // The parts are joined in a fixed order: title, then subtitle, then price. Empty parts are
        // skipped. For example, "10 GB", "" and "5,00" become "10 GB\n5,00", with no blank line
        // where the subtitle would be.
        for (CharSequence part : new CharSequence[]{row.getTitle(), row.getSubtitle(), row.getPrice()}) {
            if (!TextUtils.isEmpty(part)) {
                // A newline is added only before a second or later part, so the text never starts
                // or ends with a line break.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        view.setText(text);
        // A row whose three parts are all empty is hidden, just like a null row.
        view.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}

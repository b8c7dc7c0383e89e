/*
 * Shows a single-line text input field whose text is written to the model on every edit. The
 * underline is tinted with the accent colour while the field has focus and with the hint colour
 * when it does not. On API 21 and above, reflection on private TextView and editor fields tints
 * the cursor and the selection handles; if any of that fails, the error is printed and the field
 * works with default colours. A receiver, registered while the view is attached to a window, hides
 * the keyboard and clears focus whenever the hide-keyboard broadcast arrives.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.models.FieldsModels.TextFieldModel;
import com.lorrovia.sdk.ubform.utils.ViewUtils;

import java.lang.reflect.Field;

@SuppressWarnings({"PMD.UncommentedEmptyConstructor", "PMD.NonStaticInitializer", "PMD.AvoidInstantiatingObjectsInLoops", "PMD.EmptyMethodInAbstractClassShouldBeAbstract"})
public class USATextView extends FieldView<TextFieldModel> {
    
    // Created in the constructor before initLayout, because configureEditText styles it and adds
    // it to contentLayout.
    EditText editText;

    private BroadcastReceiver mMessageReceiver;

    public USATextView(final Context context, final TextFieldModel fieldModel) {
        super(context, fieldModel);
        editText = new EditText(getContext());
        // A local "com.lorrovia.hideKeyboard" broadcast hides the keyboard and drops focus from
        // the text field.
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Taking the focused view through which the keyboard was shown
                final View activityRootView = USATextView.this.getFocusedChild();
                if(activityRootView != null) {
                    final InputMethodManager imm = (InputMethodManager) USATextView.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activityRootView.getWindowToken(), 0);
                }
                editText.clearFocus();
            }
        };
        // Uses mutate so that tinting this field's background does not change the shared
        // background drawable of other text fields.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if(hasFocus) {
                    editText.getBackground().mutate().setColorFilter(theme.accentColor, PorterDuff.Mode.SRC_ATOP);
                }  else {
                    editText.getBackground().mutate().setColorFilter(theme.getHintColor(), PorterDuff.Mode.MULTIPLY);
                }
            }
        });
        initLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("com.lorrovia.hideKeyboard"));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the parent's detach logic runs, so no broadcast reaches a detached
        // view.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    protected Object getValueFromModel() {
        return getModelText();
    }

    @Override
    protected void createContent() {
        configureEditText();
    }

    void configureEditText(){

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A negative 4 dp start margin lines the text up with the labels above it.
        params.setMargins(ViewUtils.dpToPx(getContext(), -4),0,0,0);
        editText.setLayoutParams(params);
        editText.setHint(fieldModel.placeholder);
        editText.setHintTextColor(theme.getHintColor());
        editText.setTextColor(theme.textColor);
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER_VERTICAL);

        // The cursor is tinted by reading the TextView's cursor resource id, loading two copies of
        // that drawable, tinting them, and writing them as an array into the editor's cursor
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final EditText view = editText;
            final int color = theme.accentColor;

            try
            {
                // Get the cursor resource id
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                final int drawableResId = field.getInt(view);

                // Get the editor
                field = TextView.class.getDeclaredField("mEditor");
                field.setAccessible(true);
                final Object editor = field.get(view);

                // Get the drawable and set a color filter
                final Drawable drawable = view.getContext().getDrawable(drawableResId);
                final Drawable drawable2 = view.getContext().getDrawable(drawableResId);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                drawable2.setColorFilter(color, PorterDuff.Mode.SRC_IN);

                final Drawable[] drawables = {drawable, drawable2};

                // Set the drawables
                field = editor.getClass().getDeclaredField("mCursorDrawable");
                field.setAccessible(true);
                field.set(editor, drawables);

                //Select handle tint
                final int accentColor = theme.accentColor;
                tintSelectHandles(view, accentColor);

            }
            catch (final Throwable t)
            {
                t.printStackTrace();
            }

        }
        editText.setTypeface(theme.getTypeface(getContext()));

        // Sets the unfocused look at build time, before the focus listener has fired.
        editText.getBackground().mutate().setColorFilter(theme.getHintColor(), PorterDuff.Mode.MULTIPLY);
        editText.setTextSize(theme.textSize);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // Nothing to do
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Nothing to do
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Writes the whole text on each edit, so the model always holds the current text,
                // including an empty string.
                updateModel(s.toString());
            }
        });
        contentLayout.addView(editText);

        // The watcher is already attached here, so restoring the stored text also writes it back
        // to the model.
        if (fieldModel.hasValue()) {
            editText.setText(fieldModel.getText());
        }
    }

    // For each of three handles (left, right, centre), the two name arrays are paired by index. It
    // reads the editor's cached drawable; if that is null, it loads the drawable from the
    // TextView's matching resource id. It then tints a mutated copy with SRC_IN and stores it back
    // in the editor. Any failure stops the loop, so later handles stay untinted.
    private void tintSelectHandles(final TextView view, final int color)
    {
        try{
            // Get the editor
            final Field editorField = TextView.class.getDeclaredField("mEditor");
            if (!editorField.isAccessible()) {
                editorField.setAccessible(true);
            }
            final Object editor = editorField.get(view);
            final Class editorClass = editor.getClass();

            final String[] handleNames = {"mSelectHandleLeft", "mSelectHandleRight", "mSelectHandleCenter"};
            final String[] resNames = {"mTextSelectHandleLeftRes", "mTextSelectHandleRightRes", "mTextSelectHandleRes"};

            for (int i = 0; i < handleNames.length; i++) {
                final Field handleField = editorClass.getDeclaredField(handleNames[i]);
                if (!handleField.isAccessible()) {
                    handleField.setAccessible(true);
                }

                Drawable handleDrawable = (Drawable) handleField.get(editor);

                // Fall back to the resource the text view holds when the editor has no drawable yet
                if (handleDrawable == null) {
                    final Field resField = TextView.class.getDeclaredField(resNames[i]);
                    if (!resField.isAccessible()) {
                        resField.setAccessible(true);
                    }
                    final int resId = resField.getInt(view);
                    handleDrawable = ContextCompat.getDrawable(getContext(), resId);
                }

                if (handleDrawable != null) {
                    final Drawable tintedDrawable = handleDrawable.mutate();
                    tintedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    handleField.set(editor, tintedDrawable);
                }
            }
        }
        catch (final Exception ignore){
            ignore.printStackTrace();
        }
    }

    @Override
    protected final void updateModel(final Object value) {
        fieldModel.setValue(value);
    }

    private String getModelText() {
        return fieldModel.getText();
    }
}

/*
 * Read-only field that shows a block of text, rendered as HTML with tappable links when the
 * model's html flag is set. Unlike the other fields, its constructor calls createContent directly
 * instead of initLayout, so there is no label, error view or contentLayout, and the text is added
 * straight to this view. validate always returns true, updateModel does nothing, and
 * getValueFromModel returns null.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.models.FieldsModels.ParagraphFieldModel;
import com.lorrovia.sdk.ubform.utils.ViewUtils;

public class ParagraphView extends FieldView<ParagraphFieldModel> {

    public ParagraphView(Context context, ParagraphFieldModel fieldModel) {
        super(context, fieldModel);
        createContent();
    }


    @Override
    protected final void createContent() {
        this.setOrientation(VERTICAL);
        // Adds 36dp of padding above and 8dp below, which stands in for the label spacing this
        // field lacks.
        this.setPadding(0, ViewUtils.dpToPx(getContext(), 36), 0, ViewUtils.dpToPx(getContext(), 8));
        String text = fieldModel.text;

        TextView textView = new TextView(getContext());
        textView.setTextSize(theme.textSize);
        textView.setLinkTextColor(theme.accentColor);
        textView.setTextColor(theme.textColor);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if(fieldModel.html){
            // LinkMovementMethod is needed for links in the parsed HTML to respond to taps.
            textView.setText(Html.fromHtml(text));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            textView.setText(text);
        }

        textView.setTypeface(theme.getTypeface(getContext()));

        this.addView(textView);
    }

    @Override
    protected final void updateModel(Object eventId){
        //not necessary
    }

    @Override
    protected Object getValueFromModel(){
        return null;
    }

    @Override
    public final boolean validate(){
        return true;
    }

}

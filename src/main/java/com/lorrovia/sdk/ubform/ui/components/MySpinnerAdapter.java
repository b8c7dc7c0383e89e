/*
 * ArrayAdapter of strings that styles both the closed spinner view and each dropdown row with the
 * theme's background colour, text colour, text size and typeface. The typeface is looked up once
 * in the constructor. When that typeface is null, the platform default is kept.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.utils.ThemeConfig;

import java.util.List;

class MySpinnerAdapter extends ArrayAdapter<String> {

    private ThemeConfig theme;
    private Typeface typeface;

    MySpinnerAdapter(Context context , List<String> objects, ThemeConfig theme) {
        super(context, android.R.layout.simple_spinner_item, objects);
        this.theme = theme;
        this.typeface = this.theme.getTypeface(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass handles view recycling and text; the styling is reapplied on every call
        // because a recycled view may be passed in.
        TextView selected = (TextView) super.getView(position, convertView, parent);

        selected.setBackgroundColor(theme.backgroundColor);
        selected.setTextColor(theme.textColor);
        if(typeface != null){
            selected.setTypeface(typeface);
        }
        selected.setTextSize(theme.textSize);
        return selected;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getDropDownView(position, convertView, parent);
        row.setBackgroundColor(theme.backgroundColor);
        row.setTextColor(theme.textColor);
        if(typeface != null){
            row.setTypeface(typeface);
        }
        row.setTextSize(theme.textSize);
        return row;
    }
}

/*
 * Holds the Context given at construction in a public final field.
 */
package com.lorrovia.sdk.ubform.ui.components;

import android.content.Context;

public class FieldViewFactory {

    public final Context context;

    public FieldViewFactory(Context context) {
        this.context = context;
    }

}

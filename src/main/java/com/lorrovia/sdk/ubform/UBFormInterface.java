package com.lorrovia.sdk.ubform;

import com.lorrovia.sdk.ubform.controllers.Form;

/**
 * Public interface to display a form after building it.
 */
public interface UBFormInterface {
    /**
     * The system calls this method after the form has been created and has downloaded configuration.
     *
     * @param form the Fragment to be displayed to the user
     */
    void onFormLoaded(Form form);

    /**
     * Called by buildFormWithId once the form, tagged with its app id, is built.
     */
    void onFormReady(Form form);
}

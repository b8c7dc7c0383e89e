/*
 * Abstract base for IConfirmListener implementations, adding no members.
 */
package nl.elmeno.android.legacy.ui;

@Deprecated
public abstract class ConfirmListener implements IConfirmListener {}

/*
 * Callback run when the user confirms a dialog from Dialogs.showConfirmDialog.
 */
package nl.elmeno.android.legacy.ui;

@Deprecated
public interface IConfirmListener {
	void onConfirm();
}

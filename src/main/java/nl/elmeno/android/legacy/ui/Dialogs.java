/*
 * Shows progress, alert, numeric-input and confirmation dialogs and toasts from static helpers,
 * remembering the last dialog and the last toast in static fields. Every dialog method first
 * checks isDialogShowing and returns null without showing anything while the remembered dialog is
 * still on screen, so at most one dialog shown through this class is visible at a time. Button
 * clicks are forwarded to RxJava Action callbacks. dismissDialog and cancelToast act on the
 * remembered dialog and toast.
 */
package nl.elmeno.android.legacy.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import nl.elmeno.android.legacy.util.ViewTools;

import rx.functions.Action0;
import rx.functions.Action1;

@Deprecated
public final class Dialogs {
    /**
     * Last dialog shown here; it stays set after dismissal, and isDialogShowing relies on
     * isShowing() to let the next dialog through.
     */
    private static Dialog currentDialog = null;
    private static Toast currentToast = null;

    public static ProgressDialog showProgressDialog( Context context, android.view.View customView) {
        ProgressDialog progressDialog = null;
        if ( !Dialogs.isDialogShowing() ) {
            ViewTools.setTextFromResource( customView, android.R.id.title, 0 );
            ViewTools.setTextFromResource( customView, android.R.id.message, 0 );

            // Not cancelable, so it stays until dismissDialog is called.
            progressDialog = new ProgressDialog( context );
            progressDialog.setCancelable( false );
            progressDialog.show();
            // The custom view is set after show(), because the dialog installs its own layout when
            // first shown and would replace a view set earlier.
            progressDialog.setContentView( customView );
            currentDialog = progressDialog;
        }
        return progressDialog;
    }

    /**
     * The toast is remembered so cancelToast can hide it.
     */
    public static void showToast( Context context, String message ) {
        Toast toast = Toast.makeText( context, message, Toast.LENGTH_SHORT );
        toast.show();
        Dialogs.currentToast = toast;
    }

    public static void showViewToast( Context context, android.view.View customView, int textId ) {
        // A textId of 0 leaves the message empty; the title is always empty.
        Dialogs.showCustomToast( context, customView, Gravity.TOP|Gravity.FILL_HORIZONTAL, "", ( textId != 0 ) ? context.getString( textId ) : "", Toast.LENGTH_LONG );
    }
    public static void showCustomToast( final Context context, android.view.View customView, int gravity, String title, String message, int duration ) {
        boolean countDown = false;
        ViewTools.setTextById( customView, android.R.id.title, title );
        ViewTools.setTextById( customView, android.R.id.message, message );
        final Toast toast = new Toast(context);
        toast.setGravity(gravity, 0, 0);
        // Durations equal to LENGTH_SHORT or LENGTH_LONG pass through; larger millisecond values
        // are emulated by showing a short toast again and again. Example: 5000 gives a 4000 ms
        // timer ticking every 1000 ms that shows the toast on each tick and at the end, while 1500
        // goes to setDuration unchanged.
        if ( (duration == Toast.LENGTH_LONG) || (duration == Toast.LENGTH_SHORT) ) {
            toast.setDuration( duration );
        } else {
            if ( duration > 2000 ) {
                countDown = true;
                toast.setDuration( Toast.LENGTH_SHORT );
            } else {
                toast.setDuration( duration );
            }
        }
        toast.setView( customView );
        toast.show();
        if ( countDown ) {
            // The timer holds the toast itself, independent of currentToast.
            new CountDownTimer( duration - 1000, 1000 ) {
                public final void onTick( long j ) {
                    toast.show();
                }

                public final void onFinish() {
                    toast.show();
                }

            }.start();
        }

        Dialogs.currentToast = toast;
    }

    public static AlertDialog showAlertDialog( Context context, int resourceTitleId, String messageText ) {
        // A title id of 0 or less gives no title; the single button reads OK.
        return showAlertDialogFull( context, resourceTitleId > 0 ? context.getString( resourceTitleId ) : null, messageText, context.getString( android.R.string.ok ), null );
    }

    public static AlertDialog showAlertDialogWithButton( Context context, int resourceTitleId, String messageText, int resourceButtonText, DialogInterface.OnClickListener dialogInterface ) {
        return showAlertDialogFull( context, context.getString( resourceTitleId ), messageText, context.getString( resourceButtonText ), dialogInterface );
    }

    public static AlertDialog showAlertDialogFull( Context context, String title, String messageText, String buttonText, DialogInterface.OnClickListener dialogInterface ) {
        if ( dialogInterface == null ) {
            // The default listener only dismisses, ignoring any failure from dismiss.
            dialogInterface = ( dialog, which ) -> {
                if ( dialog != null ) {
                    try {
                        dialog.dismiss();
                    } catch ( Exception e ) {

                    }

                }
            };
        }

        AlertDialog dialog = null;
        if ( !Dialogs.isDialogShowing() ) {
            dialog = new AlertDialog.Builder( context )
                    .setTitle( title )
                    .setMessage( messageText )
                    .setPositiveButton( buttonText, dialogInterface )
                    .create();
            dialog.show();
            currentDialog = dialog;
        }
        return dialog;
    }

	/**
	 * Title and message come from fixed string resources; value fills both the field and its hint,
	 * the field takes numbers only, and on OK the callback gets the typed text.
	 */
	public static AlertDialog showInputDialog( Context context, String value, Action1<String> callback ) {
		String strTitle = context.getString( R.string.string_EnterPin );
		String strMessage = context.getString( R.string.string_PINMustBeNumbers );
		AlertDialog dialog = null;
		if ( !Dialogs.isDialogShowing() ) {
			AlertDialog.Builder builder = new AlertDialog.Builder( context );
			builder.setTitle(strTitle);
			builder.setMessage(strMessage);

			// Set an EditText view to get user input
			final EditText input = new EditText(context);
			input.setText( value );
			input.setHint( value );
			input.setFocusable( true );
			input.setImeOptions( EditorInfo.IME_ACTION_DONE );
			input.setInputType( InputType.TYPE_CLASS_NUMBER );
			builder.setView(input);

			builder.setPositiveButton(context.getString(android.R.string.ok), ( dialog1, id) -> {
				if (callback != null) {
					callback.call( input.getText().toString() );
				}
			});

			builder.setNegativeButton(context.getString(android.R.string.cancel), ( dialog12, id) -> {
				Action0 callback1 = null;
				if (callback1 != null) {
					callback1.call();
				}
			});

			dialog = builder.create();
			dialog.show();
			currentDialog = dialog;
		}
		return dialog;
	}

    public static AlertDialog showConfirmDialog( Context context, String title, String message, IConfirmListener listener, int positiveButton ) {
        // listener must be non-null because the method reference is bound here; Cancel does
        // nothing beyond closing the dialog.
        return showConfirmDialogActions( context, title, message, listener::onConfirm, () -> {}, positiveButton, R.string.string_Cancel );
    }


    /**
     * positiveButton and negativeButton are string resource ids; null actions are skipped.
     */
    public static AlertDialog showConfirmDialogActions( Context context, String title, String message, Action0 callback, Action0 cancel, int positiveButton, int negativeButton ) {
        AlertDialog dialog = null;

        if ( !isDialogShowing() ) {
            AlertDialog.Builder builder = new AlertDialog.Builder( context );
            builder.setTitle(title);
            builder.setMessage(message);

            builder.setPositiveButton(context.getString(positiveButton), ( dialog1, id) -> {
                if (callback != null) {
                    callback.call();
                }
            });

            builder.setNegativeButton(context.getString(negativeButton), ( dialog12, id) -> {
                if (cancel != null) {
                    cancel.call();
                }
            });

            dialog = builder.create();
            dialog.show();
            currentDialog = dialog;
        }
        return dialog;
    }

    /**
     * Only the dialog last shown through this class is checked.
     */
    private static boolean isDialogShowing() {
        return (currentDialog != null) && (currentDialog.isShowing());
    }

    /**
     * Leaves currentDialog set; a failure while dismissing is ignored.
     */
    public static void dismissDialog() {
        Dialog dialog = currentDialog;
        if ( dialog != null ) {
            if ( dialog.isShowing() ) {
                try {
                    dialog.dismiss();
                } catch ( Exception exDismiss ) {

                }
            }
        }
    }
    /**
     * Clearing the field makes a second call do nothing.
     */
    public static void cancelToast() {
        if ( currentToast != null ) {
            currentToast.cancel();
            currentToast = null;
        }
    }
}

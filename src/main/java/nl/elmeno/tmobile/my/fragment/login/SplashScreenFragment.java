/*
 * A splash screen that waits for two events: a configured delay that only runs while the fragment
 * is resumed, and a kill-switch check started in onCreate. Whichever event finishes second calls
 * delegate3.onSplashFinished. The delayed runnable checks apiReady, and onKillSwitchDeactivated
 * checks delayElapsed. If the kill switch is activated, a dialog shows the reason, then opens the
 * app's store page and finishes the activity.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Toast;

import nl.elmeno.tmobile.my.net.api.KillSwitchApiListener;
import nl.elmeno.tmobile.my.net.api.retrofit.RetrofitApiClient;

public class SplashScreenFragment extends BaseLoginFragment implements KillSwitchApiListener {

    @Override
    public final String getPageName() {
        return "start";
    }

    @Override
    protected final int getLayoutId() {
        return 2130968661;
    }

    /**
     * Three flags shared by the lifecycle methods, the delayed runnable and the kill-switch
     * callbacks, and all touched on the main thread through the Handler.
     */
    boolean resumed = false;
    boolean delayElapsed = false;
    boolean apiReady = false;

    private LayoutInflater layoutInflater;
    private Handler splashHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = getLayoutInflater(savedInstanceState);
        splashHandler = new Handler();
        // This fragment is passed as the listener, so the result comes back through
        // onKillSwitchDeactivated or onKillSwitchActivated.
        new RetrofitApiClient(getContext()).apiKillSwitch(this, "4.1.1");
        navigationHandled = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        final int delay = getResources().getInteger(2131623948);
        resumed = true;
        // Example: if the delay ends before the API answers, delayElapsed becomes true and the
        // later onKillSwitchDeactivated finishes the splash. If the API answers first, apiReady is
        // already true and the runnable finishes it.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Continue only when the kill switch check has also completed
                if (resumed && apiReady) {
                    delegate3.onSplashFinished();
                } else {
                    delayElapsed = true;
                }
            }
        }, delay);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Dropping the pending runnable means each resume waits a full new delay. A deactivation
        // that arrives while paused only sets apiReady, and the next delayed runnable then
        // finishes the splash.
        splashHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onKillSwitchDeactivated() {
        apiReady = true;
        if (resumed && delayElapsed) {
            delegate3.onSplashFinished();
        }
    }

    @Override
    public final void onKillSwitchActivated(String reason) {
        showMessage(getString(2131296960));
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setMessage(reason)
                .setPositiveButton(2131296602, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            // Builds a market URI from the package name. If no app can handle it,
                            // a toast is shown instead, and the activity is finished in both
                            // cases.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), getString(2131296601), Toast.LENGTH_SHORT).show();
                        }
                        getActivity().finish();
                    }
                });
        // Uses the inflater kept from onCreate to build the custom dialog title.
        dialog.setCustomTitle(layoutInflater.inflate(2130968690, null));
        dialog.show();
    }

}

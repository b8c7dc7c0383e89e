/*
 * Shows a feedback form that an external SDK supplies, inside this fragment's layout. onCreate
 * starts loading the form through loadLorroviaForm, and the SDK hands a Form back through the
 * interface methods a or b. Both store the form and call showForm. showForm only places the form
 * once session, form and binding all exist, so it is called from onCreateView and from both
 * callbacks, and whichever of these comes last puts the form on screen. Two local broadcast
 * receivers, registered in onCreate and removed in onDestroy, reload the form or open the app
 * store. The soft-keyboard mode is changed while the view exists and reset when the view is
 * destroyed.
 */
package nl.elmeno.tmobile.my.fragment.main.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorrovia.sdk.ubform.UBFormClient;
import com.lorrovia.sdk.ubform.UBFormInterface;
import com.lorrovia.sdk.ubform.controllers.Form;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.databinding.FragmentFeedbackBinding;
import nl.elmeno.tmobile.my.fragment.main.MainCompatFragment;
import nl.elmeno.tmobile.my.util.IntentUtil;
import nl.elmeno.tmobile.my.util.LorroviaUtil;

/**
 * Feedback formulier
 */
public class FeedbackFragment extends MainCompatFragment<FragmentFeedbackBinding> implements UBFormInterface {

    /**
     * Stays null until a or b delivers a form; showForm does nothing while it is null.
     */
    private Form form = null;
    private BroadcastReceiver closeFormReceiver;
    private BroadcastReceiver redirectReceiver;

    @Override
    protected final CharSequence getTitle() {
        return getString(R.string.title_feedback);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the receivers exist and returns at once without a session; the binding is
        // usually still null here, so nothing is hidden yet.
        loadLorroviaForm();
        // Init close form receiver
        closeFormReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A close broadcast requests a fresh form instead of removing the current one;
                // loadLorroviaForm hides the content until the new form arrives.
                loadLorroviaForm();
            }
        };
        // Init Play Store redirect receiver
        redirectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IntentUtil.openAppStore(getContext());
            }
        };

        // The application context is also used in onDestroy, so registering and unregistering go
        // through the same manager.
        Context context = getActivity().getApplicationContext();
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(this.redirectReceiver, new IntentFilter("com.lorrovia.redirectToPlayStore"));
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(this.closeFormReceiver, new IntentFilter("com.lorrovia.closeForm"));

    }

    @Override
    public void onDestroy() {
        Context context = getActivity().getApplicationContext();
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(this.redirectReceiver);
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(this.closeFormReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Create form from Lorrovia SDK
        if (session != null && rootView != null) {
            // The progress indicator is shown first; if a form has already arrived, showForm hides
            // it again at once, and otherwise it stays until a callback calls showForm.
            showProgress();
            showForm();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Puts back the keyboard mode that onCreateView changed on the activity's window, which
        // outlives this view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        super.onDestroyView();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public final String getPageName() {
        return "feedback";
    }




    /**
     * Hides the content, prepares the client and requests the form for the configured key with
     * metadata built from the session, passing this fragment as the UBFormInterface whose a and b
     * receive the Form.
     */
    final void loadLorroviaForm() {
        if (session == null) {
            return;
        }

        // Null when called from onCreate, before a view has been inflated.
        if (binding != null) {
            binding.setVisible(false);
        }

        final Context context = getActivity().getApplicationContext();
        // Prepare the Lorrovia client
        UBFormClient.a(context);
        UBFormClient.a();
        // Load form with corresponding formId and session metadata
        String formId = getString(R.string.lorrovia_feedback_form_key);
        UBFormClient.a(formId, LorroviaUtil.buildMetadata(session), context, this);
    }

    @Override
    public final void a(final Form form) {
        // Both callbacks store the form and call showForm; this one also calls f on the form
        // first.
        form.f();
        this.form = form;
        showForm();
    }

    @Override
    public final void b(final Form form) {
        this.form = form;
        showForm();
    }

    private void showForm() {
        // If any of the three is missing this silently waits, and the other path (onCreateView or
        // a callback) places the form later.
        if (session != null && form != null && binding != null) {
            hideProgress();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.b(R.id.feedback_placeholder, form);
            transaction.c();
            // Undoes setVisible(false) from loadLorroviaForm only after the form is placed in the
            // placeholder.
            binding.setVisible(true);
        }
    }
}

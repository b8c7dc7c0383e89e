/*
 * Shows a feedback form inside a bottom-sheet dialog and logs to the TagManager whether the user
 * gave or refused feedback. Create it through newInstance, which sets the form and tag manager
 * that onCreateView and both button handlers use without null checks. onCreateView places the form
 * as a child fragment in the layout's feedbackForm container and wires two buttons. The second
 * button proceeds only if no FeedbackResult has a field a equal to zero; it then logs
 * feedback_provided and dismisses. The first button logs feedback_refused and dismisses.
 */
package nl.elmeno.tmobile.my.fragment.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrovia.sdk.ubform.controllers.Form;
import com.lorrovia.sdk.ubform.utils.FeedbackResult;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.databinding.FragmentDialogLorroviaBinding;
import nl.elmeno.tmobile.my.tagmanager.TagManager;

public class LorroviaDialogFragment extends BottomSheetDialogFragment {

    TagManager tagManager;

    Form feedbackForm;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        FragmentDialogLorroviaBinding dialogBinding = DataBindingUtil.a(inflater, container);
        View rootView = dialogBinding.dialogRoot;

        // The form is made non-cancelable, the same as the dialog itself in newInstance.
        feedbackForm.setCancelable(false);
        feedbackForm.f();
        feedbackForm.a.i = true;

        getChildFragmentManager().a()
                .b(R.id.feedbackForm, feedbackForm)
                .c();

        dialogBinding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only continue once every result has been answered
                for (FeedbackResult result : feedbackForm.d()) {
                    // A single zero is enough to return early: nothing is logged and the dialog
                    // stays open.
                    if (result.a == 0) {
                        return;
                    }
                }

                Bundle params = new Bundle();
                // Both buttons log the same event name, feedback_pop_up, and are told apart only
                // by the did_answer value.
                params.putString("did_answer", "feedback_provided");
                tagManager.logEvent("feedback_pop_up", params);

                feedbackForm.a();
                dismiss();
            }
        });

        dialogBinding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("did_answer", "feedback_refused");
                tagManager.logEvent("feedback_pop_up", params);

                dismiss();
            }
        });

        return rootView;
    }

    public static LorroviaDialogFragment newInstance(Form form, TagManager tagManager) {
        LorroviaDialogFragment fragment = new LorroviaDialogFragment();

        fragment.tagManager = tagManager;
        // Non-cancelable, so a back press or outside tap does not close the sheet and it closes
        // only through the buttons' dismiss calls.
        fragment.setCancelable(false);
        fragment.feedbackForm = form;

        return fragment;
    }

}

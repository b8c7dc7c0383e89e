/*
 * Both buttons pass the hosting activity to the injected ElriFenService's setDebug and then
 * rebuild the info text. The text is also rebuilt on every resume, so the screen shows the state
 * read back from the service rather than the last button pressed.
 */
package nl.elmeno.tmobile.my.fragment.main.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;

import nl.elmeno.tmobile.my.service.elrifen.ElriFenService;

import unnamed.CrashlyticsLogger;
import unnamed.DI;
import unnamed.FragmentDebugBcBinding;
import unnamed.LayoutIds;

/**
 * Debug screen that switches ElriFen debug mode on or off and shows its current state.
 */
public class ElriFenFragment extends BaseMainFragment<FragmentDebugBcBinding> {
    private static final String TAG = "ElriFenFragment";

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_debug_bc;
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceIds) {
        View view = super.onCreateView(inflater, container, savedInstanceIds);

        // The enable button uses a lambda and the disable button a method reference to
        // onOffClicked; both paths end in the same refresh.
        getBinding().enableButton.setOnClickListener(view1 -> enableDebug());
        getBinding().disableButton.setOnClickListener(this::onOffClicked);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDebugInfo();
    }

    public void disableDebug() {
        CrashlyticsLogger.debug(TAG, "off button pressed");
        // getActivity is cast to AppCompatActivity, so a host of any other type throws
        // ClassCastException.
        DI.injector().getElriFenService().setDebug((AppCompatActivity) getActivity(), false);
        refreshDebugInfo();
    }

    public void enableDebug() {
        CrashlyticsLogger.debug(TAG, "on button pressed");
        DI.injector().getElriFenService().setDebug((AppCompatActivity) getActivity(), true);
        refreshDebugInfo();
    }

    public void refreshDebugInfo() {
        ElriFenService elriFen = DI.injector().getElriFenService();
        String info = "";
        // The text is the service's bcInfo followed by a line with the flag read back from isDebug
        // after any change.
        info += elriFen.bcInfo((AppCompatActivity) getActivity());
        info += "\n" + "ElriFen debug active: " + elriFen.isDebug((AppCompatActivity) getActivity());
        getBinding().infoText.setText(info);
    }

    private void onOffClicked(View ignored) {
        disableDebug();
    }
}

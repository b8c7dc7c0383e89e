/*
 * An app-info screen that supplies only the title, layout and page name and keeps the inherited
 * view creation unchanged.
 */
package nl.elmeno.tmobile.my.fragment.main.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.fragment.main.MainCompatFragment;

/**
 * Info over de app
 */
public class InfoFragment extends MainCompatFragment {

    @Override
    protected final CharSequence getTitle() {
        return getString(R.string.title_info);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Only delegates, so the view is exactly what MainCompatFragment builds from getLayoutId.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public final String getPageName() {
        return "app_info";
    }
}

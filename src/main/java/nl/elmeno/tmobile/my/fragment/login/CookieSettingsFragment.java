/*
 * Shows a cookie notice with an agree button and a link button, both assigned by
 * CookieSettingsFragment$$ViewBinder. Agreeing disables the button and sends a CookieSettings
 * record (local IP address, short user agent, the TRACKING type and the current time) through
 * Capi. Its success callback shows a message, dismisses the dialog and stores the same type and
 * time via delegate3. The link button opens the URL from a string resource with an ACTION_VIEW
 * intent.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Date;

import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.tmobile.capi.impl.core.CapiTools;
import nl.elmeno.tmobile.capi.model.entity.CookieType;
import nl.elmeno.tmobile.capi.model.request.CookieSettings;
import nl.elmeno.tmobile.capi.net.Capi;
import nl.elmeno.tmobile.capi.util.Util;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CookieSettingsFragment extends BaseLoginFragment {

    /**
     * Static and final, so every instance sends and stores the same cookie type.
     */
    static final CookieType cookieType = CookieType.TRACKING;

    @Override
    public final String getPageName() {
        return "cookie_melding";
    }

    @Override
    protected final int getLayoutId() {
        return 2130968640;
    }

    protected Button agreeButton;
    protected Button linkButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Listeners are only attached when the base class returned a view; a null view is returned
        // unchanged.
        if (view != null) {
            navigationHandled = true;
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button at once blocks a second tap from sending a second save
                    // request; nothing in this class re-enables it.
                    agreeButton.setClickable(false);
                    agreeButton.setEnabled(false);
                    // Captured as finals so the request and the later storeCookieSettings call
                    // carry the identical timestamp and type.
                    final Date day = new Date();
                    final CookieType type = cookieType;
                    String ip = Util.getLocalIpAddress();
                    Capi.create(getActivity(), model.urlProvider.getUrl(0, new Object[0]), null).api().cookies()
                            .save(new CookieSettings(ip, CapiTools.getShortUserAgent(getActivity())
                                    , type, day))
                            .a(AndroidSchedulers.mainThread())
                            .a(new Action1() {
                                @Override
                                public void call(Object o) {
                                    showMessage("Cookie melding");
                                    Dialogs.dismissDialog();
                                    delegate3.storeCookieSettings(type, day);
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object throwable) {

                                }
                            });
                    // Runs straight after the request is set up, without waiting for either save
                    // callback, so acceptance goes ahead whatever the save result is.
                    delegate3.onCookiesAccepted();
                }
            });
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getString(2131297019)));
                    startActivity(i);
                }
            });
        }
        return view;
    }
}

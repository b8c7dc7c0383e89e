package nl.elmeno.tmobile.my.service.elrifen;

import android.content.Context;
import android.view.View;

import nl.elmeno.tmobile.my.fragment.main.MainFragmentDelegate;

/**
 * A warning shown at the top of the home screen (a maintenance window, a campaign): its text for
 * the given context, its image address (null for none), and what a tap on it does.
 */
public interface HomeWarning {
    String getContent(Context context);

    String getImage();

    void onClick(View view, HomeWarning warning, MainFragmentDelegate delegate);
}

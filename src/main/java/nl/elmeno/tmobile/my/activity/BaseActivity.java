/*
 * Activities get the shared Model either in onCreate or, after recreation, before super.onCreate
 * runs, so the session is back in place before the base class and any restored fragments run.
 * onSaveInstanceState stores the logged-in user's id, and the next onCreate reads it back. The
 * FragmentDelegate methods pass their arguments almost unchanged to TagManager calls or to
 * ElriFenService. A set of static helpers sizes and places views, loads images and reports
 * back-stack labels.
 */
package nl.elmeno.tmobile.my.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import nl.elmeno.android.util.ToastHelper;
import nl.elmeno.tmobile.my.app.Application;
import nl.elmeno.tmobile.my.fragment.FragmentDelegate;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.Session;
import nl.elmeno.tmobile.my.model.User;
import nl.elmeno.tmobile.my.repository.UserRepository;
import nl.elmeno.tmobile.my.service.elrifen.ElriFenService;
import nl.elmeno.tmobile.my.tagmanager.TagManager;

/**
 * Base for the app's activities. All of them share the one Model held by Application, the saved
 * user's session is restored after recreation, and FragmentDelegate tracking calls are forwarded
 * to TagManager and ElriFen.
 */
public abstract class BaseActivity<D extends ViewDataBinding> extends DatabindingActivity<D> implements FragmentDelegate
{
    /**
     * Built from this activity once per instance and returned by getToastHelper.
     */
    private final ToastHelper toastHelper = new ToastHelper(this);
    protected long userId = 0;

    public Model model;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate recreates saved fragments, which can call getModel, so the model and
        // session are set up before it on recreation.
        if (savedInstanceState != null) {
            // The key is the one written in onSaveInstanceState; a missing key reads as 0, which
            // skips the restore below.
            userId = savedInstanceState.getLong("saved_user_id");
            Application app = (Application) getApplication();
            model = app.model;

            if (model == null) {
                getClass().getSimpleName();

                model = new Model(this);
                app.model = model;
            }

            Session session = model.session;
            // The session is only rebuilt when a user was saved and the current session is missing
            // or belongs to another user.
            if (userId > 0 && (session == null || session.user.id != userId)) {
                getClass().getSimpleName();
                // Restore the session of the user that was active before the state was saved
                User user = (User) new UserRepository(model.context).findById((int) userId);
                // If the saved user is no longer in the repository, the session is cleared
                // instead.
                Session restoredSession = user != null ? model.createSession(user) : null;
                model.setSession(restoredSession);
            }
        }

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // An explicit user_id extra overrides the restored id; it is read with getIntExtra, so it
        // must be stored as an int, otherwise 0 is read.
        if (intent != null && intent.hasExtra("user_id")) {
            userId = intent.getIntExtra("user_id", 0);
        }

        // On a first start the model is created here; on recreation this yields the same instance
        // set up above.
        Application app = (Application) getApplication();
        model = app.model;

        if (model == null) {
            model = new Model(this);
            app.model = model;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Only this activity's reference is dropped; Application keeps the model, and getModel
        // returns null from here on.
        model = null;

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // With no session, 0 is saved, so the next onCreate restores nothing.
        Session session = model.session;

        if (session != null) {
            userId = session.user.id;
        } else {
            userId = 0;
        }

        outState.putLong("saved_user_id", userId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, so the profile properties and the device tags below are set again
        // each time the activity comes to the front.
        ElriFenService.sharedInstance.initializeGlobalProfileProperties(this);

        model.updateTags().pushToDataLayer("DeviceUsed", this.getString(2131296446));

        model.updateTags().setUserProperty("device_type", "phone");
    }

    @Override
    public final Model getModel()
    {
        return model;
    }

    @Override
    public final ToastHelper getToastHelper()
    {
        return toastHelper;
    }

    /**
     * Sends the message to two TagManager screen-tracking calls; a null message is ignored.
     */
    @Override
    public final void showMessage(String message)
    {
        if (message != null) {
            TagManager tagManager = model.updateTags();
            tagManager.trackScreenView(message);
            tagManager.trackScreen(this, message);
        }
    }

    @Override
    public final void openLink(String label, String source)
    {
        if (label != null) {

            String source2;

            // A null source is reported as "Overall"; a null label skips tracking altogether.
            if (source == null) {
                source2 = "Overall";
            } else {
                source2 = source;
            }

            ElriFenService.sharedInstance.trackView(this, source2, label, null);
        }
    }

    @Override
    public final void openPage(String category, String action, String label)
    {
        // Logged as a TagManager event with the fixed value "1".
        model.updateTags().trackEvent(category, action, label, "1");
    }

    @Override
    public final void trackEvent(String eventName, Bundle params)
    {
        model.updateTags().logEvent(eventName, params);
    }

    @Override
    public final void showSelectionList(String label, String source, String action, ArrayList<Map<String, String>> values)
    {
        // A new random id is made per call, so every call is reported as a separate transaction,
        // always in EUR.
        String transactionId = UUID.randomUUID().toString();
        model.updateTags().trackTransaction(transactionId, label, source, action, "EUR", "My T-Mobile App", values);
    }

    @Override
    public final void showCard(String label, String price, int sku, String source, int variant, int total, boolean loggedIn, boolean requiresConsent)
    {
        model.updateTags().trackTransactionItem(label, price, sku, source, variant, total, loggedIn, requiresConsent);
    }

    @Override
    public final void showAlert(String key, String value)
    {
        model.updateTags().setUserProperty(key, value);
    }

    public static int getStatusBarHeight(Context context)
    {
        int result = 0;
        // Asks the platform for its status_bar_height dimension by name; an id of 0 means it was
        // not found, and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getToolbarPlusStatusHeight(Context context)
    {
        int statusbar = getStatusBarHeight(context);

        int toolbar = 0;
        TypedValue tv = new TypedValue();
        // If the theme does not resolve actionBarSize, only the status bar height is returned.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            toolbar = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        return statusbar + toolbar;
    }

    public static void setTopMarginToStatusPlusToolbarHeight(View view)
    {
        setTopMargin(view, getToolbarPlusStatusHeight(view.getContext()));
    }

    public static void loadImage(ImageView view, String url)
    {
        // Null or empty URLs are skipped, and any exception from Picasso is swallowed, leaving the
        // view as it was.
        if (url != null && !url.isEmpty()) {

            try {
                Picasso.with(view.getContext())
                        .load(url)
                        .placeholder(2130837909)
                        .into(view, null);
            } catch (Exception ex) {
            }
        }
    }

    public static void setTopMargin(View view, int top)
    {
        // The cast expects the view's layout params to be MarginLayoutParams; other params throw
        // ClassCastException. Only the top margin changes.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, top, params.rightMargin, params.bottomMargin);
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height is in pixels and replaces whatever layout height the view had.
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void popBackStackAndTrack(FragmentManager manager, TagManager tagManager) {
        // Only the topmost entry is read; an empty back stack, a null entry, an empty label or a
        // null tagManager reports nothing.
        if (manager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1);
            CharSequence label = (entry == null) ? null : entry.a();

            if (!TextUtils.isEmpty(label) && tagManager != null) {
                tagManager.navigateToScreenSimple(label.toString(), false);
            }
        }
    }

    protected final void setTrackingEnabled(boolean enabled, String label)
    {
        // Passes the label and the enabled flag straight to navigateToScreenSimple.
        model.updateTags().navigateToScreenSimple(label, enabled);
    }

}

/*
 * Declares the view binding for a calendar screen: an abstract ViewDataBinding that exposes eleven
 * views of the inflated layout as public final fields, plus one bindable title variable. A
 * concrete subclass supplies the constructor arguments and the body of setTitle, so callers reach
 * views through these fields and change the title through that setter.
 */
package unnamed;

import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import mtm.lib.ui.button.AppButton;

import nl.elmeno.tmobile.my.view.header.AppBar;
import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

public abstract class DataBindingCalendar extends ViewDataBinding {
    public final AppButton actionButton;

    public final RelativeLayout container;

    public final CalendarView calendarView;

    public final AppBar appBar;

    public final ConstraintLayout rootLayout;

    public final EditText input;

    public final TextView label;

    public final LottieProgressView progressView;

    public final TextView hint;

    public final CoordinatorLayout coordinatorLayout;

    public final RelativeLayout footer;

    /**
     * Holds the title variable; writing it directly does not go through setTitle, so only the
     * setter's implementation decides whether the views see a change.
     */
    public CharSequence title;

    /**
     * Passes the first three arguments to ViewDataBinding and stores each view exactly as given,
     * without null checks, so a null argument stays a null field.
     */
    public DataBindingCalendar(Object _bindingComponent,
                               View _root,
                               int _localFieldCount,
                               AppButton actionButton,
                               RelativeLayout container,
                               CalendarView calendarView,
                               AppBar appBar,
                               ConstraintLayout rootLayout,
                               EditText input,
                               TextView label,
                               LottieProgressView progressView,
                               TextView hint,
                               CoordinatorLayout coordinatorLayout,
                               RelativeLayout footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.container = container;
        this.calendarView = calendarView;
        this.appBar = appBar;
        this.rootLayout = rootLayout;
        this.input = input;
        this.label = label;
        this.progressView = progressView;
        this.hint = hint;
        this.coordinatorLayout = coordinatorLayout;
        this.footer = footer;
    }

    public abstract void setTitle(CharSequence title);
}

/*
 * Hosts a ChangePinFragment in the content container and, on each resume, arranges for its PIN
 * input to get focus with the keyboard shown. The pending focus subscription is cancelled in
 * onPause, so it cannot fire once the activity has left the foreground. Back closes the activity
 * at once.
 */
package nl.elmeno.tmobile.my.activity;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.databinding.ActivityChangePinBinding;
import nl.elmeno.tmobile.my.fragment.login.ChangePinFragment;
import nl.elmeno.tmobile.my.util.ActivityUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;

public class ChangePinActivity extends BaseActivity<ActivityChangePinBinding> {
    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_change_pin;
    }

    /**
     * Set in both branches of onCreate and read by the delayed focus callback through its binding,
     * so it must be in place before onResume.
     */
    ChangePinFragment changePinFragment;

    private Subscription focusSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity gets its PIN fragment back from the saved state, so only a first
        // start adds one.
        if (savedInstanceState == null) {
            changePinFragment = new ChangePinFragment();

            getSupportFragmentManager().beginTransaction()
                    .b(R.id.content, changePinFragment)
                    .c();
        } else {
            // Looks the restored fragment up by the same container id the first start used when
            // adding it.
            changePinFragment = (ChangePinFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After a short delay, focus the PIN input and show the keyboard:
        focusSubscription = Observable.a(500, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .a(new Action1() {
                    @Override
                    public void call(Object o) {
                        // Reaches into the fragment's binding, so the fragment's view must exist
                        // by the time the delay ends.
                        changePinFragment.binding.pinInput.requestFocus();
                        ActivityUtil.showKeyboard(ChangePinActivity.this, changePinFragment.binding.pinInput);
                    }
                }, Actions.empty());
    }

    @Override
    protected void onPause() {
        // Cancelling here keeps at most one focus request pending, since onResume creates a new
        // one each time.
        if (focusSubscription != null) {
            focusSubscription.unsubscribe();
            focusSubscription = null;
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Overriding the default skips any fragment back-stack popping and closes the activity
        // directly.
        finish();
    }
}

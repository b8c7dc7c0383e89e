package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

/**
 * Drives the loader of a PopUpProgressView: start() runs the loading animation, finish() ends it
 * and calls back once the animation has come to rest, so the result text shows after it.
 */
public class ProgressController {

    private final LottieProgressView progressView;

    public ProgressController(LottieProgressView progressView) {
        this.progressView = progressView;
    }

    public void start() {
        progressView.start();
    }

    /**
     * With clear the loader stops at once; otherwise it plays its success ending first. The
     * callback runs when the loader has stopped.
     */
    public void finish(boolean clear, Runnable onFinished) {
        if (clear) {
            progressView.stop();
            onFinished.run();
            return;
        }
        progressView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressView.removeAnimatorListener(this);
                onFinished.run();
            }
        });
        progressView.succeed();
    }
}

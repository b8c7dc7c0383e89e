/*
 * Shows a loader that, once finished, is replaced by a result title and subtitle. startLoading or
 * showLoader must run first, because show asks the ProgressController they create to finish. show
 * sets a title on subscription, completes when the controller calls back, and only then reveals
 * the messages with a fade. The feedback guideline sits at 72% while loading and moves to 40%
 * after success, and the controller is dropped once the messages are shown.
 */
package nl.elmeno.tmobile.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

import unnamed.IdRes;
import unnamed.LayoutIds;
import unnamed.ProgressController;
import unnamed.StringIds;

/**
 * Used to display progress to customers in a visually appealing and clear way.
 */
public class PopUpProgressView extends ConstraintLayout {

  public final AppCompatTextView titleView;
  public final Guideline feedbackGuideline;
  public final LottieProgressView progressView;
  public final AppCompatTextView primaryText;
  public final AppCompatTextView secondaryText;

  /**
   * Null until showLoader runs, and null again after showMessage.
   */
  public ProgressController progressController;

  public PopUpProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(LayoutIds.popUpProgressView, this, true);

    this.titleView = findViewById(IdRes.title);
    this.progressView = findViewById(IdRes.progress);
    this.primaryText = findViewById(IdRes.primaryText);
    this.secondaryText = findViewById(IdRes.secondaryText);
    this.feedbackGuideline = findViewById(IdRes.feedbackGuideline);
  }

  /**
   * Moves the feedback guideline to the given fraction of this view.
   */
  private void setFeedbackGuidelinePercentage(@FloatRange(from = 0, to = 1) float percentage) {
    // The params are written back so the ConstraintLayout picks up the new guide position.
    LayoutParams lp = (LayoutParams) feedbackGuideline.getLayoutParams();
    lp.guidePercent = percentage;
    feedbackGuideline.setLayoutParams(lp);
  }

  /**
   * Finishes the running loader and then shows the given messages.
   */
  public Completable show(boolean clearOnComplete,
      boolean success,
      CharSequence progressTitleId,
      CharSequence progressSubTitleId) {

    // Nothing runs until subscription. doOnSubscribe sets the title before the create body asks
    // the controller to finish, and the messages are shown only after that completes; if finish
    // never calls back, no message appears.
    return Completable.create((CompletableEmitter completableEmitter) -> runLoader(clearOnComplete, completableEmitter))
        .doOnSubscribe((final Disposable consumer) -> updateTitle(clearOnComplete, consumer))
        .doOnComplete(() -> showResult(success, progressTitleId, progressSubTitleId));
  }

  public final String getStringOrEmpty(final int resource) {
    Context context = getContext();

    // Gives an empty string when the view has no context, instead of looking up the resource.
    if (context == null) {
      return "";
    }

    return context.getString(resource);
  }

  /**
   * Shows the result messages in place of the title.
   */
  public final void showMessage(boolean success,
      CharSequence progressTitleId,
      CharSequence progressSubTitleId) {

    // Only success hides the loader and moves the guideline to 40%; on failure the loader stays
    // visible and the guideline stays where showLoader put it.
    if (success) {
      progressView.setVisibility(View.GONE);
      setFeedbackGuidelinePercentage(0.4f);
    }

    primaryText.setText(progressTitleId);
    secondaryText.setText(progressSubTitleId);

    // Both texts fade in together over 200 ms, speeding up as they go.
    Animation animation = new AlphaAnimation(0.0f, 1.0f);

    animation.setInterpolator(new AccelerateInterpolator());
    animation.setDuration(200);

    primaryText.startAnimation(animation);
    secondaryText.startAnimation(animation);

    titleView.setVisibility(View.GONE);
    primaryText.setVisibility(View.VISIBLE);
    secondaryText.setVisibility(View.VISIBLE);

    // Cleared, so the next show needs showLoader to create a new controller first.
    progressController = null;
  }

  /**
   * Shows the loading animation and prepares its controller.
   */
  public void showLoader() {
    titleView.setVisibility(View.VISIBLE);
    progressView.setVisibility(View.VISIBLE);
    primaryText.setVisibility(View.GONE);
    secondaryText.setVisibility(View.GONE);

    progressController = new ProgressController(progressView);

    // The guideline sits at 72% while the loader is shown.
    setFeedbackGuidelinePercentage(0.72f);
  }

  public void startLoading() {
    showLoader();
    progressController.start();
  }

  private void runLoader(boolean clearOnComplete, CompletableEmitter completableEmitter) throws Throwable {
    // The emitter completes when finish calls back; clearOnComplete is passed to the controller
    // unchanged.
    progressController.finish(clearOnComplete, completableEmitter::onComplete);
  }

  private void updateTitle(boolean clearOnComplete, Disposable consumer) throws Throwable {
    // clearOnComplete picks the alternate title; with no context, the title is empty.
    titleView.setText(getStringOrEmpty(clearOnComplete ? StringIds.progressTitleAlternate : StringIds.progressTitle));
  }

  private void showResult(boolean success, CharSequence progressTitleId, CharSequence progressSubTitleId) throws Throwable {
    showMessage(success, progressTitleId, progressSubTitleId);
  }

}

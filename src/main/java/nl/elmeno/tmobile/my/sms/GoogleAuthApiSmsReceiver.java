package nl.elmeno.tmobile.my.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CrashlyticsLogger;
import unnamed.DI;
import unnamed.SmsSource;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Receives SMS messages through the SMS Retriever API by Google and publishes the first
 * sequence of digits found in each message.
 */
public class GoogleAuthApiSmsReceiver extends BroadcastReceiver implements SmsSource {

  public PublishSubject<String> smsSubject = PublishSubject.create();
  public SmsRetrieverClient retrieverClient;
  public Task<Void> pendingTask;

  {
    // The client is created when the receiver is constructed, from the context that
    // the app component returns, so the component must already exist.
    retrieverClient = SmsRetriever.getClient(DI.injector().getContext());
  }

  /**
   * Called when the broadcast is being delivered to the receiver. If you want
   * to retain the BroadcastReceiver beyond this method, call goAsync().
   *
   * @param context The context in which the receiver is running.
   * @param intent  The intent being received.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    CrashlyticsLogger.debug("GoogleAuthApiSmsReceiver", "onReceive() called with: action = [" +
        intent.getAction() + "]");

    // Broadcasts with any other action are logged and otherwise ignored.
    if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
      final Bundle extras = intent.getExtras();

      if (extras == null) {
        CrashlyticsLogger.error("GoogleAuthApiSmsReceiver", "extras == null");
        return;
      }

      // A missing status is dropped silently; only the missing-extras case is logged.
      final Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

      if (status == null) {
        return;
      }

      // Any status other than SUCCESS publishes nothing.
      if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
        final String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);

        if (message == null) {
          return;
        }

        // Only the first run of digits is kept. "Your code is 123456, valid 5 min" gives "123456",
        // and "Code 12-34" gives "12".
        final String payload = new SmsCodeExtractor(message).extractCode();

        if (payload == null) {
          return;
        }

        smsSubject.onNext(payload);
      }
    }
  }

  /**
   * Registers this receiver for SMS_RETRIEVED and starts the SMS retriever on subscription.
   */
  @Override
  public Completable start() {
    final IntentFilter intentFilter = new IntentFilter();

    intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

    // The receiver is registered as soon as start() is called, with SmsRetriever.SEND_PERMISSION
    // as the permission a sender must hold. The retriever itself starts only through the lambda
    // below.
    DI.injector().getContext().registerReceiver(this, intentFilter,
        SmsRetriever.SEND_PERMISSION, null);

    return Completable.create((CompletableEmitter emitter) -> startRetriever(emitter));
  }

  /**
   * Unregisters this broadcast receiver. This method can be safely called multiple times.
   */
  @Override
  public void stop() {
    // Calling stop() before start() also reaches the catch, because this receiver was never
    // registered.
    try {
      DI.injector().getContext().unregisterReceiver(this);
    } catch (IllegalArgumentException e) {
      // Thrown when trying to unregister multiple times.
    }
  }

  @Override
  public Observable<String> getCodes() {
    return smsSubject;
  }

  /**
   * Starts the Google Play Services SMS retrieve task.
   */
  private void startRetriever(final CompletableEmitter emitter) throws Throwable {
    // Each call replaces pendingTask with a new task.
    pendingTask = retrieverClient.startSmsRetriever();

    pendingTask.addOnSuccessListener((Void aVoid) -> onRetrieverStarted(emitter, aVoid));
    pendingTask.addOnFailureListener((Exception e) -> onStartFailed(emitter, e));
  }

  /**
   * Called when a new SMS retrieve task has successfully started.
   */
  public static void onRetrieverStarted(CompletableEmitter emitter, Void aVoid) {
    // Completion only means the retriever started. Codes arrive later through getCodes().
    emitter.onComplete();
  }

  /**
   * Called when starting a new SMS retrieve task has failed.
   */
  private void onStartFailed(CompletableEmitter emitter, Exception e) {
    CrashlyticsLogger.logFailure("GoogleAuthApiSmsReceiver", "start failed", e);

    emitter.onError(e);
    // pendingTask is cleared only on failure. After a successful start it keeps the task.
    pendingTask = null;
  }

  /**
   * Extracts the first sequence of digits from the provided SMS message.
   */
  public static class SmsCodeExtractor {
    public final String message;
    /**
     * Without UNICODE_CHARACTER_CLASS, \d matches only ASCII 0-9, and + takes the whole run.
     */
    public final Pattern digitPattern = Pattern.compile("\\d+");

    public SmsCodeExtractor(String message) {
      this.message = message;
    }

    /**
     * Returns the first sequence of digits in the message, or null if there is none.
     */
    public String extractCode() {
      if (message == null) return null;

      final Matcher matcher = digitPattern.matcher(message);

      // find() returns the leftmost match, and the run is a single string. Text with no digits
      // gives null.
      return matcher.find() ? matcher.group() : null;
    }

  }

}

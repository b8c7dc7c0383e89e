/*
 * Exchanges an authorization redirect for an access token and delivers it through an RxJava
 * Observable. Nothing runs until subscription: each subscription parses the redirect URL, posts a
 * form to the token URL with the client shared by this instance, and reports from the enqueued
 * OkHttp callback. A good response emits one CapiTokenImpl and then onCompleted, while each
 * rejection checked here ends in onError with a CapiError.
 */
package nl.elmeno.tmobile.capi.impl.core;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import nl.elmeno.tmobile.capi.net.CapiAuthenticator;
import nl.elmeno.tmobile.capi.net.CapiToken;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class CapiAuthenticatorImplV2 implements CapiAuthenticator {

    /**
     * Read only to build the User-Agent header.
     */
    final Context context;

    final OkHttpClient client;

    public CapiAuthenticatorImplV2(final Context context) {
        this.context = context;
        this.client = new OkHttpClient.Builder()
                .a(TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public final Observable<CapiToken> authenticate(
            final String clientId, final String tokenUrl, final String redirectUrl) {
        // Because the work sits inside OnSubscribe, subscribing twice sends two token requests;
        // enqueue is asynchronous, so results arrive on OkHttp's callback thread rather than the
        // subscribing thread.
        return Observable.create(
                new Observable.OnSubscribe<CapiToken>() {
                    @Override
                    public final void call(final Subscriber<? super CapiToken> subscriber) {
                        final Uri uri = Uri.parse(redirectUrl);
                        final String scope = uri.getQueryParameter("scope");
                        // A missing or empty scope counts as a refused authorization: no request
                        // is sent, and the redirect's error parameter becomes the message, with
                        // code -1 and retryable set.
                        if (scope == null || scope.isEmpty()) {
                            subscriber.onError(new CapiError(
                                    -1,
                                    uri.getQueryParameter("error"),
                                    null,
                                    true));
                        } else {
                            // The form carries the authorization_code grant, the code taken from
                            // the redirect, and the full redirect URL repeated as redirect_uri.
                            final FormBody body = new FormBody.Builder()
                                    .a("grant_type", "authorization_code")
                                    .a("code", uri.getQueryParameter("code"))
                                    .a("redirect_uri", redirectUrl)
                                    .build();

                            final Request.Builder builder = new Request.Builder()
                                    .a(tokenUrl)
                                    .a("User-Agent", CapiTools.getUserAgent(context))
                                    .a("Accept", "application/json")
                                    .a("Authorization", Credentials.basic(clientId, ""))
                                    .method("POST", body);

                            // Taken just before enqueue, so elapsed below covers the whole round
                            // trip.
                            final long start = System.currentTimeMillis();
                            client.newCall(builder.build()).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // A failure with no HTTP response becomes a CapiError with
                                    // code -1 and retryable false, keeping the IOException as its
                                    // cause.
                                    subscriber.onError(new CapiError(e.getMessage(), e));
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    final long elapsed = System.currentTimeMillis() - start;
                                    new StringBuilder("Response (").append(elapsed).append(" ms): ").append(response.toString());
                                    if (response.a()) {
                                        final ResponseBody bodyResponse = response.body;
                                        JSONObject json = new JSONObject();
                                        // A body that is not valid JSON leaves json as an empty
                                        // object, so the has check below fails and the error
                                        // branch reports an empty message.
                                        try {
                                            json = new JSONObject(bodyResponse.string());
                                        } catch (final JSONException ex) {
                                            //Carry on...
                                        }

                                        if (json.has("access_token")) {
                                            final String accessToken = json.isNull("access_token") ? null : json.optString("access_token");
                                            final String tokenType = json.isNull("token_type") ? null : json.optString("token_type");
                                            // The expires value is added straight to the current
                                            // time in milliseconds, so 3600000 gives an expiry one
                                            // hour ahead; a missing or null value leaves expiresAt
                                            // null.
                                            final Date expiresAt = json.isNull("expires") ? null : new Date(System.currentTimeMillis() + json.optLong("expires"));
                                            // The comparison is case-sensitive, so a token_type of
                                            // "Bearer" is rejected as an invalid token, just like
                                            // an empty access_token.
                                            if (accessToken == null || accessToken.isEmpty() || !"bearer".equals(tokenType)) {
                                                subscriber.onError(new CapiError(
                                                        response.code,
                                                        "Invalid token",
                                                        null,
                                                        true));
                                            } else {
                                                // The scope stored on the token comes from the
                                                // redirect URL, not from the token response.
                                                final CapiToken token = new CapiTokenImpl(
                                                        accessToken,
                                                        tokenType,
                                                        scope,
                                                        expiresAt);
                                                subscriber.onNext(token);
                                                subscriber.onCompleted();
                                            }
                                        } else {
                                            // A parsed body without access_token reports the
                                            // server's error field as the message.
                                            subscriber.onError(new CapiError(
                                                    response.code,
                                                    json.optString("error"),
                                                    null,
                                                    true));
                                        }
                                    } else {
                                        // Closed here because this branch never reads the body;
                                        // the other branch consumes it through string().
                                        response.body.close();
                                        subscriber.onError(new CapiError(
                                                response.code,
                                                "Server returned error code:" + response.code));
                                    }
                                }
                            });
                        }
                    }
                });
    }
}

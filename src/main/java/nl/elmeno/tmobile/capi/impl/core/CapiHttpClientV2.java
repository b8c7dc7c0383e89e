/*
 * Sends the app's REST calls through a single OkHttp client and hands the results back as RxJava
 * Observables. Each of fetch, create, update and delete first rejects calls that are unavailable
 * or that need a missing token. It then resolves the URL with resolveUrl, builds the headers with
 * buildRequest and enqueues the request asynchronously. Enqueued calls are tracked in activeCalls
 * until their callback runs, so cancelAll can reach whatever is still outstanding. Failed HTTP
 * responses go through toError and buildError, which may clear the shared token and notify
 * errorListener; fetch also reports latency to timingListener and stamps each response with an
 * expiry date.
 */
package nl.elmeno.tmobile.capi.impl.core;

import android.content.Context;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elmeno.tmobile.capi.net.CapiErrorListener;
import nl.elmeno.tmobile.capi.net.CapiTimingListener;
import nl.elmeno.tmobile.capi.net.CapiToken;
import nl.elmeno.tmobile.capi.util.Util;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class CapiHttpClientV2 implements CapiNetInterface {

	/**
	 * Built once in the constructor and shared by every request, so all calls get the same
	 * timeouts and logging.
	 */
	final OkHttpClient client;
	/**
	 * Finds the first max-age value in a Cache-Control header, accepting "=" or ":" with optional
	 * spaces and any letter case, e.g. "public, MAX-AGE = 300" captures 300.
	 */
	static final Pattern maxAgePattern = Pattern.compile("max-age\\s*[=:]\\s*(\\d+)", Pattern.CASE_INSENSITIVE);
	private final Context context;

	/**
	 * Read on every request; buildError sets it to null on a 401, after which calls without flag
	 * 512 fail the token check instead of reaching the network.
	 */
	CapiToken token = null;
	public CapiTimingListener timingListener = null;
	public CapiErrorListener errorListener = null;

	/**
	 * Copy-on-write, so cancelAll can iterate while OkHttp callback threads remove finished calls
	 * without a ConcurrentModificationException.
	 */
	List<Call> activeCalls = new CopyOnWriteArrayList<>();

	public CapiHttpClientV2(Context context, CapiToken token) {
		this.context = context;
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.a(TimeUnit.MILLISECONDS);

		// Set the two remaining builder timeouts to 60 seconds, validated like the builder's setters
		TimeUnit unit = TimeUnit.MILLISECONDS;
		if (60000L < 0L) {
			throw new IllegalArgumentException("timeout < 0");
		}
		if (unit == null) {
			throw new NullPointerException("unit == null");
		}
		// With the constant 60000 these checks cannot trip, and converting milliseconds to
		// milliseconds leaves the value unchanged, so 60000 is stored.
		long timeoutMillis = unit.toMillis(60000L);
		if (timeoutMillis > 2147483647L) {
			throw new IllegalArgumentException("Timeout too large.");
		}
		if (timeoutMillis == 0L && 60000L > 0L) {
			throw new IllegalArgumentException("Timeout too small.");
		}
		builder.x = (int) timeoutMillis;

		TimeUnit secondUnit = TimeUnit.MILLISECONDS;
		if (60000L < 0L) {
			throw new IllegalArgumentException("timeout < 0");
		}
		if (secondUnit == null) {
			throw new NullPointerException("unit == null");
		}
		long secondTimeoutMillis = secondUnit.toMillis(60000L);
		if (secondTimeoutMillis > 2147483647L) {
			throw new IllegalArgumentException("Timeout too large.");
		}
		if (secondTimeoutMillis == 0L && 60000L > 0L) {
			throw new IllegalArgumentException("Timeout too small.");
		}
		builder.y = (int) secondTimeoutMillis;

		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

		HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
		if (level == null) {
			throw new NullPointerException("level == null. Use Level.NONE instead.");
		}
		logging.level = level;
		// The interceptor must be added before build() so that the built client includes it.
		builder.e.add(logging);

		client = builder.build();

		this.token = token;
	}

	@Override
	public final Observable<CapiResponseImpl> fetch(final CapiCallImpl impl) {
		new StringBuilder("get() called with: call = [").append(impl).append("] label = [").append(impl.label.name()).append("]");
		return Observable.a(o -> {
			Subscriber<? super CapiResponseImpl> subscriber = (Subscriber) o;
			// Availability is checked before the token, so an unavailable call reports "Call not
			// available" even when no token is held; flag 512 marks calls that may run without a
			// token.
			if (!impl.isAvailable()) {
				subscriber.onError(new CapiError("Call not available"));
			} else if (token == null && !impl.hasFlags(512)) {
				subscriber.onError(new CapiError(-1, "Call requires token", null, true));
			} else {
				String name = impl.name;
				String url = resolveUrl(impl);
                new StringBuilder("GET ").append(name).append(" ").append(url);
                // Taken before the request is built, so the delta given to timingListener covers
                // building, queueing and the round trip, e.g. requested at 1000 and answered at
                // 2200 gives 1200 ms.
                final long timeRequested = System.currentTimeMillis();
                Request.Builder request = buildRequest(impl, url);

                // The request is built once only to read its URL; parameters and linked resource
                // labels go onto a copy, and the result replaces the request's URL below.
                HttpUrl.Builder urlBuilder = request.build().url.newBuilder();
                if (impl.parameters != null) {
                    for (Map.Entry<String,String> entry : impl.parameters.entrySet()) {
                        urlBuilder.a(entry.getKey(), entry.getValue());
                    }
                }
                if (impl.linkedResources != null) {
                    // Every key of the linked resources map is added under the same name
                    // resourcelabel, so two labels give two resourcelabel entries.
                    for (String linkedResourceLabel : impl.linkedResources.resources.keySet()) {
                        urlBuilder.a("resourcelabel", linkedResourceLabel);
                    }
                }
                request.url(urlBuilder.build());

                final Call call = this.client.newCall(request.build());
				// Added before enqueue so cancelAll can reach the call while it is still queued;
				// both callbacks remove it again.
				activeCalls.add(call);

				call.enqueue(new Callback() {
					@Override
					public void onResponse(Call callMade, Response apiResponse) throws IOException {
						activeCalls.remove(callMade);
						new StringBuilder("onResponse() called with: callMade = [")
                                .append(callMade).append("], apiResponse = [")
                                .append(apiResponse).append("]");

						if (apiResponse.a()) {
							long timeResponded = System.currentTimeMillis();
							long timeDelta = timeResponded - timeRequested;
							if (timingListener != null) timingListener.onTiming(impl, timeDelta);

							Date receivedDate = new Date();
							Headers headers = apiResponse.headers;
							String cacheControlHeader = headers != null ? headers.get("Cache-Control") : null;

							// The header can only lengthen this default, and the cap below limits
							// it to one day: max-age=300 gives 300, max-age=10 stays 60,
							// max-age=200000 becomes 86400.
							int maxAgeSeconds = 60; // Default
							if (cacheControlHeader != null) {
								Matcher matcher = maxAgePattern.matcher(cacheControlHeader);
								if (matcher.find()) {
									int requestedAge = Integer.parseInt(matcher.group(1));
									if (requestedAge > maxAgeSeconds) maxAgeSeconds = requestedAge;
								}

							}

							if (maxAgeSeconds > 86400) maxAgeSeconds = 86400;
							// Expiry counts from when the response arrived, not from when the
							// request was sent.
							Calendar maxAgeCalendar = Calendar.getInstance();
							maxAgeCalendar.add(Calendar.SECOND, maxAgeSeconds);
							Date expiryDate = maxAgeCalendar.getTime();
                            new StringBuilder("GET ").append(name).append(": Response ").append(apiResponse.code).append(" (").append(timeDelta).append(" ms)");
                            new StringBuilder("GET ").append(name).append(": Expires ").append(expiryDate);

                            CapiResponseImpl capiResponse;
							try {
								// The body must be a JSON object; an array or non-JSON text throws
								// JSONException, which is reported with status -1 and the argument
								// slot buildError uses for netError set, and nothing is emitted.
								capiResponse = new CapiResponseImpl(new JSONObject(apiResponse.body.string()), receivedDate, expiryDate);
							} catch (JSONException e) {
								e.printStackTrace();
								capiResponse = null;
								subscriber.onError(new CapiError(-1, e.getMessage(), e, false, false, true, impl));
								return;
							}
							subscriber.onNext(capiResponse);
							subscriber.onCompleted();
						} else {
							// The error body is read and mapped by toError, which may also clear
							// the token.
							subscriber.onError(toError(impl, apiResponse));
						}
					}

					@Override
					public void onFailure(Call callMade, IOException exception) {
						activeCalls.remove(callMade);
						// Transport failures without an HTTP response are reported with status -1
						// and the same netError slot set as for parse failures.
						subscriber.onError(new CapiError(-1, exception.getMessage(), exception, false, false, true, impl));
					}
				});
			}
		});
	}

	/**
	 * If reading the body fails it stays empty, so buildError reports no ApiErrorCode, and a
	 * COMMUNITY call gets an error whose cause is the parse failure of the empty string.
	 */
	private CapiError toError(CapiCallImpl impl, Response apiResponse) {
		int statusCode = apiResponse.code;
		String message = apiResponse.message;
		String bodyStr = "";
		try {
			bodyStr = apiResponse.body.string();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buildError(impl, statusCode, message, bodyStr);
	}

	private CapiError buildError(CapiCallImpl impl, int statusCode, String message, String bodyStr) {
		// Only status 0 counts as netError here, so HTTP error responses never set it; a 401
		// clears the shared token, making later token-requiring calls fail fast while it stays
		// null.
		boolean unauthorized = statusCode == 401;
		if (unauthorized) token = null;
		boolean forbidden = statusCode == 403;
		boolean netError = statusCode == 0;

		// Report the API error code to the listener if the body carries one
		if (!bodyStr.isEmpty()) {
			// A JSON body replaces the HTTP message with ErrorMessage ("" when absent) and passes
			// ApiErrorCode (0 when absent) to the listener; a non-JSON body keeps the HTTP message
			// and skips the listener.
			try {
				JSONObject json = new JSONObject(bodyStr);
				int apiErrorCode = json.optInt("ApiErrorCode", 0);
				message = json.optString("ErrorMessage", "");

				CapiErrorListener capiErrorListener = errorListener;
				if (capiErrorListener != null) capiErrorListener.onError(impl, apiErrorCode);
			} catch (JSONException ignored) {}
		}

		// Build the error
		CapiError error;
		// COMMUNITY errors carry the body's Content array as a CommunityCapiError when it has at
		// least one entry; missing or empty Content gives a plain CapiError, and an unparsable
		// body gives a CapiError with the parse exception as its cause.
		if (impl.label == CapiResourceLabel.COMMUNITY) {
			try {
				JSONObject json = new JSONObject(bodyStr);
				final JSONArray messages = json.optJSONArray("Content");
				if (messages != null && messages.length() > 0) {
					error = new CommunityCapiError(statusCode, message, new Throwable("Server returned status code:" + statusCode), unauthorized, forbidden, netError, impl, messages);
				} else {
					error = new CapiError(statusCode, message, new Throwable("Server returned status code:" + statusCode), unauthorized, forbidden, netError, impl);
				}
			} catch (Exception e) {
				error = new CapiError(statusCode, message, e, unauthorized, forbidden, netError, impl);
			}
		} else {
			try {
				error = new CapiError(statusCode, message, new Throwable("Server returned status code:" + statusCode), unauthorized, forbidden, netError, impl);
			} catch (Exception e) {
				error = new CapiError(statusCode, message, e, unauthorized, forbidden, netError, impl);
			}
		}
		return error;
	}


	/**
	 * Returns a GET builder that the create, update and delete methods then switch to their own
	 * method and body; Accept lists application/json followed by the call's media type.
	 */
	private Request.Builder buildRequest(CapiCallImpl call, String url){

		// Build request details
		Request.Builder request = new Request.Builder()
				.a(url)
				.a("User-Agent", CapiTools.getUserAgent(context))
				.a("Accept", "application/json," + call.getMediaType())
				.method("GET", (RequestBody) null);

		// Matches the token check in the public methods: calls with flag 512 may run with no
		// token, so they get no Authorization header.
		if (!call.hasFlags(512))
			request.a("Authorization", CapiTools.getAuthorizationHeader(this.token));

		return request;
	}

	@Override
	public final Observable<Boolean> update(final CapiCallImpl call, final JSONObject json) {
		return Observable.a(o -> {
			Subscriber<? super Boolean> subscriber = (Subscriber) o;
			if (!call.isAvailable()) {
				subscriber.onError(new CapiError("Call not available"));
			} else if (token == null && !call.hasFlags(512)) {
				subscriber.onError(new CapiError(-1, "Call requires token", null, true));
			} else {
				String name = call.name;
				String url = resolveUrl(call);

				// Replaces the builder's GET with PUT, sending the JSON as text typed with the
				// call's media type.
				Request.Builder request = buildRequest(call, url)
						.method("PUT", RequestBody.create(MediaType.a(call.getMediaType()), json.toString()));

				new StringBuilder("PUT ").append(name).append(" ").append(url);
				new StringBuilder("PUT ").append(name).append(" >>>>> ").append(json.toString());

				Call callMade = this.client.newCall(request.build());
				activeCalls.add(callMade);

				callMade.enqueue(new Callback() {
					@Override
					public void onResponse(Call callMade, Response apiResponse) throws IOException {
						activeCalls.remove(callMade);
						new StringBuilder("PUT ").append(name).append(": Response ").append(apiResponse.code);
						new StringBuilder("PUT ").append(name).append(" <<<<< ").append(apiResponse);
						if (apiResponse.a()) {
							// The success body is never read, so it is closed here to release the
							// connection; only true is emitted.
							apiResponse.body.close();
							subscriber.onNext(true);
							subscriber.onCompleted();
						} else {
							subscriber.onError(toError(call, apiResponse));
						}
					}

					@Override
					public void onFailure(Call callMade, IOException exception) {
						activeCalls.remove(callMade);
						subscriber.onError(new CapiError(-1, exception.getMessage(), exception, false, false, true, call));
					}
				});

			}
		});
	}

	@Override
	public final Observable<Boolean> create(final CapiCallImpl call, final JSONObject json) {
		return Observable.a(o -> {
			Subscriber<? super Boolean> subscriber = (Subscriber) o;
			if (!call.isAvailable()) {
				subscriber.onError(new CapiError("Call not available"));
			} else if (token == null && !call.hasFlags(512)) {
				subscriber.onError(new CapiError(-1, "Call requires token", null, true));
			} else {
				String name = call.name;
				String url = resolveUrl(call);


				// Same flow as update, except the method is POST.
				Request.Builder request = buildRequest(call, url)
						.method("POST", RequestBody.create(MediaType.a(call.getMediaType()), json.toString()));

				new StringBuilder("POST ").append(name).append(" ").append(url);
				new StringBuilder("POST ").append(name).append(" >>>>> ").append(json.toString());

				Call callMade = this.client.newCall(request.build());
				activeCalls.add(callMade);

				callMade.enqueue(new Callback() {
					@Override
					public void onResponse(Call callMade, Response apiResponse) throws IOException {
						activeCalls.remove(callMade);
						new StringBuilder("POST ").append(name).append(": Response ").append(apiResponse.code);
						new StringBuilder("POST ").append(name).append(" <<<<< ").append(apiResponse);
						if (apiResponse.a()) {
							apiResponse.body.close();
							subscriber.onNext(true);
							subscriber.onCompleted();
						} else {
							CapiError capiError = toError(call, apiResponse);
							subscriber.onError(capiError);
						}
					}

					@Override
					public void onFailure(Call callMade, IOException exception) {
						activeCalls.remove(callMade);
						subscriber.onError(new CapiError(-1, exception.getMessage(), exception, false, false, true, call));
					}
				});

			}
		});
	}

	@Override
	public final Observable<Boolean> delete(final CapiCallImpl call) {
		return Observable.a(o -> {
			Subscriber<? super Boolean> subscriber = (Subscriber) o;
			if (!call.isAvailable()) {
				subscriber.onError(new CapiError("Call not available"));
			} else if (token == null && !call.hasFlags(512)) {
				subscriber.onError(new CapiError(-1, "Call requires token", null, true));
			} else {
				String name = call.name;
				String url = resolveUrl(call);

				// DELETE sends an empty body typed with the call's media type rather than no body.
				Request.Builder request = buildRequest(call, url)
						.method("DELETE", RequestBody.create(MediaType.a(call.getMediaType()), ""));

				new StringBuilder("DELETE ").append(name).append(" ").append(url);
				new StringBuilder("DELETE ").append(name).append(" >>>>> ").append("PushNotificationRegistrationToken");

				Call callMade = this.client.newCall(request.build());
				activeCalls.add(callMade);

				callMade.enqueue(new Callback() {
					@Override
					public void onResponse(Call callMade, Response apiResponse) throws IOException {
						activeCalls.remove(callMade);
						new StringBuilder("DELETE ").append(name).append(": Response ").append(apiResponse.code);
						new StringBuilder("DELETE ").append(name).append(" <<<<< ").append(apiResponse);
						if (apiResponse.a()) {
							apiResponse.body.close();
							subscriber.onNext(true);
							subscriber.onCompleted();
						} else {
							CapiError capiError = toError(call, apiResponse);
							subscriber.onError(capiError);
						}
					}

					@Override
					public void onFailure(Call callMade, IOException exception) {
						activeCalls.remove(callMade);
						subscriber.onError(new CapiError(-1, exception.getMessage(), exception, false, false, true, call));
					}
				});

			}
		});
	}

	@Override
	public final void cancelAll() {
		// Iterates a snapshot of activeCalls, so callbacks removing calls during the loop don't
		// disturb it; null entries are skipped.
		for (Call call : activeCalls) {
			if (call != null) call.c();
		}
	}


	/**
	 * Every label reads the URL from call.errorMessage; for CONNECTION the URL-encoded {ipaddress}
	 * placeholder is replaced by Util.getLocalIpAddress(), and a null errorMessage gives null.
	 */
	static String resolveUrl(CapiCallImpl call) {
		String resolvedUrl;
		if (call.label == CapiResourceLabel.CONNECTION) {
			String address = call.errorMessage;
			String	ip = Util.getLocalIpAddress();
			resolvedUrl = (address != null) ? address.replace("%7Bipaddress%7D", ip) : null;
		} else {
			resolvedUrl = call.errorMessage;
		}
		return resolvedUrl;
	}
}

/*
 * Sends one blocking HTTP request to a URL built from the static base URL plus function, api and
 * parameter strings, and records the outcome in a CallReturn. notifyCallback then turns that
 * CallReturn into a log line and an onSuccess or onError callback, so callers run sendRequest
 * first and pass its result on. sendRequest first resolves the user agent, which is cached in
 * static SMManager state shared by every call. It then opens the connection and sets headers for
 * one of two authentication modes. It writes the body, if any, and reads the response. The small
 * public factory methods hold every object creation the request path depends on.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Clase para comunicación con web service sincrona
 */
class WebServiceSyncCaller {
    public WebServiceSyncCaller() {}

    /**
     * Notificación del resultado de la llamada al web service
     *
     * @param ret      Resultado de la llamada al web service
     * @param callback Función de callback
     */
    public void notifyCallback(CallReturn ret, SMCallback callback) {
        // params stays empty unless the code is 200, 201, 202 or unlisted. A 204 with no exception
        // therefore calls onSuccess with "".
        String params = "";
        StringBuilder builder = new StringBuilder();
        builder.append("(").append(ret.responseCode).append(") ");
        // The prefix needs a non-empty message and a code below 400. The raw message is added only
        // when origin is non-null and not "Get security key". Example: code 200, origin "Get
        // security key" gives "(200) Data received\n".
        if (ret.message != null && !ret.message.equals("") && ret.responseCode < 400) {
            builder.append("Data received");
            if (ret.origin != null && !ret.origin.equals("Get security key"))
                builder.append(" (").append(ret.message).append(")");

            builder.append("\n");
        }

        // Any code not listed falls to default, which appends the raw message and also passes it
        // on as params.
        switch (ret.responseCode) {
            case 200:
                params = ret.message;
                break;
            case 201:
                builder.append("Event treated by the platform");
                params = ret.message;
                break;
            case 202:
                builder.append("Event accepted by the platform");
                params = ret.message;
                break;
            case 204:
                builder.append("No content");
                break;
            case 400:
            case 404:
                // For 400 and 404 the text is the JSON "description" field of the body, or "" when
                // it is missing or the body is not JSON.
                builder.append(parseErrorDescription(ret.message));
                break;
            case 401:
                builder.append("Security problem");
                break;
            case 406:
                builder.append("Wrong API version");
                break;
            case 500:
                // A 500 with a body is parsed like a 400; "Internal error" is used only when the
                // body is empty.
                if (!TextUtils.isEmpty(ret.message)) {
                    builder.append(parseErrorDescription(ret.message));
                } else {
                    builder.append("Internal error");
                }

                break;
            default:
                builder.append(ret.message);
                params = ret.message;
                break;
        }

        // The exception, not the status code, picks the branch: getInputStream throws an
        // IOException for statuses of 400 and above, so those reach onError.
        if (ret.exception != null) {
            // Locale.ENGLISH keeps the %d code in ASCII digits whatever the device locale.
            SMLog.e("SM_SDK", String.format(Locale.ENGLISH, "Web service call (%s) error %d: %s", ret.origin, ret.responseCode, builder.toString()), ret.exception);

            if (callback != null) {
                callback.onError(ret.responseCode, ret.exception);
            }
        } else {
            SMLog.d("SM_SDK", String.format("%s: %s", ret.origin, builder.toString()));

            if (callback != null) {
                callback.onSuccess(params);

            }
        }
    }

    /**
     * Envío de solicitud al web service
     *
     * @param function  Parámetros de la función a llamar
     * @param method    Método de la petición
     * @param body      Cuerpo de petición
     * @param origin    Origen de la solicitud
     * @param parameter Parámetros a la función a llamar
     * @param api       Api de la función a llamar
     * @param context   Contexto
     * @return Estructura con información solicitada
     */
    public CallReturn sendRequest(String function, String method, String body, String origin, String parameter, String api, Context context) {
        // Declared outside the try so catch and finally can read the error stream, get the
        // response code and disconnect.
        HttpURLConnection conn = null;
        CallReturn ret = new CallReturn();

        try {
            // Runs before the User-Agent header is set below, so that header uses the cached
            // value.
            ensureUserAgent(context);
            conn = openConnection(function, parameter, api);

            SMLog.d("SM_SDK", "Method: " + method);
            // GET keeps output disabled; any other method enables it so a body can be written.
            conn.setDoOutput(!method.equals("GET"));
            conn.setRequestMethod(method);
            conn.setRequestProperty("x-melvarel-sdk-version", "4.0.1");

            // A static flag picks the mode: API-key headers, or a bearer token signed per request.
            if (SMManager.useApiKey) {
                // Simple API Key check
                conn.setRequestProperty("x-melvarel-sdk-type", "android_library");
                conn.setRequestProperty("x-melvarel-sdk-os", "android");
                conn.setRequestProperty("x-melvarel-sdk-api-key", SMManager.apiKey);
                if (SMManager.isSimulator) {
                    conn.setRequestProperty("x-melvarel-sdk-simulator", "1");
                }
            } else {
                // Authentication with token
                CryptographyHelper ch = newCryptographyHelper();
                // The token covers the same baseUrl + function + api + parameter string that
                // openConnection requests, so a change to URL assembly must be made in both
                // places.
                String token = ch.generateToken(SMManager.clientId, SMManager.privateKey, SMManager.baseUrl + function + api + parameter, method);
                conn.setRequestProperty("Authorization", "bearer " + token);
            }
            conn.setRequestProperty("User-Agent", SMManager.userAgent);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            // The fixed length is the UTF-8 byte count, not the character count: "é" is one char
            // but two bytes.
            if (!TextUtils.isEmpty(body)) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                conn.setFixedLengthStreamingMode(bytes.length);

                OutputStream out = createBufferedStream(conn.getOutputStream());
                out.write(bytes);
                out.flush();
                out.close();
            }
            // Get the response
            ret.message = readBody(conn.getInputStream());
        } catch (Exception e) {
            // conn is still null if the failure happened before openConnection returned;
            // readErrorBody returns null then, and message keeps its prior value.
            ret.exception = e;
            String errorBody = readErrorBody(conn);
            if (errorBody != null) {
                ret.message = errorBody;
            }
        } finally {
            // Runs on both paths, so origin is always filled. The response code is filled only
            // when a connection exists and the code can be read.
            ret.origin = origin;

            if (conn != null) {
                try {
                    // getResponseCode can itself throw when no response was received; the code is
                    // then left unset and only logged.
                    ret.responseCode = conn.getResponseCode();
                } catch (Exception err) {
                    SMLog.e("SM_SDK", "Could not retrieve response code", err);
                }

                try {
                    conn.disconnect();
                } catch (Exception err) {
                    SMLog.e("SM_SDK", "Error while disconnecting", err);
                }
            }
        }

        return ret;
    }

    public BufferedOutputStream createBufferedStream(OutputStream stream) {
        return new BufferedOutputStream(stream);
    }

    public CryptographyHelper newCryptographyHelper() {
        return new CryptographyHelper();
    }

    /**
     * readLine drops line terminators, so a multi-line body comes back joined with no newlines.
     * The reader uses the platform default charset.
     */
    private String readBody(InputStream body) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(body));
        StringBuilder response = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null) {
            response.append(line);
        }
        in.close();
        return response.toString();
    }

    /**
     * Returns null when there is no connection, no error stream, or reading fails, so the caller
     * keeps any earlier message.
     */
    private String readErrorBody(HttpURLConnection conn) {
        if (conn == null) {
            return null;
        }
        try {
            InputStream err = conn.getErrorStream();
            return err == null ? null : readBody(err);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Could not read error response", e);
            return null;
        }
    }

    public DeviceManager newDeviceManager() {
        return new DeviceManager();
    }

    /**
     * Parseo de descripción de error recibido de la respuesta de un web service
     *
     * @param message Mensaje de error recibido
     * @return Descripción del error
     */
    public String parseErrorDescription(String message) {
        // Returns "" for an empty message, invalid JSON, or JSON without "description"; parse
        // errors are logged, not thrown.
        String errorDescription = "";
        if (TextUtils.isEmpty(message)) {
            return errorDescription;
        }
        try {
            JSONObject obj = parseJson(message);
            if (obj.has("description"))
                errorDescription = obj.getString("description");
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error parsing JSON", e);
        }
        return errorDescription;
    }

    public JSONObject parseJson(String message) throws Exception {
        return new JSONObject(message);
    }

    /**
     * Apertura de la conexión con el web service
     *
     * @param parseEvent Función a llamar
     * @param parameter  Parámetro de la función a llamar
     * @param api        Api a enviar
     * @return Conexión
     * @throws IOException En caso de error
     */
    public HttpURLConnection openConnection(String parseEvent, String parameter, String api) throws IOException {
        // The parts are joined with no separators in the order base, function, api, parameter.
        // With "b", "f", "a", "p" the URL string is "bfap", so callers must supply any slashes.
        URL url = toUrl(SMManager.baseUrl + parseEvent + api + parameter);
        SMLog.d("SM_SDK", "Contacting: " + url.toString());
        // The connection is wrapped by Firebase Performance instrumentation; the cast assumes an
        // http or https URL.
        return (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
    }

    public URL toUrl(String urlString) throws IOException {
        return new URL(urlString);
    }

    public void ensureUserAgent(Context context) {
        // The lookup runs only while the cached value is null or empty. On API levels below 18 it
        // is left as it is.
        if (SMManager.userAgent == null || SMManager.userAgent.isEmpty()) {
            DeviceManager dm = newDeviceManager();
            if (dm.getApiLevel() >= 18) {
                try {
                    SMManager.userAgent = WebSettings.getDefaultUserAgent(context);
                } catch (Exception e) {
                    SMLog.e("SM_SDK", "An error occurred while trying to retrieve the user agent", e);
                    // On failure it is set to "", which keeps the empty check true, so the lookup
                    // is tried again on the next request.
                    SMManager.userAgent = "";
                }
            }
        }
    }
}

/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Signs a request for the token authentication: an HMAC-SHA256 of the client id, method and
 * address under the private key, with the client id, in Base64.
 */
package com.melvarel.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class CryptographyHelper {

    public String generateToken(String clientId, String privateKey, String url, String method) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(String.valueOf(privateKey).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String payload = clientId + "\n" + method + "\n" + url;
        String signature = Base64.encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        return Base64.encodeToString((clientId + ":" + signature).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

/*
 * Declares the backend HTTP calls as a Retrofit interface, and each call returns an RxJava
 * Observable that performs the request when subscribed. getAdd sends device and subscriber details
 * as query parameters and maps the reply to a Uid. getKillSwitch maps its reply to KillSwitch, and
 * getCampaigns leaves the JSON unparsed. postFeedback and getUpdate return a bodiless Response, so
 * callers judge them by status code.
 */
package nl.elmeno.tmobile.my.net.api.retrofit;

import com.google.gson.JsonElement;

import nl.elmeno.tmobile.my.net.api.retrofit.response.KillSwitch;
import nl.elmeno.tmobile.my.net.api.retrofit.response.Uid;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TmobileService {
    @GET("api/add")
    Observable<Uid> getAdd(
            @Query("app_version") String appVersion,
            @Query("brand") String brand,
            @Query("build_number") String buildNumber,
            @Query("model") String model,
            @Query("msisdn") String msisdn,
            @Query("os") String os,
            @Query("os_version") String osVersion,
            @Query("subscription") String subscription,
            @Query("token") String token
    );

    /**
     * Sends the four fields as a form-encoded body. Void means only the status code and headers of
     * the Response are available.
     */
    @FormUrlEncoded
    @POST("api/feedback")
    Observable<Response<Void>> postFeedback(
            @Field("uid") String uid,
            @Field("msisdn") String msisdn,
            @Field("email") String emailAddress,
            @Field("text") String feedback
    );

    /**
     * The uuid is placed in the URL path. The numadd argument goes out under the query name
     * msisdn.
     */
    @GET("api/update/{uuid}")
    Observable<Response<Void>> getUpdate(
            @Path("uuid") String uuid,
            @Query("msisdn") String numadd,
            @Query("token") String token
    );

    @GET("api/campaigns/{id}")
    Observable<Response<JsonElement>> getCampaigns(
            @Path("id") String id
    );

    @GET("api/killswitch")
    Observable<KillSwitch> getKillSwitch();
}

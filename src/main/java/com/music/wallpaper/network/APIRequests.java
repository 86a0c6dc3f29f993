/*
 * Declares the server's HTTP endpoints as a Retrofit interface and exposes each one as a static
 * method that returns an RxJava 2 Observable. Every public method builds a new Retrofit instance
 * through api(), pointed at Constants.serverUrl() at that moment. All of those instances share one
 * OkHttpClient. Typed replies are parsed by Gson into the response classes, and the others come
 * back as a raw JsonElement for the caller to read. The call adapter is created without a
 * scheduler, so each request runs on whichever thread subscribes, and callers must subscribe off
 * the main thread.
 */
package com.music.wallpaper.network;

import android.content.Context;

import com.google.gson.JsonElement;
import com.music.wallpaper.model.respone.FeatureResponse;
import com.music.wallpaper.model.respone.GenesResponse;
import com.music.wallpaper.model.respone.TrackResponse;
import com.music.wallpaper.util.Constants;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Every call to the app's server, at Constants.serverUrl(). Each Observable runs its request
 * when subscribed.
 */
public class APIRequests {

    /**
     * One client serves every Retrofit instance that api() builds, so all calls share its
     * connection pool and dispatcher instead of getting their own.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The paths have no leading slash, so Retrofit resolves them against the base URL including
     * its path; serverUrl() always ends with "/", which Retrofit requires of a base URL.
     */
    private interface Api {
        /**
         * Returns the raw config JSON and takes no parameters.
         */
        @GET("api/config")
        Observable<JsonElement> appConfig();

        /**
         * The three features calls hit the same path with the same query and differ only in how
         * the reply is mapped: a raw JsonElement, GenesResponse or FeatureResponse.
         */
        @GET("api/features")
        Observable<JsonElement> getFeatures(@Query("key") String key, @Query("timestamp") String timeStamp,
                                            @Query("hash") String hash, @Query("take") int take, @Query("page") int page);

        @GET("api/features")
        Observable<GenesResponse> getGenres(@Query("key") String key, @Query("timestamp") String timeStamp,
                                            @Query("hash") String hash, @Query("take") int take, @Query("page") int page);

        @GET("api/features")
        Observable<FeatureResponse> getFeature(@Query("key") String key, @Query("timestamp") String timeStamp,
                                               @Query("hash") String hash, @Query("take") int take, @Query("page") int page);

        /**
         * getSuggest and getAnimes share api/anime; here the key is sent as api_key, whereas the
         * features calls send it as key.
         */
        @GET("api/anime")
        Observable<TrackResponse> getSuggest(@Query("type") String type, @Query("api_key") String apiKey, @Query("timestamp") String timeStamp,
                                             @Query("hash") String hash, @Query("take") int take, @Query("page") int page);

        @GET("api/anime")
        Observable<JsonElement> getAnimes(@Query("type") String type, @Query("api_key") String apiKey, @Query("timestamp") String timeStamp,
                                          @Query("hash") String hash, @Query("take") int take, @Query("page") int page);

        /**
         * Pages by limit rather than take, unlike the other list calls on this server.
         */
        @GET("api/tracks")
        Observable<JsonElement> getTracks(@Query("id") String id, @Query("timestamp") String timeStamp,
                                          @Query("hash") String hash, @Query("limit") int limit, @Query("page") int page);

        /**
         * id fills {id} in the path, so id 42 requests api/playlists/42/tracks.
         */
        @GET("api/playlists/{id}/tracks")
        Observable<JsonElement> trackInPlaylist(@Path("id") int id, @Query("token") String token,
                                                @Query("take") int take, @Query("page") int page);

        /**
         * Pages by limit and offset instead of take and page.
         */
        @GET("search/tracks")
        Observable<JsonElement> search(@Query("client_id") String clientId, @Query("q") String keyword,
                                       @Query("limit") int limit, @Query("offset") int offset);

        /**
         * token is the Base64 string that NetworkOparator builds, so the type, offset and limit
         * travel inside it rather than as separate query parameters.
         */
        @GET("api/wallpapers")
        Observable<JsonElement> getWallpaperAnime(@Query("token") String token);

        /**
         * Uses the same token scheme, with the search keyword carried inside the token.
         */
        @GET("api/wallpapers/search")
        Observable<JsonElement> searchWallpaperAnime(@Query("token") String token);

        @Streaming
        @GET
        Observable<Response<ResponseBody>> download(@Url String url);

        @GET
        Observable<JsonElement> streamV2(@Url String url, @Query("client_id") String clientId);

        /**
         * Sends the track id under the query name ids.
         */
        @GET("tracks")
        Observable<JsonElement> getUrlProgressive(@Query("ids") String trackId, @Query("client_id") String clientId,
                                                  @Query("app_version") String appVersion);

        /**
         * Path values are URL-encoded, so a "/" inside user or track is escaped rather than
         * starting a new path segment.
         */
        @GET("media/{user}/{track}/stream/progressive")
        Observable<JsonElement> stream(@Path("user") String user, @Path("track") String track,
                                       @Query("client_id") String clientId);

        /**
         * Sends body and signature as fields of an application/x-www-form-urlencoded POST; a field
         * whose value is null is left out.
         */
        @FormUrlEncoded
        @POST("api/tracking")
        Observable<JsonElement> musicTracking(@Field("body") String body, @Field("signature") String signature);
    }

    /**
     * Reads serverUrl() on each call, so a change to the server.url property applies to the next
     * request. A malformed value makes baseUrl throw IllegalArgumentException here, when the
     * method is called, not when the Observable is subscribed.
     */
    private static Api api() {
        return new Retrofit.Builder()
                .baseUrl(Constants.serverUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * Each wrapper below forwards its arguments unchanged. None of them touches the network until
     * the returned Observable is subscribed, and each subscription sends a new request.
     */
    public static Observable<JsonElement> appConfig(Context context) {
        return api().appConfig();
    }

    public static Observable<JsonElement> getFeatures(Context context, String key, String timeStamp, String hash, int take, int page) {
        return api().getFeatures(key, timeStamp, hash, take, page);
    }

    public static Observable<GenesResponse> getGenres(Context context, String key, String timeStamp, String hash, int take, int page) {
        return api().getGenres(key, timeStamp, hash, take, page);
    }

    public static Observable<FeatureResponse> getFeature(Context context, String key, String timeStamp, String hash, int take, int page) {
        return api().getFeature(key, timeStamp, hash, take, page);
    }

    /**
     * Context comes last here and in getAnimes, unlike the other wrappers, so callers must mind
     * the argument order.
     */
    public static Observable<TrackResponse> getSuggest(String type, String apiKey, String timeStamp, String hash, int take, int page, Context context) {
        return api().getSuggest(type, apiKey, timeStamp, hash, take, page);
    }

    public static Observable<JsonElement> getAnimes(String type, String apiKey, String timeStamp, String hash, int take, int page, Context context) {
        return api().getAnimes(type, apiKey, timeStamp, hash, take, page);
    }

    public static Observable<JsonElement> getTracks(Context context, String id, String timeStamp, String hash, int limit, int page) {
        return api().getTracks(id, timeStamp, hash, limit, page);
    }

    public static Observable<JsonElement> trackInPlaylist(Context context, int id, String token, int take, int page) {
        return api().trackInPlaylist(id, token, take, page);
    }

    public static Observable<JsonElement> search(Context context, String clientId, String keyword, int limit, int offset) {
        return api().search(clientId, keyword, limit, offset);
    }

    public static Observable<JsonElement> getWallpaperAnime(Context context, String token) {
        return api().getWallpaperAnime(token);
    }

    public static Observable<JsonElement> searchWallpaperAnime(Context context, String token) {
        return api().searchWallpaperAnime(token);
    }

    /**
     * The subscriber owns the streamed body and must close it after reading, or the connection is
     * not released.
     */
    public static Observable<Response<ResponseBody>> download(Context context, String url) {
        return api().download(url);
    }

    public static Observable<JsonElement> streamV2(Context context, String url, String clientId) {
        return api().streamV2(url, clientId);
    }

    public static Observable<JsonElement> getUrlProgressive(Context context, String trackId, String clientId, String appVersion) {
        return api().getUrlProgressive(trackId, clientId, appVersion);
    }

    public static Observable<JsonElement> stream(Context context, String user, String track, String clientId) {
        return api().stream(user, track, clientId);
    }

    /**
     * Sends the body and its signature as separate form fields.
     */
    public static Observable<JsonElement> musicTracking(Context context, String body, String signature) {
        return api().musicTracking(body, signature);
    }
}

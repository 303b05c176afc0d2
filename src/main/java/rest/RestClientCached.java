/*
 * Builds a Retrofit client for the search endpoint, with responses returned as raw strings through
 * the scalars converter. The client is stored in a static field that get() returns. get() gives
 * null until a constructor has run, and each new construction replaces the shared instance.
 */
package rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class RestClientCached {

    static YoutubeApi api;

    public RestClientCached(String baseUrl, Context context) {
        // youtube.api.url may replace baseUrl; callbacks run on the main looper.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("youtube.api.url", baseUrl))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build().create(YoutubeApi.class);
    }

    public static YoutubeApi get() {
        return api;
    }

    public interface YoutubeApi {
        /**
         * Query values are sent as given; Retrofit leaves a null pageToken out of the URL.
         */
        @GET("search")
        Call<String> getYoutubeSearchFeed(@Query("pageToken") String pageToken, @Query("q") String q,
                @Query("key") String key, @Query("part") String part, @Query("maxResults") int maxResults);
    }
}

package com.fenbelio.network;

import android.os.Handler;
import android.os.Looper;

import com.fenbelio.russia.Constants;
import com.fenbelio.russia.interfaces.APIResponseCallback;
import com.fenbelio.russia.model.MoviesResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Calls the channel API with Retrofit; callbacks run on the main thread.
 */
public class APIManager {
    private static APIManager instance;
    private APIService apiService;

    interface APIService {
        @GET
        Call<MoviesResponse> getChannels(@Url String url);
    }

    /**
     * BASE_URL is read once here, and Retrofit requires it to end in '/'.
     */
    private APIManager() {
        apiService = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                // Retrofit posts to the main thread only when it sees Dalvik; do so everywhere.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(APIService.class);
    }

    public static APIManager getInstance() {
        if (instance == null) {
            instance = new APIManager();
        }
        return instance;
    }

    /**
     * GETs channels.json under Constants.BASE_URL, read at each call.
     */
    public void loadChannels(APIResponseCallback<MoviesResponse> callback) {
        // An absolute @Url replaces the builder's base, so a BASE_URL changed after the first call
        // still applies.
        apiService.getChannels(Constants.BASE_URL + "channels.json").enqueue(callback);
    }
}

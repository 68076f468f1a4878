/*
 * Turns Retrofit's callback into two outcomes. A successful response with a non-null body goes to
 * onResponseLoaded, while an unsuccessful status, a null body or a network failure goes to
 * onResponseError.
 */
package com.fenbelio.russia.interfaces;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class APIResponseCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onResponseLoaded(response.body());
        } else {
            // The HTTP status and error body are not passed on, only a generic message.
            onResponseError(new Throwable("Error while calling api"));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.d("api", "API Error");
        t.printStackTrace();
        onResponseError(t);
    }

    public abstract void onResponseError(Throwable t);

    public abstract void onResponseLoaded(T response);
}

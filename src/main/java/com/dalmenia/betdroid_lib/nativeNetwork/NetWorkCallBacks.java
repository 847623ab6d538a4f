package com.dalmenia.betdroid_lib.nativeNetwork;

import retrofit2.Response;

/**
 * Result of a NetWorkService call, on the main thread: onSuccess gets every HTTP response,
 * successful or not; onFailure gets the error when no response arrived.
 */
public interface NetWorkCallBacks {
    void onSuccess(Response response);

    void onFailure(Object error);
}

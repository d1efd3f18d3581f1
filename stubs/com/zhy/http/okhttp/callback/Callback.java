/*
 * Stand-in for okhttputils (com.zhy.http.okhttp.callback.Callback), which Maven Central does not
 * serve: turns a response into a result off the main thread, then reports it or the error.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}

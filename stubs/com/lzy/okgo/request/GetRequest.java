// Stand-in for okgo's GetRequest: execute(callback) runs a real HTTP GET on OkGo's OkHttp client
// in the background, writes a successful (2xx) body to the callback's file and posts onSuccess to
// the main thread. A failed call or another status code is logged and the callback is not called.
package com.lzy.okgo.request;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest {

    private static final String TAG = "OkGo";

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public void execute(final FileCallback callback) {
        final OkGo okGo = OkGo.a();
        Request request = new Request.Builder().url(url).get().build();
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "GET " + url + " failed", e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        Log.w(TAG, "GET " + url + " answered " + response.code());
                        return;
                    }
                    final File file = callback.saveFile(response);
                    okGo.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file, call, response);
                        }
                    });
                } catch (IOException e) {
                    Log.w(TAG, "GET " + url + " could not be saved", e);
                } finally {
                    response.close();
                }
            }
        });
    }
}

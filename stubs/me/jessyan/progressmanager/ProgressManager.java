// Stand-in for ProgressManager (me.jessyan.progressmanager.ProgressManager): download progress.
// with() adds a network interceptor to an OkHttp client; every response to a URL that has
// listeners gets its body wrapped so that reading it reports bytes read and content length to
// those listeners.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class ProgressManager {

    private static ProgressManager instance;

    private final Map<String, List<ProgressListener>> responseListeners = new HashMap<String, List<ProgressListener>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            List<ProgressListener> listeners = listenersOf(chain.request().url().toString());
            if (listeners.isEmpty() || response.body() == null) {
                return response;
            }
            return response.newBuilder()
                    .body(new ProgressResponseBody(mainHandler, response.body(), listeners))
                    .build();
        }
    };

    private ProgressManager() {
    }

    public static synchronized ProgressManager getInstance() {
        if (instance == null) {
            instance = new ProgressManager();
        }
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(interceptor);
    }

    public void addResponseListener(String url, ProgressListener listener) {
        synchronized (responseListeners) {
            List<ProgressListener> listeners = responseListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<ProgressListener>();
                responseListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }

    /** Tells the URL's listeners that its transfer failed (the library spells the name so). */
    public void notifyOnErorr(String url, Exception e) {
        for (ProgressListener listener : listenersOf(url)) {
            listener.onError(-1, e);
        }
    }

    private List<ProgressListener> listenersOf(String url) {
        synchronized (responseListeners) {
            List<ProgressListener> listeners = responseListeners.get(url);
            return listeners == null ? new ArrayList<ProgressListener>() : new ArrayList<ProgressListener>(listeners);
        }
    }
}

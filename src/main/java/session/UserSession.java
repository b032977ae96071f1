package session;

import android.text.TextUtils;

import app.api.BackendHost;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The signed-in user's token, and the HTTP client that sends it. */
public class UserSession {

    /** Header that carries the login token on every request. */
    public static final String TOKEN_HEADER = "token";

    private static final UserSession INSTANCE = new UserSession();

    public String token;
    public String accessToken;

    private OkHttpClient okHttpClient;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public void clear() {
        token = null;
        accessToken = null;
    }

    /** One shared client; the token is read when each request is sent, not when it is built. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header(TOKEN_HEADER, token).build();
                        }
                        return chain.proceed(request);
                    })
                    .addInterceptor(BackendHost.interceptor())
                    .build();
        }
        return okHttpClient;
    }
}

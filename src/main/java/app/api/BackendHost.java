package app.api;

import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The setting renvelio.backend (system property, host:port such as 127.0.0.1:18080) points every
 * host the code names (REST, IM socket, records page, uploads) at the backend stand-in; the code
 * keeps its own URLs. Unset, nothing is rewritten.
 */
public final class BackendHost {

    public static final String PROPERTY = "renvelio.backend";

    /** Hosts named in the code: REST, the fixed-IP REST/download host, records page, IM socket. */
    static final List<String> HOSTS = Arrays.asList(
            "api.clinic.example", "203.0.113.10", "records.example", "im.server.example");

    private BackendHost() {
    }

    /** host:port of the backend, or null when the setting is unset. */
    public static String get() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** https/wss URL on a named host -> http/ws on the backend, path and query kept. */
    public static String rewrite(String url) {
        String backend = get();
        if (backend == null || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int hostStart = schemeEnd + 3;
        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        String authority = url.substring(hostStart, hostEnd);
        int colon = authority.lastIndexOf(':');
        String host = colon < 0 ? authority : authority.substring(0, colon);
        if (!HOSTS.contains(host)) {
            return url;
        }
        String scheme = url.substring(0, schemeEnd).toLowerCase();
        String plain = scheme.startsWith("ws") ? "ws" : "http";
        return plain + "://" + backend + url.substring(hostEnd);
    }

    /** OkHttp interceptor doing the same to every request at call time. */
    public static Interceptor interceptor() {
        return chain -> {
            HttpUrl url = chain.request().url();
            String backend = get();
            if (backend == null || !HOSTS.contains(url.host())) {
                return chain.proceed(chain.request());
            }
            int colon = backend.lastIndexOf(':');
            HttpUrl target = url.newBuilder()
                    .scheme("http")
                    .host(backend.substring(0, colon))
                    .port(Integer.parseInt(backend.substring(colon + 1)))
                    .build();
            return chain.proceed(chain.request().newBuilder().url(target).build());
        };
    }
}

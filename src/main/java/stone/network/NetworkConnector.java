/*
 * Sends synchronous HTTP GET and POST requests through one lazily built OkHttp client and returns
 * the response body as a string. get adds its params as query parameters, and post wraps its body
 * in a media type, XML by default. Both then go through request, which sets the URL and attaches
 * any headers queued with addHeader. It executes the call, logs the negotiated cipher suite and
 * TLS version, and then empties the header map. Because that map is static and shared by every
 * caller, headers must be added just before the request they belong to.
 */
package stone.network;

import android.os.Build;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import stone.logger.StoneLogger;
import stone.network.helper.TLSSocketFactory;

public class NetworkConnector {

    private static OkHttpClient client;

    private static final StoneLogger logger = StoneLogger.getLogger("NetworkConnector");

    private static final String TAG = NetworkConnector.class.getName();

    private static final Map<String,String> HEADERS = new HashMap<>();

    /**
     * Starts from OkHttp's modern TLS spec but accepts every cipher suite the socket has enabled
     * and limits protocols to TLS 1.2 and 1.3, so a server offering neither fails the handshake.
     */
    private static final ConnectionSpec SPEC = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .allEnabledCipherSuites()
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
            .build();

    public static String get(String URL, Map<String, String> params) throws IOException {

        // HttpUrl.parse returns null for a URL it cannot parse, so a malformed URL throws a
        // NullPointerException here before any request is sent.
        HttpUrl.Builder queryUrl = HttpUrl.parse(URL).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                queryUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        Request.Builder requestBuilder = new Request.Builder()
                        .get();
        return request(queryUrl.build().toString(), requestBuilder);
    }

    public static String post(String URL, String body) throws IOException {
        return post(URL, body, MediaTypes.XML);
    }

    public static String post(String URL, String body, MediaType mediaType) throws IOException {

        logger.sensitive("HTTP REQUEST: BODY = {}", body);

        // Build the request body
        RequestBody requestBody = RequestBody.create(mediaType, body);

        // Create a new request
        Request.Builder requestBuilder = new Request.Builder()
                .post(requestBody);

        return request(URL, requestBuilder);
    }

    public static String request(String URL, Request.Builder requestBuilder) throws IOException {

        logger.sensitive("HTTP REQUEST: URL = {}", URL);

        requestBuilder.url(URL);

        for (Map.Entry<String, String> entry : HEADERS.entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        Request request = requestBuilder.build();

        Call call = getOkHttpInstance().newCall(request);
        // Blocks the calling thread until a response arrives or the one-minute read or write
        // timeout expires, and throws IOException on network failure.
        Response response = call.execute();
        Handshake handshake = response.handshake();
        CipherSuite cipherSuite = null;
        TlsVersion tlsVersion = null;

        if (handshake != null) {
            cipherSuite = handshake.cipherSuite();
            tlsVersion = handshake.tlsVersion();
        }

        logger.sensitive("CIPHER: {}", cipherSuite);
        logger.debug("TLS: {}", tlsVersion);

        // Headers apply to a single request only
        if (!HEADERS.isEmpty()) {
            HEADERS.clear();
        }

        ResponseBody returnValue = response.body();

        if (returnValue != null) {
            // string() reads the whole body and closes it, so the body can be consumed only once;
            // when there is no body, null goes back to the caller.
            String body = returnValue.string();
            logger.sensitive("HTTP RESPONSE: {}", body);

            return body;
        } else {
            return null;
        }
    }

    private static void enableTlsOnPreLollipop(OkHttpClient.Builder client) {
        try {
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            sc.init(null, null, null);
            client.sslSocketFactory(new TLSSocketFactory(sc.getSocketFactory()));
        } catch (Exception exc) {
            logger.sensitive("OkHttpTLSCompat: {}, {}", "Error while setting TLS 1.2", exc);
        }
    }

    private static OkHttpClient getOkHttpInstance() {

        // Built on first use and then shared by all later requests. Below Lollipop a TLS 1.2
        // socket factory is installed, and if setting it up throws, the error is logged and the
        // builder keeps its default factory.
        if (client == null) {
            List<ConnectionSpec> specs = Collections.singletonList(SPEC);

            final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                    .connectionSpecs(specs);
            okHttpBuilder.readTimeout(1, TimeUnit.MINUTES);
            okHttpBuilder.writeTimeout(1, TimeUnit.MINUTES);

            // Enable TLSv1.2 on Android versions before Lollipop
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                enableTlsOnPreLollipop(okHttpBuilder);
            }

            client = okHttpBuilder.build();
        }
        return client;
    }

    public static void addHeader(String key, String value) {
        HEADERS.put(key, value);
    }

    public static class MediaTypes {
        public static final MediaType XML = MediaType.parse("application/xml");
        public static final MediaType JSON = MediaType.parse("application/json");
    }
}

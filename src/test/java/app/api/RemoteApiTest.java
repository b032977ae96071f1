/*
 * Tests RemoteApi end to end against a local HTTP server. Each test sets the JSON the server will
 * answer, calls one RemoteApi method with a callback, and polls until the callback fires. Before
 * each test, the server starts on a free port, BackendHost.PROPERTY points the client at it and
 * the session gets a token. After each test all three are undone, so the tests stay independent.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rest.exception.BusinessException;
import com.rest.response.YSGCardInfoResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import callback.ResponseCallback;
import session.UserSession;

@RunWith(RobolectricTestRunner.class)
public class RemoteApiTest {

    private HttpServer server;
    /**
     * Written on the server's thread and read by the test thread, it records the method, path and
     * token header of the last request.
     */
    private final AtomicReference<String> seen = new AtomicReference<>();
    /**
     * volatile because the test thread sets it and the server thread reads it when answering.
     */
    private volatile String answer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; the chosen port is read back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + " token=" + exchange.getRequestHeaders().getFirst("token"));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(BackendHost.PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        UserSession.getInstance().token = "tok-1";
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(BackendHost.PROPERTY);
        UserSession.getInstance().clear();
    }

    /** Waits for the io thread and runs the main looper until the callback has an outcome. */
    private static void await(AtomicReference<?> outcome) throws InterruptedException {
        // If no outcome arrives within ten seconds the loop just ends, and the test's own
        // assertions then fail.
        long end = System.currentTimeMillis() + 10000;
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            // Running the main looper delivers callbacks posted to the main thread, which
            // Robolectric otherwise holds back.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void callGoesToBackendAndPayloadReachesOnSuccess() throws Exception {
        answer = "{\"code\":200,\"message\":\"ok\",\"data\":{\"operationType\":1,\"phone\":\"138****5678\"}}";
        AtomicReference<YSGCardInfoResponse> result = new AtomicReference<>();
        RemoteApi.getInstance().getCardInfo("p1", new ResponseCallback<YSGCardInfoResponse>() {
            @Override
            public void onSuccess(YSGCardInfoResponse data) {
                result.set(data);
            }
        });
        await(result);
        // Checks that the request was a POST to the card path and carried the session token in the
        // token header.
        assertEquals("POST /ysgapp/app/userPatient/getCard token=tok-1", seen.get());
        assertEquals(1, result.get().operationType);
        assertEquals("138****5678", result.get().phone);
    }

    @Test
    public void failedResponseReachesOnErrorAsBusinessException() throws Exception {
        answer = "{\"code\":500,\"message\":\"验证码错误\",\"data\":null}";
        AtomicReference<Throwable> error = new AtomicReference<>();
        RemoteApi.getInstance().sendSms("13800000000", new ResponseCallback<String>() {
            @Override
            public void onError(Throwable e) {
                error.set(e);
            }
        });
        await(error);
        assertTrue(error.get() instanceof BusinessException);
        // A body code of 500 reaches onError as a BusinessException carrying that code and the
        // message.
        assertEquals(500, ((BusinessException) error.get()).errorCode);
        assertEquals("验证码错误", ((BusinessException) error.get()).errorDescription);
    }

    @Test
    public void nullStringPayloadStillReachesOnSuccess() throws Exception {
        answer = "{\"code\":200,\"message\":\"ok\",\"data\":null}";
        AtomicReference<String> result = new AtomicReference<>();
        RemoteApi.getInstance().sendSms("13800000000", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                result.set(data);
            }
        });
        await(result);
        // For a String payload, null data is delivered to onSuccess as an empty string, which also
        // gives await a non-null outcome to stop on.
        assertEquals("", result.get());
    }
}

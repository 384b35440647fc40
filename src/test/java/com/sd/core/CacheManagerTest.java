/*
 * Runs a small local HTTP server and checks how CacheManager posts a form and reads the reply, and
 * how TianlongAction turns a reply that is not JSON into an error model. The server's handler
 * stores the decoded request body in form, and each test then compares it against what it sent.
 */
package com.sd.core;

import com.lzy.okgo.model.HttpParams;
import com.sd.core.action.BaseAction;
import com.sd.core.action.CacheManager;
import com.sd.core.action.model.BaseModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenbeza.tianlong.action.TianlongAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private String form;
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started while
     * the field is set up and stopped in stop().
     */
    private final HttpServer server = start();

    private HttpServer start() {
        try {
            // Port 0 lets the system choose a free port, which is why the tests read it back
            // through getAddress().
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    // The \A delimiter makes Scanner return the whole body as one token, and
                    // decoding turns it back into readable text, so name=消防 一号 can be compared
                    // directly.
                    form = URLDecoder.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
                    String path = exchange.getRequestURI().getPath();
                    // Only /echo answers with plain text; every other path answers with HTML that
                    // cannot be parsed as JSON.
                    byte[] body = (path.equals("/echo") ? "hello" : "<html>not json").getBytes("UTF-8");
                    exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void postsTheFormAndReturnsTheBody() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        HttpParams params = new HttpParams();
        params.put("name", "消防 一号");
        params.put("pageindex", 2);

        assertEquals("hello", CacheManager.getInstance().request(base + "/echo", params));
        assertEquals("name=消防 一号&pageindex=2", form);

        try {
            // A 500 status must raise IOException; if the call returns normally, fail() makes the
            // test fail.
            CacheManager.getInstance().request(base + "/fail", params);
            fail("a 500 reply must fail");
        } catch (IOException expected) {
        }
    }

    @Test
    public void replyThatDoesNotParseBecomesDataError() throws Exception {
        // Pointing the shared base URL at the local server means the login request gets the HTML
        // reply.
        BaseAction.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        BaseModel model = new TianlongAction(RuntimeEnvironment.getApplication()).loginUser("demo", "secret", "");
        assertEquals(9999, model.getCode());
        assertEquals("数据错误", model.getMsg());
        // Only the part up to password= is compared, so whatever the form holds after that point
        // does not affect the test.
        assertEquals("user_name=demo&password=", form.substring(0, form.indexOf("password=") + 9));
    }
}

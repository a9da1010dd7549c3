/*
 * Stand-in for the game's servers (they are not here), for the start command: an HTTP server on 127.0.0.1
 * that serves the UMS config (stubs/backend/ums.json) and the force-update config (stubs/backend/version.json),
 * prints every request it gets with its query, and answers the others (event and census reports) with
 * {"code":0}. start() points the app at it through the "backend" system property.
 */
package backend;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.javascript.config.PackageConfig;

public class Backend {
    public static MockWebServer start() throws IOException {
        final String updatePath = HttpUrl.get(PackageConfig.forceConfigUrl).encodedPath();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                StringBuilder line = new StringBuilder("backend: GET " + url.encodedPath());
                for (String name : url.queryParameterNames()) {
                    line.append(' ').append(name).append('=').append(url.queryParameter(name));
                }
                System.out.println(line);
                if (url.encodedPath().endsWith("/getIp.action")) return file("ums.json");
                if (url.encodedPath().equals(updatePath)) return file("version.json");
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("backend", "http://127.0.0.1:" + server.getPort());
        return server;
    }

    private static MockResponse file(String name) {
        try {
            return new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/backend", name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
    }
}

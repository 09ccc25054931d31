package ru.dalletro.android;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;
import java.nio.file.Paths;

import ru.dalletro.android.api.ApiClient;
import ru.dalletro.android.api.network.wordpress.WordpressApiClient;
import ru.dalletro.server.ApiServer;

/**
 * Base of the job tests that read the VK API or the blog: while the class runs, the replacement
 * server of stubs/ answers on a free port and both clients' settings point at it.
 */
public abstract class WithReplacementServer {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which getUrl then reports.
        server = new ApiServer(0, Paths.get("stubs/ru/dalletro/server/data.json"));
        // The properties are set only after the server is running so that they carry its actual
        // port.
        System.setProperty(ApiClient.VK_URL_PROPERTY, server.getUrl());
        System.setProperty(WordpressApiClient.WORDPRESS_URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that the next test class does not reach this stopped server.
        System.clearProperty(ApiClient.VK_URL_PROPERTY);
        System.clearProperty(WordpressApiClient.WORDPRESS_URL_PROPERTY);
    }
}

/*
 * Stand-in for the application server that projects are deployed to (a host program, not
 * rebuilt): it serves each deployed folder's files over HTTP on this machine's loopback address,
 * on the port of system property appserver.port (default: any free port). It has no debugger, so
 * a debug deployment is served the same way.
 */
package com.sun.rave.appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Objects;

public class AppServer {
    private static HttpServer server;

    /** Serves the folder's files under the context path; answers the URL of the context, ending in a slash. */
    public static synchronized String deploy(final String contextPath, final File folder, boolean debug) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("appserver.port", 0)), 0);
            server.start();
        }
        try {
            server.removeContext(contextPath);
        } catch (IllegalArgumentException notDeployed) {
            // first deployment of this context
        }
        server.createContext(contextPath, exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring(contextPath.length()));
            if (file.isFile()) {
                exchange.getResponseHeaders().set("Content-Type", Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(file.getName()), "application/octet-stream"));
                exchange.sendResponseHeaders(200, file.length());
                Files.copy(file.toPath(), exchange.getResponseBody());
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + contextPath + "/";
    }
}

package com.sc.icbc;

import java.io.IOException;
import java.net.ServerSocket;

import server.BackendServer;

/** Starts the backend replacement (stubs/server) once, on a free port that ConfigConstant then reads. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized void start() {
        if (server != null) return;
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("icbc.backend.port", String.valueOf(socket.getLocalPort()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server = BackendServer.start(Integer.parseInt(System.getProperty("icbc.backend.port")));
    }
}

/*
 * Starts an HTTP server on a free loopback port as soon as it is constructed and points the JVM's
 * plain-HTTP proxy at it. Tests read uris and set status and body between requests. close clears
 * the proxy first and then stops the server.
 */
package com.teldafen.mobile.heytap

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A server on 127.0.0.1 that the plug-in's placeholder addresses reach through the JVM's HTTP proxy
 * setting; it records each request's URI and answers with what the test sets.
 */
class LocalHttpServer : AutoCloseable {
    val uris = CopyOnWriteArrayList<String>()
    @Volatile var status = 200
    @Volatile var body = ""
    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        server.createContext("/") { exchange ->
            uris.add(exchange.requestURI.toString())
            val bytes = body.toByteArray()
            // HttpServer treats a length of 0 as chunked, so an empty body still ends cleanly when
            // the stream closes.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.address.port.toString())
    }

    override fun close() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.stop(0)
    }
}

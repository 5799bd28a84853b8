// Stands in for the app's content server, which can't be had here: a small HTTP server on
// 127.0.0.1 that answers the check, games and more-games calls from a JSON data file. Point the app
// at it with System.setProperty(ContentServer.PROPERTY, server.url) before ApiServices is built.
package contentserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The file holds one object: "check" (a CheckResponse), "games" (a MainResponse) and "moreGames"
 * (a list of Item). It is read again for every call, so a test may change it while the server
 * runs; a file that can't be read or parsed answers 500.
 */
class ContentServer(private val dataFile: File) : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url: String

    init {
        // An unreadable or malformed file fails here, before any call.
        read()
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        url = "http://127.0.0.1:${server.address.port}/"
    }

    private fun read(): JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject

    private fun answer(exchange: HttpExchange) {
        val (code, body) = try {
            val section = PATHS[exchange.requestURI.path]?.let { read().get(it) }
            if (section == null) 404 to "{}" else 200 to section.toString()
        } catch (e: Exception) {
            500 to e.toString()
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)

    companion object {
        const val PROPERTY = "app.server.url"
        val SAMPLE = File("stubs/server/sample-data.json")

        // The relative paths of CheckApi, MainApi and AdditionalApi, and the file's key for each.
        private val PATHS = mapOf("/check" to "check", "/games" to "games", "/more-games" to "moreGames")
    }
}

/*
 * Replacement for the project web service that Engine calls (Engine.url, over HTTPS). That service
 * can't be had here; this one runs on loopback over plain HTTP and keeps its projects in a folder it
 * is given: the project with ID "x" is the file "x.json", and its last-modified stamp is the file's
 * modification time in milliseconds. It answers the calls that Engine makes, each a JSON POST of
 * APIBody answered with APIResult (ret 0 is success):
 *   "version" (version, build, platform): ret 0 with the download link when newestBuild is newer;
 *   "get" (id): ret 0 with the URL to download the project from and its stamp;
 *   "check" (id, lastModified): ret 0 when the stored project is newer than the caller's stamp;
 * and serves the project files that "get" names. Point Engine at it with the system property
 * "maizedmx.service.url" set to its url.
 */
package com.norbero.maizedmx.mobile.stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norbero.maizedmx.mobile.engine.APIResult
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class ProjectService(
    private val store: File,
    private val newestBuild: Int,
    private val downloadLink: String
) : AutoCloseable {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val base = "http://${server.address.address.hostAddress}:${server.address.port}"
    val url = "$base/service"

    init {
        server.createContext("/service") { exchange ->
            val request = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
            respond(exchange, 200, gson.toJson(answer(request)).toByteArray())
        }
        server.createContext("/files/") { exchange ->
            val file = projectFile(exchange.requestURI.path.removePrefix("/files/"))
            if (file == null) respond(exchange, 404, ByteArray(0)) else respond(exchange, 200, file.readBytes())
        }
        server.start()
    }

    private fun answer(request: JsonObject): APIResult {
        val params = request.getAsJsonObject("params") ?: JsonObject()
        val id = params.get("id")?.asString ?: ""
        val file = projectFile(id)
        return when (request.get("method")?.asString) {
            "version" -> if ((params.get("build")?.asInt ?: 0) < newestBuild) {
                APIResult(0, "Build $newestBuild is available", downloadLink)
            } else {
                APIResult(1, "This build is the newest")
            }
            "get" -> if (file == null) unknown(id) else APIResult(0, "", "$base/files/$id", stamp(file))
            "check" -> if (file == null) {
                unknown(id)
            } else if (stamp(file).toLong() > (params.get("lastModified")?.asString?.toLongOrNull() ?: 0)) {
                APIResult(0, "A newer version exists", "", stamp(file))
            } else {
                APIResult(1, "The project is up to date", "", stamp(file))
            }
            else -> APIResult(2, "Unknown method")
        }
    }

    private fun unknown(id: String) = APIResult(1, "Unknown project ID: $id")

    private fun projectFile(id: String) = File(store, "$id.json").takeIf { id.isNotEmpty() && it.isFile }

    private fun stamp(file: File) = file.lastModified().toString()

    private fun respond(exchange: HttpExchange, code: Int, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    override fun close() = server.stop(0)
}

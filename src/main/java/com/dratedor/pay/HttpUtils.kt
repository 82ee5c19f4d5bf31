/*
 * Sends one HTTP POST with optional headers and a UTF-8 body, reads the reply as text and maps it
 * onto a BaseResponse. A 200 reply is parsed as JSON, and its code, msg and data are copied over.
 * Any other status copies the HTTP code and message. A thrown exception keeps code -1 and puts its
 * class and message in msg.
 */
package com.dratedor.pay

import android.util.Log
import org.json.JSONObject
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

object HttpUtils {

    suspend fun post(url: String,
                     requestHeaders: Map<String, String>? = null,
                     requestBody: String? = null): BaseResponse<String> {
        // Code stays -1 when an exception is thrown before any field is set.
        var response: BaseResponse<String> = BaseResponse(-1, null, null)
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.doInput = true
            // Timeouts are in milliseconds; exceeding one throws and ends in the catch.
            connection.connectTimeout = 3500
            connection.readTimeout = 3500
            requestHeaders?.forEach { (key, value) ->
                connection.setRequestProperty(key, value)
            }
            // A null or empty body writes nothing and sets no Content-Length.
            if (requestBody?.isNotEmpty() == true) {
                val data = requestBody.toByteArray(StandardCharsets.UTF_8)
                connection.setRequestProperty("Content-Length", data.size.toString())
                val outputStream = DataOutputStream(connection.outputStream)
                outputStream.write(data)
                outputStream.flush()
                outputStream.close()
            }
            val responseCode = connection.responseCode
            val responseMessage = connection.responseMessage
            // readLine drops line breaks, so a multi-line reply is joined into one string.
            val reader = BufferedReader(InputStreamReader(connection.inputStream))
            val builder = StringBuilder()
            var tempLine: String?
            while (reader.readLine().apply { tempLine = this } != null) {
                builder.append(tempLine)
            }
            reader.close()
            Log.d(
                "DrateDorPay",
                "HttpUtils hashCode = ${requestBody.hashCode()} responseCode = $responseCode response = $builder"
            )
            if (responseCode == 200) {
                val jsonObject = JSONObject(builder.toString())
                // A missing or non-numeric "code" gives 0: {"msg":"ok"} yields code 0, msg "ok"
                // and data null.
                val code = try {
                    jsonObject.getInt("code")
                } catch (e: Exception) {
                    0
                }
                val msg = try {
                    jsonObject.getString("msg")
                } catch (e: Exception) {
                    null
                }
                // getString returns a non-string value as JSON text, so {"data":{"url":"u"}}
                // stores {"url":"u"}.
                val data = try {
                    jsonObject.getString("data")
                } catch (e: Exception) {
                    null
                }
                response.code = code
                response.msg = msg
                response.data = data
            } else {
                response.code = responseCode
                response.msg = responseMessage
            }
        } catch (e: Exception) {
            e.printStackTrace()
            response.msg = "${e.javaClass.name}: ${e.message}"
        } finally {
            // Runs on both success and failure, releasing the connection.
            connection?.disconnect()
        }
        return response
    }

}

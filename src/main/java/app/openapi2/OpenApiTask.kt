/*
 * Runs one network or file job on an Android AsyncTask background thread and delivers the result
 * on the main thread. The constructor fixes mode, and mode alone chooses both the doInBackground
 * branch and the matching onPostExecute branch. The branches cover OAuth connect and refresh,
 * account creation, command send, push-token registration, sub-token fetch, device unbinding and a
 * URL-to-file download. Every branch except the download returns an ApiResponse that reaches
 * OpenApiHelper.onDataUpdated keyed by tag. Modes 0, 1 and 2 write tokens and ids into the
 * helper's shared accountInfo from the background thread, before onPostExecute runs.
 */
package app.openapi2

import android.os.AsyncTask
import android.support.v4.media.session.a_2
import app.check.CommonUtils
import encoding.ByteEncodingUtil
import app.common.ConcatHelper
import app.common.Logger
import app.download.FileDownloadListener
import app.error2.CodeException
import app.error2.FailureException
import app.error2.ResponseEmptyException
import app.error2.ServerInvalidException
import app.error2.StateException
import app.error2.UserInvalidException
import app.guard.TaskGuard
import app.openapi.util.OpenApiUtils
import app.scene.SceneConfig
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONStringer
import org.json.JSONTokener

/**
 * The four fields are reused per constructor: target is an OpenApiHelper, or a
 * FileDownloadListener for downloads; data is a request id, command param or URL; tag is the
 * onDataUpdated key or the destination File.
 */
class OpenApiTask : AsyncTask<Any, Any, Any> {
    /**
     * Cast in each branch to the type its constructor stored, so building a task with one
     * constructor and a mode meant for another fails at the cast.
     */
    @JvmField val target: Any?
    @JvmField val data: Any?
    @JvmField val tag: Any?
    @JvmField val mode:Int

    /**
     * Download task; mode 7 falls into the else branches of doInBackground and onPostExecute,
     * which read data as the URL string and tag as the destination File.
     */
    constructor (uriStr: String, file: File?, listener: FileDownloadListener?) : super() {
        mode = 7
        data = uriStr
        tag = file
        target = listener
    }

    /**
     * Command task. data (param) becomes the response requestCode, while tag (cmd) is both the
     * command id and the onDataUpdated key, so the two can differ.
     */
    constructor (target: OpenApiHelper, cmd: Int?, param: Int?) : super() {
        mode = 3
        this.target = target
        this.data = param
        this.tag = cmd
    }

    // mode picks the request; data is the request id set on the response
    constructor (target: OpenApiHelper, period: Int?, uid:Int) : super() {
        mode = uid
        this.target = target
        // For example uid 2 gives data 1620 and uid 5 gives 1619, while any other uid, including
        // 0, gives 1618. tag is the period, so onDataUpdated is keyed by period rather than by the
        // request id.
        this.data = when(uid) {
            2->1620
            5->1619
            else->1618
        }
        tag = period
    }

    /**
     * With this constructor tag and data are the same id, so onDataUpdated is keyed by the same
     * number that is stored in resp.requestCode.
     */
    constructor (target: OpenApiHelper, uid:Int) : super() {
        mode = uid
        this.target = target
        // For example uid 4 gives 1082 and uid 6 gives 1005, while any other uid gives 1000.
        data  = when(uid) {
            4->1082
            6->1005
            else->1000
        }
        tag = data
    }

    /**
     * params are positional and their meaning depends on mode; each branch casts them by index, so
     * a shorter array throws before any request is sent.
     */
    override fun doInBackground(vararg params: Any): Any? {
        return when(mode) {
            0->{
                val helper = target as OpenApiHelper
                val host = helper.accountInfo.deviceId
                // Expects service, service token and refresh token at params 0 to 2; the
                // access_token query value is taken from accountInfo.appToken, not accessToken.
                val service = params[0] as String?
                val serviceToken = params[1] as String?
                val refreshToken = params[2] as String?
                val accessToken = helper.accountInfo.appToken
                val resp: ApiResponse
                if (refreshToken != null) {
                    val builder = StringBuilder(OpenApiUtils.siteUrl(host))
                    builder.append("/oauth/connect_sdk?client_id=")
                    ConcatHelper.appendAll(builder, OpenApiUtils.clientId, "&access_token=", accessToken, "&redirect_uri=http://localhost&service=")
                    ConcatHelper.appendAll(builder, service, "&service_token=", serviceToken, "&refresh_token=")
                    resp = OpenApiUtils.requestApiToken(builder.append(refreshToken).append("&policy=create&lang=").append(OpenApiUtils.getLanguage()).toString())
                } else {
                    val builder = StringBuilder(OpenApiUtils.siteUrl(host))
                    builder.append("/oauth/connect_sdk?client_id=")
                    ConcatHelper.appendAll(builder, OpenApiUtils.clientId, "&access_token=", accessToken, "&redirect_uri=http://localhost&service=")
                    resp = OpenApiUtils.requestApiToken(builder.append(service).append("&service_token=").append(serviceToken)
                            .append("&policy=create&lang=").append(OpenApiUtils.getLanguage()).toString())
                }
                // requestCode is set before the 302 check so it is present whatever status comes
                // back.
                resp.requestCode = data as Int
                // Only a 302 carries a SceneConfig payload, whose mode, status and note fields
                // overwrite accessToken, refreshToken and deviceId. Any other status leaves
                // accountInfo untouched.
                if(resp.statusCode == 302){
                    val scene = resp.payload as SceneConfig
                    helper.accountInfo.session = scene
                    helper.accountInfo.accessToken = scene.mode
                    helper.accountInfo.refreshToken = scene.status
                    helper.accountInfo.deviceId = scene.note
                }
                resp
            }
            1->{
                // Expects six params in this order: email, password, first name, last name, host
                // and language.
                val email = params[0] as String?
                val password = params[1] as String?
                var firstName = params[2] as String?
                var lastName = params[3] as String?
                val host = params[4] as String?
                val language = params[5] as String?
                if (firstName == null) {
                    // A null value passed to JSONObject.put removes the key. Defaulting the names
                    // to "" keeps first_name and last_name in the body.
                    firstName = ""
                }
                if (lastName == null) {
                    lastName = ""
                }
                // Seconds since the epoch as text; for example 5123 ms becomes "5".
                val timestamp = (System.currentTimeMillis() / 1000L).toString()
                val helper = target as OpenApiHelper
                val tokenResult = OpenApiUtils.requestApiToken(helper.accountInfo, host, timestamp)
                val resp: ApiResponse
                // The account POST is attempted only when the token request answered 200.
                // Otherwise that status and errorMessage are copied into a fresh response.
                if (tokenResult.statusCode == 200) {
                    // An empty or null language short-circuits with status 51 and no HTTP call.
                    if (language != null && !language.isEmpty()) {
                        val userToken = tokenResult.accessToken
                        val accountInfo = helper.accountInfo
                        val ucId = helper.ucId
                        val ucName = helper.ucName
                        resp = ApiResponse()
                        // The connection is opened outside the inner try so the finally below can
                        // disconnect it whatever happens during the request.
                        val connection: HttpURLConnection? = CommonUtils.openHttpConnection(OpenApiUtils.siteUrl(host) + "/me/user/add?access_token=" + userToken)
                        try {
                            try {
                                val stringer = JSONStringer()
                                val jsonObject = JSONObject()
                                stringer.`object`()
                                jsonObject.put("email", email)
                                jsonObject.put("password", password)
                                jsonObject.put("first_name", firstName)
                                jsonObject.put("last_name", lastName)
                                jsonObject.put("language", language)
                                // uc_id and uc_name are sent only when non-empty.
                                if (ucId != null && ucId.length > 0) {
                                    jsonObject.put("uc_id", ucId)
                                }
                                if (ucName != null && ucName.length > 0) {
                                    jsonObject.put("uc_name", ucName)
                                }
                                // The body is written as {"data": {email, password, first_name,
                                // last_name, language[, uc_id][, uc_name]}}.
                                stringer.key("data").value(jsonObject)
                                stringer.endObject()
                                connection!!.requestMethod = "POST"
                                connection.doOutput = true
                                // A failure while writing the body is only logged. The code still
                                // goes on to read responseCode and the body.
                                connection.connect()
                                try {
                                    val stream: OutputStream = BufferedOutputStream(connection.outputStream)
                                    stream.write(stringer.toString().toByteArray())
                                    stream.flush()
                                    stream.close()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Logger.error("OpenApiUtils", "sendCmd", "sendCmd (Exception)" + e.message)
                                }
                                val responseCode = connection.responseCode
                                val body = CommonUtils.readResponseBody(connection, responseCode)
                                resp.statusCode = responseCode
                                val tokener = JSONTokener(body)
                                // On 200 the new token from data.access_token is stored together
                                // with host, email and password. deviceName is set to the email.
                                if (responseCode == 200) {
                                    val newToken = (tokener.nextValue() as JSONObject).optJSONObject("data")
                                            .optString("access_token")
                                    accountInfo.deviceId = host
                                    accountInfo.accessToken = newToken
                                    accountInfo.email = email
                                    accountInfo.deviceName = email
                                    accountInfo.password = password
                                    Logger.debug("OpenApiUtils", "createSolsalixAccount",
                                            "create account receive app_access_token")
                                } else if (responseCode == 400) {
                                    // On 400 the error object supplies code and message. A code
                                    // that is not an integer makes toInt throw, which the outer
                                    // catch turns into statusCode -1.
                                    val error = (tokener.nextValue() as JSONObject).optJSONObject("error")
                                    val user = error.optString("User")
                                    val code = error.optString("code")
                                    val message = error.optString("message")
                                    resp.eventId = code.toInt()
                                    resp.message = message
                                    Logger.debug("OpenApiUtils", "createSolsalixAccount",
                                            "(400) create account receive error:" + user + " code:" + code + " message:" + message)
                                } else {
                                    resp.statusCode = responseCode
                                    resp.message = body
                                    Logger.debug("OpenApiUtils", "createSolsalixAccount", "create account failed!")
                                }
                                Logger.debug("OpenApiUtils", "createSolsalixAccount", "create account post result:" + body)
                            } catch (e: Exception) {
                                Logger.error("OpenApiUtils", "createSolsalixAccount", "create account exception:" + e.toString())
                                resp.statusCode = -1
                                resp.message = e.message
                            }
                        } finally {
                            // disconnect runs on every path, and its own failure is swallowed so
                            // it cannot hide the response.
                            if (connection != null) {
                                try {
                                    connection.disconnect()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else {
                        resp = ApiResponse()
                        // Status 51 is set locally and not returned by the server.
                        resp.statusCode = 51
                        resp.message = "Country code is empty"
                    }
                } else {
                    resp = ApiResponse()
                    resp.statusCode = tokenResult.statusCode
                    resp.message = tokenResult.errorMessage
                }
                resp.requestCode = data as Int
                resp
            }
            // Same URL and 302 handling as mode 0, except it calls refreshApiToken and sends
            // policy=default instead of policy=create.
            2->{
                val helper = target as OpenApiHelper
                val host = helper.accountInfo.deviceId
                val service = params[0] as String?
                val serviceToken = params[1] as String?
                val refreshToken = params[2] as String?
                val accessToken = helper.accountInfo.appToken
                val resp: ApiResponse
                if (refreshToken != null) {
                    val builder = StringBuilder(OpenApiUtils.siteUrl(host))
                    builder.append("/oauth/connect_sdk?client_id=")
                    ConcatHelper.appendAll(builder, OpenApiUtils.clientId, "&access_token=", accessToken, "&redirect_uri=http://localhost&service=")
                    ConcatHelper.appendAll(builder, service, "&service_token=", serviceToken, "&refresh_token=")
                    resp = OpenApiUtils.refreshApiToken(builder.append(refreshToken).append("&policy=default&lang=").append(OpenApiUtils.getLanguage()).toString())
                } else {
                    val builder = StringBuilder(OpenApiUtils.siteUrl(host))
                    builder.append("/oauth/connect_sdk?client_id=")
                    ConcatHelper.appendAll(builder, OpenApiUtils.clientId, "&access_token=", accessToken, "&redirect_uri=http://localhost&service=")
                    resp = OpenApiUtils.refreshApiToken(builder.append(service).append("&service_token=").append(serviceToken)
                            .append("&policy=default&lang=").append(OpenApiUtils.getLanguage()).toString())
                }
                resp.requestCode = data as Int
                // As in mode 0, a 302 replaces the session, both tokens and deviceId from the
                // SceneConfig payload.
                if(resp.statusCode == 302){
                    val scene = resp.payload as SceneConfig
                    helper.accountInfo.session = scene
                    helper.accountInfo.accessToken = scene.mode
                    helper.accountInfo.refreshToken = scene.status
                    helper.accountInfo.deviceId = scene.note
                }
                resp
            }
            // Sends command tag with an optional single param. An empty params array sends a null
            // param.
            3->{
                val accountInfo = (target as OpenApiHelper).accountInfo
                var response = ApiResponse()
                val cmdParam = if(params.size>0) params[0] else null
                try {
                    val cmd = tag as Int
                    // commands 1211 and 1306 are sent with the access token
                    response = if(cmd != 1211 && cmd != 1306){
                        // Every command except 1211 and 1306 is sent with accountInfo.accessToken,
                        // and those two use accountInfo.appToken.
                        OpenApiUtils.buildCmdRequest(cmd, cmdParam, accountInfo.deviceId, accountInfo.accessToken)
                    }else{
                        OpenApiUtils.buildCmdRequest(cmd, cmdParam, accountInfo.deviceId, accountInfo.appToken)
                    }
                } catch (e: Exception) {
                    // A failure keeps the fresh ApiResponse and marks it with statusCode -1.
                    Logger.error("OpenApiHelper", "SendOpenApiCmd (Exception)", e.message)
                    response.statusCode = -1
                    response.message = e.message
                }
                // Cast to Int? because the command param stored in data may be null.
                response.requestCode = data as Int?
                response
            }
            // Expects seven params in this order: app version, OS version, device model, access
            // token, push token, host and an enabled flag as text.
            4->{
                val appVer = params[0] as String?
                val osVer = params[1] as String?
                val deviceModel = params[2] as String?
                val accessToken = params[3] as String?
                val pushToken = params[4] as String?
                val host = params[5] as String?
                val enabled = params[6] as String?
                val resp = ApiResponse()
                // The access token comes from params here, not from accountInfo.
                val connection: HttpURLConnection? = CommonUtils.openHttpConnection(OpenApiUtils.siteUrl(host) + "/me/user/services?access_token=" + accessToken)
                try {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("app_ver", appVer)
                        jsonObject.put("os_ver", osVer)
                        val services = JSONArray()
                        val service = JSONObject()
                        val devices = JSONArray()
                        val device = JSONObject()
                        // Boolean.parseBoolean ignores case and is false for null, so "TRUE" gives
                        // "1" while "yes" or null give "0".
                        device.put("enabled", if (java.lang.Boolean.parseBoolean(enabled)) "1" else "0")
                        // The device entry is registered under service "mpn" with solsalix_id "0"
                        // and a type of "android;" followed by the model.
                        device.put("solsalix_id", "0")
                        device.put("token", pushToken)
                        device.put("type", "android;" + deviceModel)
                        devices.put(device)
                        service.put("devices", devices)
                        service.put("name", "mpn")
                        services.put(service)
                        jsonObject.put("services", services)
                        // The final body is {"data": {app_ver, os_ver, services: [{name: "mpn",
                        // devices: [device]}]}}.
                        val request = JSONObject()
                        request.put("data", jsonObject)
                        connection!!.requestMethod = "POST"
                        connection.doOutput = true
                        connection.connect()
                        try {
                            val stream: OutputStream = BufferedOutputStream(connection.outputStream)
                            stream.write(request.toString().toByteArray())
                            stream.flush()
                            stream.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger.error("OpenApiUtils", "sendCmd", "sendCmd (Exception)" + e.message)
                        }
                        val responseCode = connection.responseCode
                        val body = CommonUtils.readResponseBody(connection, responseCode)
                        resp.statusCode = responseCode
                        val tokener = JSONTokener(body)
                        // On 200 the data object is read and then dropped. Success is reported
                        // only through resp.statusCode.
                        if (responseCode == 200) {
                            (tokener.nextValue() as JSONObject).optJSONObject("data")
                        } else if (responseCode == 400) {
                            // As in mode 1, a 400 error code that is not numeric throws and ends
                            // in the catch below with statusCode -1.
                            val error = (tokener.nextValue() as JSONObject).optJSONObject("error")
                            val user = error.optString("User")
                            val code = error.optString("code")
                            val message = error.optString("message")
                            resp.eventId = code.toInt()
                            resp.message = message
                            Logger.debug("OpenApiUtils", "createSolsalixAccount",
                                    "(400) create account receive error:" + user + " code:" + code + " message:" + message)
                        } else {
                            resp.statusCode = responseCode
                            resp.message = body
                            Logger.debug("OpenApiUtils", "createSolsalixAccount", "create account failed!")
                        }
                        Logger.debug("OpenApiUtils", "createSolsalixAccount", "create account post result:" + body)
                    } catch (e: Exception) {
                        // Catches failures from building the body, a null connection, the request
                        // and parsing, and reports them all as statusCode -1.
                        Logger.error("OpenApiUtils", "createSolsalixAccount", "create account exception:" + e.toString())
                        resp.statusCode = -1
                        resp.message = e.message
                    }
                } finally {
                    if (connection != null) {
                        try {
                            connection.disconnect()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Set after the finally, so it is present on success, HTTP error and exception
                // alike.
                resp.requestCode = data as Int
                resp
            }
            5->fetchAccessToken(params)
            6-> unbindDevice(params)
            else->{
                // result stays null if TaskGuard reports a crash or the download throws, and
                // onPostExecute then does not report a download.
                var result: Boolean? = null
                if(!TaskGuard.isCrashing(this)){
                    try{
                        // Only String params are forwarded. downloadFile itself reads the URL from
                        // data and the file from tag.
                        result = downloadFile(*params.filterIsInstance<String>().toTypedArray())
                    }
                    catch (e: Throwable){
                        TaskGuard.handleThrowable(e, this)
                    }
                }
                result
            }
        }
    }

    /**
     * Returns true when the whole stream was copied and false on any Exception. It returns null
     * when TaskGuard is crashing or a non-Exception Throwable occurs.
     */
    fun downloadFile(vararg args:String) : Boolean?{
        if(TaskGuard.isCrashing(this)) return null
        var ret = false

        try{
            try{
                val url =  URL(data as String)
                // use closes both streams even when a read or write throws.
                DataInputStream(url.openStream()).use { input ->
                    DataOutputStream(FileOutputStream(tag as File)).use { output ->
                        val buffer = ByteArray(8192)
                        // read returns -1 at end of stream and otherwise at most 8192 bytes. A
                        // 20000-byte body read in full chunks is written as 8192, 8192 and 3616
                        // bytes.
                        var count = input.read(buffer)
                        while (count != -1) {
                            output.write(buffer, 0, count)
                            count = input.read(buffer)
                        }
                        output.flush()
                    }
                }
                // Reached only if the copy and both closes finished without throwing.
                ret = true
            }
            catch (e:Exception){
                ret = false
            }
        }
        catch (e: Throwable){
            TaskGuard.handleThrowable(e, this)
            return null
        }
        return ret
    }

    /**
     * Runs on the main thread. Each branch casts the result to the type its doInBackground branch
     * returned.
     */
    override fun onPostExecute(result: Any?) {
        when(mode) {
            0->{
                val newData = result as ApiResponse
                // Modes 0, 2 and 5 notify the helper before calling super, while the private
                // handlers below call super first.
                newData?.let { (target as OpenApiHelper).onDataUpdated(tag as Int, it) }
                super.onPostExecute(newData)
            }
            1->{
                on_upload(result)
            }
            2->{
                val resp = result as ApiResponse
                resp?.let { (target as OpenApiHelper).onDataUpdated(tag as Int, it) }
                super.onPostExecute(resp)
            }
            3->{
               on_send_cmd(result)
            }
            4->{
                on_send_push_device_token(result)
            }
            5->{
                val resp = result as ApiResponse
                resp?.let { (target as OpenApiHelper).onDataUpdated(tag as Int, it) }
                super.onPostExecute(resp)
            }
            6->{
                onPostUnBindingDevice(result)
            }
            else->{
                // The listener is called only when the download returned true and TaskGuard is not
                // crashing. A null result fails the Boolean cast and goes to handleThrowable.
                if(!TaskGuard.isCrashing(this)){
                    try {
                        val ret = result as Boolean
                        if(!TaskGuard.isCrashing(this) && ret){
                            try{
                                (target as FileDownloadListener).onDownloaded(tag as File?)
                            }
                            catch(e: Throwable){
                                TaskGuard.handleThrowable(e, this)
                            }

                        }
                    }
                    catch (e: Throwable){
                        TaskGuard.handleThrowable(e, this)
                    }
                }
            }
        }

    }

    /**
     * Mode 1 delivery, keyed by tag.
     */
    private fun on_upload(result: Any?) {
        val resp = result as ApiResponse
        super.onPostExecute(resp)
        (target as OpenApiHelper).onDataUpdated(tag as Int, resp)
    }

    /**
     * Mode 3 delivery, keyed by the command id held in tag.
     */
    private fun on_send_cmd(result: Any?) {
        val resp = result as ApiResponse
        super.onPostExecute(resp)
        (target as OpenApiHelper).onDataUpdated(tag as Int, resp)
    }

    /**
     * Mode 4 delivery, keyed by tag.
     */
    private fun on_send_push_device_token(result: Any?) {
        val resp = result as ApiResponse

        super.onPostExecute(resp)
        (target as OpenApiHelper).onDataUpdated(tag as Int, resp)
    }

    /**
     * Mode 6 delivery, keyed by tag.
     */
    private fun onPostUnBindingDevice(result: Any?) {
        val resp = result as ApiResponse
        super.onPostExecute(resp)

        (target as OpenApiHelper).onDataUpdated(tag as Int, resp)
    }

    /**
     * Expects the owner uid at params 0. Only the six listed exception types are caught here, and
     * any other exception leaves doInBackground uncaught.
     */
    private fun unbindDevice(params: Array<out Any>): Any {
        var errorMsg: String? = null
        var isNoException = false
        var response: ApiResponse? = null
        try {
            val owner = target as OpenApiHelper

            val context = owner.context
            val ownerUid = params[0] as String?

            val aInfo = owner.accountInfo
            // Uses deviceId as the host and accessToken as the credential.
            response = OpenApiUtils.unbindDevice(ownerUid, aInfo!!.deviceId, aInfo.accessToken)
            isNoException = true
        } catch (e: UserInvalidException) {
            Logger.error("OpenApiHelper", "UnBindingDevice (Exception)", "UnBindingDevice - UserInvalidException" + e.message)
            errorMsg = e.message
        } catch (e: StateException) {
            Logger.error("OpenApiHelper", "UnBindingDevice (Exception)", "UnBindingDevice - NetAccessException" + e.message)
            errorMsg = e.message
        } catch (e: CodeException) {
            Logger.error("OpenApiHelper", "UnBindingDevice (Exception)", "UnBindingDevice - ResponseInvalidException" + e.message)
            errorMsg = e.message
        } catch (e: FailureException) {
            Logger.error("OpenApiHelper", "UnBindingDevice (Exception)", "UnBindingDevice - SocketException" + e.message)
            errorMsg = e.message
        } catch (e: ResponseEmptyException) {
            Logger.error("OpenApiHelper", "UnBindingDevice (Exception)", "UnBindingDevice - ResponseIsEmptyException" + e.message)
            errorMsg = e.message
        } catch (e: ServerInvalidException) {
            Logger.error("OpenApiHelper", "UnBindingDevice (Exception)", "UnBindingDevice - ServerInvalidException" + e.message)
            errorMsg = e.message
        }

        // On a caught failure a new response with statusCode -1 and the exception text is built,
        // and its requestCode is not set from data.
        if (!isNoException) {
            response = ApiResponse()
            response.statusCode = -1
            response.message = errorMsg
        } else {
            // Only a successful call gets requestCode from data.
            response!!.requestCode = data as Int
        }
        return response!!
    }

    /**
     * Expects a user access token at params 0 and signs a request that exchanges it for a sub
     * access token.
     */
    private fun fetchAccessToken(params: Array<out Any>): Any {
        val user_access_token: String?
        val signingSecret: String?
        val signatureUrl: String?
        val sReq = StringBuilder()
        val resp: ApiResponse

        // deviceId from accountInfo serves as the host for the site URL.
        val host = (target as OpenApiHelper).accountInfo.deviceId

        user_access_token = params[0] as String?

        sReq.append("/oauth/sub_access_token?sub_client_id=").append(OpenApiUtils.clientId)
                .append("&grant_type=access_token")
                .append("&access_token=").append(user_access_token)
                .append("&timestamp=").append(System.currentTimeMillis() / 1000)
        // The secret is only appended for hashing and is never added to the sent query.
        signingSecret = OpenApiUtils.signingSecret

        // the signature covers the path and query followed by the signing secret
        signatureUrl = ByteEncodingUtil.hash(sReq.toString() + signingSecret)

        // The site prefix is inserted only after hashing, so it is not part of the signed string,
        // and &sig= is appended last for the same reason.
        sReq.insert(0, OpenApiUtils.siteUrl(host))
        sReq.append("&sig=").append(signatureUrl)

        Logger.info("OpenApiUtils", "getTokenByToken", "uri: https://$host/oauth/sub_access_token")
        // Only the signed URL is passed; the last two arguments are null.
        resp = OpenApiUtils.sendRequest(sReq.toString(), 1, null, null)
        if (resp.statusCode == 200) {
            try {
                // Parsing runs only on 200, and its result becomes the payload read by the helper.
                val result = a_2.n0(resp.message)
                resp.payload = result
            } catch (e: Exception) {
                Logger.error("OpenApiUtils", "getTokenByToken", "getTokenByToken (Exception)" + e.message)
                // A parse failure keeps statusCode 200 and reports the error through eventId -1
                // and the message.
                resp.eventId = -1
                resp.message = e.message
            }

        }
        // Set on every path, including non-200 responses.
        resp.requestCode = data as Int
        return resp
    }

}

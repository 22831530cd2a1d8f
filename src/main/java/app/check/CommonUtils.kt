/*
 * Holds shared helpers for barcode rendering, layout and keyboard hooks, string checks, account
 * persistence, PKCE code challenges and HTTP connections to a cloud API. Subclasses turn text into
 * a bar pattern through toBitArray, and encode scales that pattern into a centred BitMatrix. The
 * static assetManager has to be set through setAssetManager before openHttpConnection is asked for
 * an https URL, because createSslSocketFactory reads its certificates from it. openHttpConnection,
 * resolveRedirectUri, readResponseBody and getResponseStream work on the same HttpURLConnection in
 * turn. saveUserData and loadUserData form a pair that encrypts and decrypts the password and both
 * tokens around storage.
 */
package app.check

import app.common.Logger
import androidx.core.view.ViewCompat
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.x_2
import app.api.HnapClient
import app.cache.DeviceConfigManager
import app.cache.DeviceModel
import app.device.model.DeviceInfo
import app.device.session.RouterStore
import app.dialog.timeout.TimeoutStore
import app.error2.CodeException
import app.error2.FailureException
import app.error2.ResponseEmptyException
import app.error2.ServerInvalidException
import app.error2.StateException
import app.error2.TimestampException
import app.error2.UserInvalidException
import androidx.core.content.res.ResourcesCompat
import app.openapi2.AccountData
import app.openapi2.OpenApiHelper
import app.signup.ApiHolder
import app.auth.ChallengeException
import app.keyboard.LayoutCallback
import app.keyboard.LayoutListener
import androidx.appcompat.content.res.AppCompatResources
import app.barcode.BarcodeWriter
import app.barcode.EncodeHint
import app.crypto.CryptoHelper
import app.matrix.BitMatrix
import app.insets.EdgeToEdgeListener
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.StreamCorruptedException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.util.Collections
import java.util.EnumMap
import java.util.regex.Pattern
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Base for one-dimensional barcode writers: a subclass supplies the module pattern through
 * toBitArray and can change the quiet zone through getDefaultMargin.
 */
abstract class CommonUtils : BarcodeWriter {

    /**
     * The width and height arguments are not read. The matrix is always 200 rows high and at least
     * 200 columns wide. hints must be non-null, or the `!!` below throws.
     */
    override fun encode(
        contents: String,
        format: Int,
        width: Int,
        height: Int,
        hints: EnumMap<EncodeHint, Any>?
    ): BitMatrix {
        if (contents.isEmpty()) {
            throw java.lang.IllegalArgumentException("Found empty contents")
        }
        // The quiet zone counts modules, not pixels. It only widens codeWidth, which lowers the
        // scale factor; no margin is drawn on its own.
        var quietZone = this.getDefaultMargin()
        // A MARGIN hint overrides the default margin. Its value is parsed from its string form, so
        // a non-numeric value throws NumberFormatException.
        if (hints!!.containsKey(EncodeHint.MARGIN)) {
            Integer.parseInt(hints[EncodeHint.MARGIN]!!.toString()).also {
                quietZone = it
            }
        }
        val input = this.toBitArray(contents)
        // Example: a 40-module pattern with margin 10 gives codeWidth 50, outputWidth 200,
        // multiple 4, and a starting column of (200 - 160) / 2 = 20.
        val codeWidth = quietZone + input.size
        // When the pattern plus margin is wider than 200, multiple becomes 1 and the matrix widens
        // to codeWidth, so the bars are never cut off.
        val outputWidth = Math.max(200, codeWidth)
        val outputHeight = Math.max(1, 200)
        val multiple = outputWidth / codeWidth
        // Centres the scaled bars. Whatever is left over from the integer division of outputWidth
        // by codeWidth is split evenly between the two sides.
        var left = (outputWidth - input.size * multiple) / 2

        return BitMatrix(outputWidth, outputHeight).apply {
            // Each true module fills a full-height strip `multiple` columns wide. False modules
            // are skipped but still move `left` forward, which leaves them as gaps.
            for (value in input.indices) {
                if (input[value]) {
                    setRegion(left, 0, multiple, outputHeight)
                }
                left += multiple
            }
        }
    }

    abstract fun toBitArray(contents: String): BooleanArray

    /**
     * Default quiet zone of 10 modules. encode uses it whenever the hints carry no MARGIN entry.
     */
    open fun getDefaultMargin(): Int {
        return 10
    }

    companion object {

        /**
         * Process-wide AssetManager that openHttpConnection passes to createSslSocketFactory.
         * While it is null, every https connection attempt fails and returns null.
         */
        @JvmField
        var assetManager: AssetManager? = null

        /**
         * Hooks a LayoutListener onto the first child of the activity's content view. It returns
         * an x_2 holding weak references to the activity and the listener, so the returned object
         * does not keep either alive.
         */
        @JvmStatic
        fun observeLayout(
            activity: FragmentActivity?, callback: LayoutCallback
        ): x_2 {
            if (activity == null) {
                throw NullPointerException("Parameter:activity must not be null")
            }
            val rootView =
                (activity.findViewById<View>(android.R.id.content) as ViewGroup)
            val viewTargetIndex = 0

            // The content view is expected to already have a child. If it has none, getChildAt
            // returns null and the next use throws.
            val targetView =  rootView.getChildAt(viewTargetIndex)
            val listener = LayoutListener(activity, targetView, callback)

            targetView.viewTreeObserver.addOnGlobalLayoutListener(listener)
            return x_2(19, false).apply {
                this.c = WeakReference(activity)
                this.d = WeakReference(listener)
            }
        }

        /**
         * Replaces every non-overlapping occurrence, scanning from left to right. Example:
         * ("a-b-c", "-", "+") gives "a+b+c". A null or empty source or search string, or a null
         * replacement, returns the input unchanged. An empty replacement deletes the matches.
         */
        @JvmStatic
        fun replaceAll(string: String?, toReplace: String?, replacement: String?): String? {
            var s = string
            val replaceSkipped = -1
            if (s != null && s.isNotEmpty() && toReplace != null && toReplace.isNotEmpty() && replacement != null) {
                var index = s.indexOf(toReplace, 0)
                if (index != -1) {
                    // Extra capacity is reserved only when the replacement is longer: room for 16
                    // such growths. The builder still grows past that if there are more matches.
                    val tAddLength = if (replacement.length > toReplace.length) replacement.length - toReplace.length else 0
                    val buf = StringBuilder(s.length + 16 * tAddLength)
                    var end = 0
                    // The counter starts at -1 and is only decremented, so it never reaches 0 and
                    // the break below never fires. All matches are replaced.
                    var numReplaced = replaceSkipped
                    while (index != -1) {
                        buf.append(s!!.substring(end, index))
                        buf.append(replacement)
                        // The search resumes after the matched text, so replacements are never
                        // searched again. Example: "aaa" with "aa" matches once, giving one
                        // replacement followed by "a".
                        end = index + toReplace.length
                        if (--numReplaced == 0) {
                            break
                        }
                        index = s.indexOf(toReplace, end)
                    }
                    // Copies the tail after the last match, or the whole remainder if the loop
                    // ended early.
                    buf.append(s!!.substring(end))
                    s = buf.toString()
                }
            }
            return s
        }

        /**
         * Must run before the first https call to openHttpConnection.
         */
        @JvmStatic
        fun setAssetManager(am: AssetManager?) {
            assetManager = am
        }

        /**
         * Stores the surrounding text and the selection in EditorInfo extras under the keys that
         * the EditorInfoCompat helpers read. The extras bundle is created when missing.
         */
        @JvmStatic
        fun setSurroundingText(editorInfo: EditorInfo, text: CharSequence?, selStart: Int, selEnd: Int) {
            if (editorInfo.extras == null) {
                editorInfo.extras = Bundle()
            }

            // The text is copied into a SpannableStringBuilder, so later edits to the caller's
            // text are not seen through the extras. A null text is stored as null.
            val newText = if (text != null) SpannableStringBuilder(text) else null

            editorInfo.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat." +
                        "CONTENT_SURROUNDING_TEXT", newText)

            editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat." +
                        "CONTENT_SELECTION_HEAD", selStart)

            editorInfo.extras.putInt(
                ("androidx.core.view.inputmethod.EditorInfoCompat." +
                        "CONTENT_SELECTION_END"), selEnd)
        }

        /**
         * Persists account data through TimeoutStore and publishes it in the global object under
         * "UserData". Both paths need an "OpenApiCtrl" controller; without one, the `!!` throws.
         */
        @JvmStatic
        fun saveUserData(context: Context, global: ApiHolder, userInfo: AccountData?) {
            val client = global.controllers["OpenApiCtrl"] as OpenApiHelper?
            if (userInfo == null) {
                // With no account passed in, the controller's current accountInfo is saved and
                // published as it is, with no encryption step.
                TimeoutStore.saveData(context, client!!.accountInfo)
                global.putObject(client.accountInfo, "UserData")
            } else {
                // Every field goes onto a separate copy, so the encryption below changes only what
                // is written to storage. userInfo, which goes into global and the controller,
                // keeps its plain values.
                var ENCODE_accountInfo = AccountData()
                ENCODE_accountInfo.userId = userInfo.userId
                ENCODE_accountInfo.email = userInfo.email
                ENCODE_accountInfo.region = userInfo.region
                ENCODE_accountInfo.password = userInfo.password
                ENCODE_accountInfo.phone = userInfo.phone
                ENCODE_accountInfo.deviceId = userInfo.deviceId
                ENCODE_accountInfo.deviceName = userInfo.deviceName
                ENCODE_accountInfo.accessToken = userInfo.accessToken
                ENCODE_accountInfo.refreshToken = userInfo.refreshToken
                ENCODE_accountInfo.appToken = userInfo.appToken
                ENCODE_accountInfo.model = userInfo.model
                ENCODE_accountInfo.firmware = userInfo.firmware
                ENCODE_accountInfo.ipAddress = userInfo.ipAddress
                // statusText and errorInfo are copied by their inner value into the copy's own
                // holders rather than by sharing the holder objects.
                ENCODE_accountInfo.statusText.value = userInfo.statusText.value
                ENCODE_accountInfo.errorInfo.value = userInfo.errorInfo.value
                ENCODE_accountInfo.loggedIn = userInfo.loggedIn
                ENCODE_accountInfo.session = userInfo.session
                ENCODE_accountInfo.loaded = userInfo.loaded

                // the copy written to storage keeps the secrets encrypted
                ENCODE_accountInfo.password = CryptoHelper.encrypt(userInfo.password)
                ENCODE_accountInfo.accessToken = CryptoHelper.encrypt(userInfo.accessToken)
                ENCODE_accountInfo.refreshToken = CryptoHelper.encrypt(userInfo.refreshToken)

                // The encrypted copy goes to storage, while the in-memory holders get the plain
                // userInfo. loadUserData decrypts these same three fields when it reads the data
                // back.
                TimeoutStore.saveData(context, ENCODE_accountInfo)
                global.putObject(userInfo, "UserData")
                client!!.accountInfo = userInfo
            }
        }

        /**
         * Returns false as soon as the string contains any listed substring. This covers single
         * characters such as `;`, `=`, `(`, `%` and `*`, and sequences such as "..", "--" and
         * "0x". Example: "a=b" gives false and "name_1" gives true. An empty string gives true.
         */
        @JvmStatic
        fun isSafeString(str: String): Boolean {
            return !str.contains("@@")&&
                    !str.contains("..")&&
                    !str.contains(";")&&
                    !str.contains("?")&&
                    !str.contains(":\\\\")&&
                    !str.contains("//")&&
                    !str.contains("((")&&
                    !str.contains("$")&&
                    !str.contains("))")&&
                    !str.contains("xp_")&&
                    !str.contains("<")&&
                    !str.contains("|")&&
                    !str.contains(">")&&
                    !str.contains("%")&&
                    !str.contains("=")&&
                    !str.contains("[")&&
                    !str.contains("--")&&
                    !str.contains("::")&&
                    !str.contains("=/")&&
                    !str.contains("]")&&
                    !str.contains("0x")&&
                    !str.contains("*")&&
                    !str.contains("+")&&
                    !str.contains("(")&&
                    !str.contains(")")
        }

        /**
         * Chooses a model config for the router, decides whether to use HTTPS, and returns the
         * result of HnapClient.authenticate against the router's IP address.
         */
        @JvmStatic
        fun queryDeviceStatus(routerInfo: DeviceInfo, session_id: String?): Boolean {
            // The router's state is selected before any config lookup or network call.
            RouterStore.selectRouter(routerInfo.state)

            // Starts from the region-based entry for the model, used when no entry's hardware
            // version matches.
            var mConfig: DeviceModel? =
                DeviceConfigManager.instance.findByModelForRegion(routerInfo.modelNumber)

            @Suppress("UNCHECKED_CAST")
            val ModelConfigs = DeviceConfigManager.instance.findByModel(routerInfo.modelNumber) as ArrayList<DeviceModel>

            // Every entry is checked, so if several share the router's hardware version the last
            // one wins. With no match and no region entry, mConfig stays null and the `!!` below
            // throws.
            for (config in ModelConfigs) {
                if (routerInfo.hardware.contentEquals(config.hardwareVersion)) {
                    mConfig = config
                }
            }

            // Because of the short-circuit `&&`, reachability is probed only when the chosen
            // config enables HTTPS.
            val HTTPS = (mConfig!!.httpsEnabled) && HnapClient.isHttpsReachable(routerInfo.ipAddress)

            return HnapClient.authenticate(routerInfo.ipAddress, true, session_id, HTTPS, routerInfo.meshChecked)
        }


        /**
         * Exact, case-sensitive match against four model names. Anything else, including names
         * that differ only in case or in spaces, returns false.
         */
        @JvmStatic
        fun isSupportedModel(dev_name: String): Boolean {
            return if (dev_name.compareTo("COVR-C1200") == 0) {
                true
            } else if (dev_name.compareTo("COVR-C1210") == 0) {
                true
            } else if (dev_name.compareTo("COVR-2200") == 0) {
                true
            } else dev_name.compareTo("COVR-P2500") == 0
        }


        // Walks the current thread's stack trace; the text is not written anywhere.
        @JvmStatic
        fun logStackTrace() {
            val ele = Thread.currentThread().stackTrace
            for (el in ele) {
                el.toString()
            }
        }


        /**
         * Writes alternating runs of equal values starting at position, and returns the total
         * number of cells written. Example: runs [2, 1] with firstRunIsBlack true sets
         * output[0..1] to true and output[2] to false, and returns 3. Going past the array's end
         * throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun fillRuns(
            output: BooleanArray,
            position: Int,
            runs: IntArray,
            firstRunIsBlack: Boolean
        ): Int {
            var pos = position
            var black = firstRunIsBlack
            var result = 0
            for (r in runs) {
                for (j in 0 until r) {
                    output[pos++] = black
                }
                result += r
                // The colour flips after every run, even a run of length 0. A zero run therefore
                // only swaps the colour of the next run.
                black = !black
            }
            return result
        }

        /**
         * Stops the view from fitting system windows and installs an edge-to-edge insets listener.
         */
        @JvmStatic
        fun applyEdgeToEdge(view: View) {
            view.fitsSystemWindows = false
            ViewCompat.setOnApplyWindowInsetsListener(view, EdgeToEdgeListener())
        }

        @JvmStatic
        fun isValidEmail(email: String): Boolean {
            if (email == "") {
                return false
            }
            var condition = email
            try {
                val content = email
                var d = 0
                // Only the space character is trimmed. Tabs and newlines stay and make the match
                // fail.
                for (ii in content.indices) {
                    if (content[ii] == ' ') {
                        continue
                    } else {
                        d = ii

                        break
                    }
                }
                // For a string made only of spaces, neither loop finds a non-space character, so d
                // stays 0, e stays at the last index and the string is kept whole. The pattern
                // then rejects it.
                var e = content.length - 1

                for (jj in content.length - 1 downTo 0) {
                    if (content[jj] == ' ') continue
                    e = jj

                    break
                }
                condition = content.substring(d, e + 1)
            } catch (ex: Exception) {
                ex.printStackTrace()
                Logger.error("Function", "filterSpaceChar", ex.message)
            }

            // Lowercasing first lets the pattern list only a–z. Uppercase input is still accepted.
            val email_s = condition.lowercase()
            // The pattern is compiled again on every call. matches() requires the whole trimmed
            // string to fit, not just a part of it.
            val p =
                Pattern.compile(
                    "[a-z0-9!#\$%&'*+/=?\\^_`{|}~-]+(?:\\.[a-z0-9!#\$%&'*+/=?\\^_`{|}~-]+)*" +
                            "@(?:[a-z0-9\\n](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?"
            )
            return p.matcher(email_s).matches()

        }

        /**
         * Null-tolerant ordering in which null sorts first: (null, "a") gives -1, ("a", null)
         * gives 1, and two nulls give 0 through the identity check.
         */
        @JvmStatic
        fun compareStrings(first: String?, second: String?): Int {
            return if (first === second) {
                0
            } else if (first == null || second == null) {
                if (second == null) 1 else -1
            } else {
                first.compareTo(second)
            }
        }

        @JvmStatic
        fun createEmojiConfig(context: Context): FontRequestEmojiCompatConfig? {
            // Uses the first emoji font provider of a system app; returns null when there is none
            // or its signatures cannot be read.
            return DefaultEmojiCompatConfig.create(context)
        }

        /**
         * True for the same reference or for a non-null o1 whose equals accepts o2. Two nulls are
         * equal.
         */
        @JvmStatic
        fun objectEquals(o1: Any?, o2: Any?): Boolean {
            return o1 === o2 || o1 != null && o1 == o2
        }

        /**
         * Builds an S256 code challenge: the SHA-256 digest of the verifier's ASCII bytes, Base64
         * URL-safe encoded with no padding and no line breaks. The 32-byte digest always encodes
         * to 43 characters.
         */
        @JvmStatic
        fun toCodeChallenge(codeVerifier: String): String {
            // Rejects the verifier before hashing, so a bad verifier surfaces as a
            // ChallengeException and never as a digest.
            if (!isValidCodeVerifier(codeVerifier)) {
                throw ChallengeException("Invalid Code Verifier.")
            }

            try {
                val ss = codeVerifier.toByteArray(Charsets.US_ASCII)
                val md = MessageDigest.getInstance("SHA-256")
                md.update(ss, 0, ss.size)
                return Base64.encodeToString(md.digest(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            } catch (ex: Exception) {
                // Any digest or encoding error is wrapped, so callers only have to handle
                // ChallengeException.
                throw ChallengeException(ex)
            }
        }



        @JvmStatic
        fun loadColorStateList(context: Context, id: Int): ColorStateList? {
            // Cached per resources and theme by the library.
            return ResourcesCompat.getColorStateList(context.resources, id, context.theme)
        }

        /**
         * Goes through AppCompatResources, so vector and themed drawables resolve against the
         * context's theme. Returns null if the resource cannot be loaded.
         */
        @JvmStatic
        fun loadDrawable(context: Context, resId: Int): Drawable? {

            return AppCompatResources.getDrawable(context, resId)

        }

        /**
         * Opens a connection to the given url; https connections trust only the bundled certificates.
         *
         * @param url given url.
         * @return the connection, or null when it could not be opened.
         */
        @JvmStatic
        fun openHttpConnection(url: String): HttpURLConnection? {
            // Sets a JVM-wide system property on every call, which affects all later
            // HttpURLConnections in the process, not just this one.
            System.setProperty("http.keepAlive", "false")

            // The https branch is chosen whenever "https" appears anywhere in the URL text, not
            // only in its scheme.
            if (url.contains("https")) {
                val httpsConn = try {
                    val targetUrl = URL(url)
                    val conn = targetUrl.openConnection() as HttpsURLConnection
                    val certificates = listOf("r1.crt", "r3.cer", "r6.crt")
                    // Installs a socket factory whose trust store holds only the three asset
                    // certificates, so servers chained to other CAs fail the TLS handshake. A null
                    // assetManager or a missing asset throws here, and the method returns null.
                    conn.sslSocketFactory = createSslSocketFactory(

                        assetManager,

                        certificates.toTypedArray()

                    )
                    conn
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.error("OpenApiHttpHelper", "getHttpsClient", e.message)
                    return null
                }

                // Failures while setting timeouts and headers are only logged, and the connection
                // is still returned.
                try {
                    // set read timeout 30 seconds
                    httpsConn.readTimeout = 30000
                    // set connection timeout 30 seconds
                    httpsConn.connectTimeout = 30000
                    //set accept
                    httpsConn.setRequestProperty("accept", "*/*")
                    //set keep-alive
                    httpsConn.setRequestProperty("connection", "Keep-Alive")
                    //set User-Agent
                    httpsConn.setRequestProperty("User-Agent", "Mozilla/5.0")
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.error("OpenApiHttpHelper", "getHttpsClient", e.message)
                }
                return httpsConn
            }

            // On the plain http path, a bad URL or a failed open leaves httpConn null. A failure
            // after opening returns a partly configured connection.
            var httpConn: HttpURLConnection? = null
            try {
                val targetUrl = URL(url)
                httpConn = targetUrl.openConnection() as HttpURLConnection
                // set read timeout 30 seconds
                httpConn.readTimeout = 30000
                // set connection timeout 30 seconds
                httpConn.connectTimeout = 30000
                //set accept
                httpConn.setRequestProperty("accept", "*/*")
                //set User-Agent
                httpConn.setRequestProperty("User-Agent", "Mozilla/5.0")
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error("OpenApiHttpHelper", "getHttpClient", e.message)
            }
            return httpConn
        }

        @JvmStatic
        @Throws(
            IOException::class,
            KeyManagementException::class,
            KeyStoreException::class,
            NoSuchAlgorithmException::class,
            CertificateException::class
        )
        /**
         * Builds a TLSv1.2 socket factory that trusts exactly the X.509 certificates read from the
         * named assets. assetManager must be non-null whenever the array is not empty.
         */
        fun createSslSocketFactory(
            assetManager : AssetManager?,
            certificateAssets: Array<String>
        ): SSLSocketFactory {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with a null stream creates an empty key store, so only the certificates
            // added below are trusted.
            keyStore.load(null, null)
            var certIndex = 0
            for (certAsset in certificateAssets) {
                // Each asset is stored under its own alias, cloudCA0, cloudCA1 and so on, so later
                // entries do not overwrite earlier ones. The stream is closed by use even when
                // parsing fails.
                BufferedInputStream(assetManager!!.open((certAsset))).use { streams ->
                    val cert = certificateFactory.generateCertificate(streams)
                    keyStore.setCertificateEntry("cloudCA${certIndex}", cert)
                    certIndex++
                }
            }

            // The trust manager is built from the custom key store alone, not from the system CA
            // store.
            val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                init(keyStore)
            }
            val sslContext = SSLContext.getInstance("TLSv1.2").apply {
                init(null, trustManager.trustManagers, SecureRandom())
            }
            return sslContext.socketFactory
        }

        @JvmStatic
        @Throws(
            StateException::class,
            ResponseEmptyException::class,
            FailureException::class,
            UserInvalidException::class,
            IllegalAccessException::class
        )
        /**
         * Connects and returns the Location header of a 302 response. Every other outcome ends in
         * an exception chosen by the response code and the body, and the catch clauses at the end
         * then remap it.
         */
        fun resolveRedirectUri(conn: HttpURLConnection): String? {
            try {
                conn.connect()
                val responseCode = conn.responseCode
                // Only 302 counts as a redirect. 301, 303 and 307 go to the generic branch below.
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    val mmsUrl = conn.getHeaderField("Location")
                    if (TextUtils.isEmpty(mmsUrl)) {
                        //We couldn't retrieve OAuth redirect URL, abandon
                        throw ResponseEmptyException()
                    }
                    //We are redirected to OAuth page
                    return mmsUrl
                }
                // A 503 body is expected to be JSON with data.info[0].msg. A non-empty msg is
                // raised as ServerInvalidException. An empty body, a missing message or unparsable
                // JSON leads to CodeException.
                if (responseCode == 503) {
                    val inputStream = BufferedInputStream(conn.inputStream)

                    //Get the huge Error message
                    val stringBuffer = StringBuffer()
                    val bytesBuffer = ByteArray(8192)
                    var bytesRead: Int
                    // Each chunk is decoded separately with the default charset, so a multi-byte
                    // character split across two reads can be garbled.
                    while (inputStream.read(bytesBuffer).also { bytesRead = it } > 0) {
                        stringBuffer.append(String(bytesBuffer, 0, bytesRead))
                    }
                    val errMsg = stringBuffer.toString()
                    if (!TextUtils.isEmpty(errMsg)) {
                        Logger.warn(
                            "OpenApiHttpHelper",
                            "getRedirectUri",
                            "($responseCode) error message:$errMsg"
                        )
                    }
                    if (TextUtils.isEmpty(errMsg)) {
                        throw CodeException()
                    }
                    try {
                        var serverMsg = ""
                        val jsonObj =
                            JSONTokener(errMsg).nextValue() as JSONObject
                        val array = jsonObj.getJSONObject("data").getJSONArray("info")
                        if (array != null && array.length() >= 1) {
                            val tmpObj = array[0] as JSONObject
                            serverMsg = tmpObj["msg"] as String
                        }
                        if (TextUtils.isEmpty(serverMsg)) {
                            throw CodeException()
                        } else {
                            throw ServerInvalidException(serverMsg)
                        }
                    } catch (e: JSONException) {
                        Logger.error("OpenApiHttpHelper", "getRedirectUri - JSONException", e.message)
                        throw CodeException()
                    }
                }
                // Every code other than 302, 503 and 400 lands here. A non-empty body leads to
                // CodeException and an empty one to ResponseEmptyException; after the remapping
                // below, both reach the caller as ResponseEmptyException.
                if (responseCode != 400) { //for other responseCode

                    //Retrieve detail error message
                    val errorStream = BufferedInputStream(
                        conn.inputStream
                    )
                    val baos = StringBuffer()
                    val bufferByte = ByteArray(8192)
                    var len: Int
                    while (errorStream.read(bufferByte).also { len = it } > 0) {
                        baos.append(String(bufferByte, 0, len))
                    }
                    val errorMessage = baos.toString()
                    if (!TextUtils.isEmpty(errorMessage)) {
                        Logger.warn(
                            "OpenApiHttpHelper",
                            "getRedirectUri",
                            "($responseCode) error message:$errorMessage"
                        )
                        throw CodeException()
                    } else {
                        throw ResponseEmptyException()
                    }
                }

                // 400: read the body, falling back to the error stream
                val errorStream: InputStream = try {
                    // For a 400 response, reading inputStream usually throws, so the error stream
                    // is used instead. If that fails too, the result is CodeException.
                    BufferedInputStream(conn.inputStream)
                } catch (e: Exception) {
                    try {
                        BufferedInputStream(conn.errorStream)
                    } catch (e2: Exception) {
                        throw CodeException()
                    }
                }
                val sbf = StringBuilder()
                val bufferByte = ByteArray(8192)
                var len: Int
                while (errorStream.read(bufferByte).also { len = it } > 0) {
                    sbf.append(String(bufferByte, 0, len))
                }
                val errorMessage = sbf.toString()
                if (!TextUtils.isEmpty(errorMessage)) {
                    Logger.warn(
                        "OpenApiHttpHelper",
                        "getRedirectUri",
                        "(400) error message:$errorMessage"
                    )
                }
                // These are substring tests on the raw body. The order matters: "\"code\":101"
                // also contains "\"code\":10", so a 101 body that also has a "timestamp" field
                // takes the timestamp branch.
                if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("\"code\":13")) {
                    throw UserInvalidException()
                }
                if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("\"code\":10")
                    && errorMessage.contains("\"timestamp\":")
                ) {
                    try {
                        // The server timestamp is read from error.timestamp and handed over inside
                        // TimestampException. If that path is missing, the result is
                        // CodeException.
                        val timestamp = (JSONTokener(errorMessage).nextValue() as JSONObject)
                            .getJSONObject("error").getString("timestamp")
                        throw TimestampException(timestamp)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        throw CodeException()
                    }
                }
                if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("\"code\":101")) {
                    throw IllegalAccessException()
                }
                // A 400 body that matches none of the codes above ends as CodeException, which
                // reaches the caller as ResponseEmptyException.
                throw CodeException()
            } catch (e: SocketTimeoutException) {
                // SocketTimeoutException is an IOException, so this clause has to stay above the
                // IOException clause for timeouts to become FailureException and not
                // StateException.
                Logger.error("OpenApiHttpHelper", "getRedirectUri - SocketTimeoutException", e.message)
                throw FailureException()
            } catch (e: IllegalStateException) {
                Logger.error("OpenApiHttpHelper", "getRedirectUri - IllegalStateException", e.message)
                throw StateException()
            } catch (e: IOException) {
                Logger.error("OpenApiHttpHelper", "getRedirectUri - IOException", e.message)
                throw StateException()
            } catch (e: ResponseEmptyException) {
                Logger.error("OpenApiHttpHelper", "getRedirectUri - ResponseIsEmptyException", e.message)
                throw ResponseEmptyException()
            } catch (e: CodeException) {
                Logger.error("OpenApiHttpHelper", "getRedirectUri - ResponseIsEmptyException", e.message)
                // CodeException is turned into ResponseEmptyException, so callers never see
                // CodeException from this method.
                throw ResponseEmptyException()
            } catch (e: UserInvalidException) {
                Logger.error("OpenApiHttpHelper", "getRedirectUri - UserInvalidException", e.message)
                throw UserInvalidException()
            } catch (e: IllegalAccessException) {
                Logger.error("OpenApiHttpHelper", "getRedirectUri - IllegalAccessException", e.message)
                throw IllegalAccessException()
            } catch (e: Exception) {
                e.printStackTrace()
                throw FailureException()
            }
        }

        /**
         * Reads the HTTP response body as text.
         * @param conn given HttpURLConnection instance.
         * @param responseCode HTTP response code.
         * @return the body, or "" when it could not be read.
         */
        @JvmStatic
        fun readResponseBody(conn: HttpURLConnection, responseCode: Int): String? {
            var responseBytes: ByteArray? = null
            try {
                // init input stream.
                val inputStream = getResponseStream(conn, responseCode)
                val baos = ByteArrayOutputStream()
                val buf = ByteArray(8192)
                var cnt: Int
                // If getResponseStream returned null, the `!!` throws. The catch leaves
                // responseBytes null, and the method returns "".
                while (inputStream!!.read(buf).also { cnt = it } > 0) {
                    baos.write(buf, 0, cnt)
                }
                responseBytes = baos.toByteArray()
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The bytes are decoded with the platform default charset. The cast fails only when
            // reading failed, and that failure is what produces the "" result.
            return try {
                String(responseBytes as ByteArray)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * get response body stream.
         *
         * @param httpConn given [HttpURLConnection] instance.
         * @param responseCode the response code.
         * @return [InputStream] returned stream.
         */
        @JvmStatic
        fun getResponseStream(httpConn: HttpURLConnection, responseCode: Int): InputStream? {
            var stream: InputStream? = null
            try {
                Logger.warn(
                    "OpenApiHttpHelper",
                    "doHttpPostRtnStream",
                    "Method:" + httpConn.requestMethod + " responseCode = " + responseCode
                )
                //If the request failed, prefer the error stream
                stream = if (responseCode == HttpURLConnection.HTTP_OK) {
                    httpConn.inputStream
                } else {
                    // For any code other than 200 (2xx successes included), the error stream is
                    // preferred. When it is null, as it usually is without an error body, the
                    // normal input stream is used. Any exception yields null.
                    httpConn.errorStream ?: httpConn.inputStream
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return stream
        }

        /**
         * Reads an asset fully into a string decoded with the default charset. On an IOException
         * it returns "", and the stream is then not closed.
         */
        @JvmStatic
        fun readAssetText(context: Context, filename: String): String {
            var res = ""
            return try {
                val inputStream = context.assets.open(filename)
                val buffer = ByteArrayOutputStream(1024)
                var data: Int
                // Reads one byte per call. ByteArrayOutputStream grows past its initial 1024 bytes
                // as needed.
                while (inputStream.read().also { data = it } != -1)  {
                    buffer.write(data)
                }

                res = buffer.toString()
                inputStream.close()

                res
            } catch (e: IOException) {
                e.printStackTrace()
                res
            }
        }



        @JvmStatic
        fun getAndroidId(context: Context): String? {
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

        /**
         * Accepts only 43 to 128 characters drawn from letters, digits and `-._~`. Example: a
         * 42-character verifier is rejected even if every character is allowed. The isNotEmpty
         * test is covered by the length bounds.
         */
        @JvmStatic
        fun isValidCodeVerifier(codeVerifier: String?): Boolean {
            return codeVerifier != null
                    && codeVerifier.isNotEmpty()
                    && 43 <= codeVerifier.length
                    && codeVerifier.length <= 128
                    && Pattern.compile("^[-._~A-Za-z0-9]+\$").matcher(codeVerifier).matches()
        }

        /**
         * Alternates the characters of the two strings, starting with first. Example: ("abc",
         * "de") gives "adbec". first must be the same length as second or exactly one character
         * longer, otherwise IllegalArgumentException is thrown.
         */
        @JvmStatic
        @Throws(java.lang.IllegalArgumentException::class)
        fun interleave(first: String, second: String): String {
            val i = first.length - second.length
            if (i < 0 || i > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val ret = StringBuilder(first.length + second.length)
            for (index in first.indices) {
                ret.append(first[index])
                if (second.length > index) {
                    ret.append(second[index])
                }
            }
            return ret.toString()
        }

        /**
         * Reads the serialized account from the private file "UserData" and decrypts the fields
         * that saveUserData encrypted. If nothing can be read, it falls back to the controller's
         * in-memory accountInfo.
         */
        @JvmStatic
        fun loadUserData(context: Context, global: TimeoutStore): AccountData? {
            var userInfo: Any? = null
            try {
                // A missing file is the normal first-run case and is passed over silently. Other
                // read errors are printed and also leave userInfo null.
                val filePath = context.applicationContext.openFileInput("UserData")
                val objectInputStream = ObjectInputStream(filePath)
                userInfo = objectInputStream.readObject()
            } catch (e: FileNotFoundException) {
                // No saved user data yet.
            } catch (e: StreamCorruptedException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }

            // A file holding an object of another type makes this cast throw ClassCastException,
            // because that error is not caught above.
            var objectUserInfo = userInfo as AccountData?
            if (objectUserInfo == null) {
                // The fallback object is returned as it is, without decryption, since it comes
                // from memory and not from storage.
                val client = global.controllers["OpenApiCtrl"] as OpenApiHelper?
                if (client != null) {
                    objectUserInfo = client.accountInfo
                }
            } else {
                // Decryption happens on the deserialized object itself, so the caller gets plain
                // password and tokens.
                objectUserInfo.password = CryptoHelper.decrypt(objectUserInfo.password)
                objectUserInfo.accessToken = CryptoHelper.decrypt(objectUserInfo.accessToken)
                objectUserInfo.refreshToken = CryptoHelper.decrypt(objectUserInfo.refreshToken)
            }
            return objectUserInfo
        }



    }

}

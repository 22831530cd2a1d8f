/*
 * Implements many callback, factory and visitor interfaces in one class: kind picks the branch in
 * the few methods that test it, and delegate holds the object each method casts and acts on. The
 * secondary constructors fill delegate for particular kinds. Most methods ignore kind and cast
 * delegate straight to the type they need, so a method meant for another role fails at that cast
 * when delegate is not of its type.
 */
package support

import analytics.EventLogger

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

import async.CoroutineStarts

import callback.CompletedCallback
import callback.WritableCallback

import channels.ProducerCoroutine
import channels.ProducerScope

import com.google.android.gms.internal.firebase_auth_api.H0

import core.AuthFlow
import core.Errors

import data.Repository

import disposables.Disposable

import encode.Encoder
import encode.Options

import fetch.AssetPathFetcher
import fetch.DataFetcher
import fetch.UriStreamFetcher

import flowinternal.CollectBlock

import functions.BiMapFunction
import functions.Consumer
import functions.MapFunction

import future.FutureCallback
import future.SimpleFuture

import inject.InstanceFactory

import json.JsonIOException

import jsoninternal.ObjectConstructor

import logging.AppLogger

import menu.CascadingMenuInfo
import menu.CascadingMenuPopup
import menu.MenuBuilder
import menu.MenuCallback
import menu.MenuItemImpl

import model.AssetFetcherFactory
import model.AssetUriLoader
import model.Converter
import model.ConverterLoader
import model.LocalUriFetcherFactory
import model.ModelCache
import model.ModelLoader
import model.ModelLoaderFactory
import model.MultiModelLoaderFactory
import model.UriLoader

import modules.AuthModule

import nodes.Element
import nodes.Node
import nodes.TextNode

import operators.ResourceObserver
import operators.ZipOperator

import org.json.JSONException
import org.json.JSONObject

import recycler.BoundsCallback
import recycler.LayoutManager
import recycler.LayoutParams

import sdk.Sdk
import sdk.UserSettings

import select.NodeVisitor

import session.AuthSession

import sockets.BufferedSocket
import sockets.ByteBufferList
import sockets.DataSink
import sockets.SslSocketWrapper

import streams.BufferedPump

import app.analytics2.QrCodeTask

import util.Utility

import widget.MenuItemClickListener
import widget.MenuItemHoverListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet

import javax.net.ssl.SSLException

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.p_2

/**
 * Multi-purpose adapter: [kind] selects which role the instance plays and [delegate]
 * holds the object that role works on.
 */
class ObjectAdapter(var delegate: Any?, val kind: Int) : BoundsCallback, ObjectConstructor, MenuItemHoverListener,
    MenuCallback, MenuItemClickListener, Flow<Any?>, InstanceFactory, MapFunction, NodeVisitor, ModelLoaderFactory,
    AssetFetcherFactory, Encoder, LocalUriFetcherFactory, CompletedCallback, WritableCallback, Consumer,
    FutureCallback {

    /**
     * Kind 14 gets a HashMap, 20 a Converter(7) that build(factory) later hands to
     * ConverterLoader, 21 a ModelCache(500L); every other kind gets a JSONObject of embedded
     * player parameters.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            14 -> {
                delegate = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            20 -> delegate = Converter(7)
            21 -> delegate = ModelCache(500L)
            else -> {
                // Embedded YouTube player parameters.
                val playerVars = JSONObject()
                // delegate must be assigned before the put calls, because put casts delegate to
                // JSONObject.
                delegate = playerVars
                put(0, "autoplay")
                put(0, "mute")
                put(0, "controls")
                put(1, "enablejsapi")
                put(0, "fs")
                // origin is a string, so it is written directly rather than through the int-only
                // put.
                try {
                    playerVars.put("origin", "https://www.youtube.com")
                } catch (e: JSONException) {
                    throw RuntimeException("Illegal JSON value origin: https://www.youtube.com")
                }
                put(0, "rel")
                put(0, "showinfo")
                put(3, "iv_load_policy")
                put(1, "modestbranding")
                put(0, "cc_load_policy")
            }
        }
    }

    /**
     * Always kind 12: delegate becomes the URI Utility.buildUri makes from the dialog authority, a
     * path of the graph API version plus "/dialog/" plus action (action "feed" gives a path ending
     * "/dialog/feed"), and the parameters, an empty Bundle when none are given.
     */
    constructor(action: String, bundle: Bundle?) : this(null, 12) {
        val parameters = bundle ?: Bundle()
        delegate = Utility.buildUri(
            Utility.dialogAuthority(),
            Sdk.graphApiVersion() + "/dialog/" + action,
            parameters
        )
    }

    constructor(context: Context, kind: Int) : this(null, kind) {
        when (kind) {
            17 -> {
                val logger = AppLogger(context, 5)
                delegate = logger
            }
            else -> {
                val logger = EventLogger(context, null)
                delegate = logger
            }
        }
    }

    /**
     * Always kind 4 with a named EventLogger, the delegate logEvent expects.
     */
    constructor(context: Context, name: String?) : this(null, 4) {
        val logger = EventLogger(context, name)
        delegate = logger
    }

    override fun childAt(index: Int): View? = (delegate as LayoutManager).childAt(index)

    override fun parentStart(): Int = (delegate as LayoutManager).topPadding()

    /**
     * Bottom edge plus decoration inset and bottom margin: bottom 300, inset 4 and margin 8 give
     * 312. The view's layoutParams must be the recycler LayoutParams.
     */
    override fun childEnd(view: View): Int {
        val params: ViewGroup.MarginLayoutParams = view.layoutParams as LayoutParams
        return view.bottom + (view.layoutParams as LayoutParams).decorInsets.bottom + params.bottomMargin
    }

    /**
     * delegate must be a ParameterizedType whose first argument is a Class: EnumSet<Color> gives
     * an empty EnumSet of Color, while a raw EnumSet or a type variable or wildcard argument
     * throws JsonIOException.
     */
    override fun construct(): Any {
        val type = delegate as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    override fun onCompleted(e: Exception?, result: Any?) {
        (delegate as SimpleFuture).setComplete(e, result)
    }

    override fun accept(item: Any?) {
        val resource = item as Disposable
        (delegate as ResourceObserver).setResource(resource)
    }

    /**
     * Kind 15 unpacks a two-element array, so [a, b] becomes apply(a, b) and other lengths throw;
     * kind 16 casts input to the Class in delegate, letting null through; other kinds wrap input
     * in a one-element array for the zip operator's zipper.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        15 -> {
            val values = input as Array<*>
            if (values.size != 2) {
                throw IllegalArgumentException("Array of size 2 expected but got " + values.size)
            }
            val first = values[0]
            val second = values[1]
            (delegate as BiMapFunction).apply(first, second)
        }
        16 -> (delegate as Class<*>).cast(input)
        else -> (delegate as ZipOperator).zipper.apply(arrayOf<Any?>(input))
    }

    /**
     * Exit step of text extraction into the StringBuilder delegate: a block element directly
     * followed by a text node adds a space unless the buffer ends in whitespace, so "<p>a</p>b"
     * becomes "a b" rather than "ab".
     */
    override fun tail(node: Node, depth: Int) {
        if (node is Element && node.tag.isBlock && node.nextSibling() is TextNode) {
            val accum = delegate as StringBuilder
            if (!TextNode.lastCharIsWhitespace(accum)) {
                accum.append(' ')
            }
        }
    }

    /**
     * Kind 24 reports the end to the SSL wrapper, using a new SSLException when none was given;
     * other kinds record the end on a BufferedSocket.
     */
    override fun onCompleted(e: Exception?) {
        when (kind) {
            24 -> {
                val wrapper = delegate as SslSocketWrapper
                if (e != null) {
                    wrapper.report(e, null)
                } else {
                    wrapper.report(SSLException("socket closed during handshake"), null)
                }
            }
            else -> {
                val socket = delegate as BufferedSocket
                // ended makes the end logic run once. The end callback fires here only when
                // nothing is pending; otherwise this method does not call it.
                if (!socket.ended) {
                    socket.ended = true
                    socket.endException = e
                    if (!socket.pending.hasRemaining()) {
                        val callback = socket.endCallback
                        if (callback != null) {
                            callback.onCompleted(e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a CollectBlock for this flow undispatched in a scope built from the caller's
     * continuation; if it suspends, COROUTINE_SUSPENDED is returned so the caller suspends,
     * otherwise collect finishes with Unit at once.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val block = CollectBlock(collector, this, null)
            val scope = p_2(continuation, continuation.context)
            val result = CoroutineStarts.startUndispatchedOrReturn(scope, scope, block)
            if (result === COROUTINE_SUSPENDED) result else Unit
        }

    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl) {
        val popup = delegate as CascadingMenuPopup
        val handler = popup.subMenuHoverHandler
        // Clearing every pending callback first leaves at most one hover task waiting; a menu not
        // found in showingMenus gets none.
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showingMenus[index] as CascadingMenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Example: with [m0, m1, m2] showing and m1 hovered, index becomes 2 and nextInfo is m2;
        // hovering m2 gives null.
        index++
        val nextInfo = if (index < showingMenus.size) showingMenus[index] as CascadingMenuInfo else null
        val task = QrCodeTask(this, nextInfo, item, menu, 5)
        // The task runs 200 ms later with menu as its token, the token onItemHoverExit removes, so
        // leaving the menu first cancels it.
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.subMenuHoverHandler.postAtTime(task, menu, uptime)
    }

    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItemImpl) {
        (delegate as CascadingMenuPopup).subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun build(uri: Uri): DataFetcher = UriStreamFetcher(delegate as ContentResolver, uri, 1)

    /**
     * Kind 19 builds an AssetUriLoader over the AssetManager, 20 a ConverterLoader over the kind
     * constructor's Converter, any other kind a UriLoader; this adapter is passed into the first
     * and last.
     */
    override fun build(factory: MultiModelLoaderFactory): ModelLoader = when (kind) {
        19 -> AssetUriLoader(delegate as AssetManager, 0, this)
        20 -> ConverterLoader(delegate as Converter, 1)
        else -> UriLoader(this)
    }

    /**
     * Each call builds a new AuthSession from the module's repository and authFlow.
     */
    override fun create(): Any {
        val module = delegate as AuthModule
        return AuthSession(module.repository as Repository, module.authFlow as AuthFlow)
    }

    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher = AssetPathFetcher(manager, path, 0)

    /**
     * Height minus bottom padding: height 1000 and padding 20 give 980, the lower limit paired
     * with parentStart's top padding.
     */
    override fun parentEnd(): Int {
        val manager = delegate as LayoutManager
        return manager.height - manager.bottomPadding()
    }

    /**
     * Entry step: text nodes are appended normalised; a block element or br adds one space first
     * when the buffer is non-empty and not ending in whitespace.
     */
    override fun head(node: Node, depth: Int) {
        val isText = node is TextNode
        val accum = delegate as StringBuilder
        if (isText) {
            Element.appendNormalisedText(accum, node as TextNode)
            return
        }
        if (node is Element) {
            if (accum.length > 0) {
                val tag = node.tag
                if ((tag.isBlock || tag.tagName == "br") && !TextNode.lastCharIsWhitespace(accum)) {
                    accum.append(' ')
                }
            }
        }
    }

    /**
     * Copies the InputStream into file through a 65536-byte buffer from c on the delegate; returns
     * true only if every chunk was written and the output closed without an IOException, which is
     * otherwise logged at debug level when loggable.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val stream = data as InputStream
        val arrayPool = delegate as H0
        val buffer = arrayPool.c(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // The finally closes the output again, ignoring errors, and passes the buffer to g on
            // every path, including failure to open the file.
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            arrayPool.g(buffer)
        }
        return success
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = (delegate as ActionMenuView).mOnMenuItemClickListener
        if (listener != null) {
            // The listener must be an ObjectAdapter wrapping a Toolbar; only that toolbar's menu
            // providers are checked.
            val iterator = ((listener as ObjectAdapter).delegate as Toolbar).mMenuHostHelper.mMenuProviders.iterator()
            // Any registered menu provider ends in an error.
            if (iterator.hasNext()) {
                throw Errors.unexpectedElement(iterator)
            }
        }
        return false
    }

    /**
     * Top edge minus inset and top margin: top 100, inset 4 and margin 8 give 88, mirroring
     * childEnd.
     */
    override fun childStart(view: View): Int {
        val params: ViewGroup.MarginLayoutParams = view.layoutParams as LayoutParams
        return view.top - (view.layoutParams as LayoutParams).decorInsets.top - params.topMargin
    }

    /**
     * Writes pending bytes when the sink can take them, and ends the sink once nothing remains and
     * an end was requested.
     */
    override fun onWriteable() {
        val pump = delegate as BufferedPump
        val pending = pump.pending as ByteBufferList
        if (pending.hasRemaining()) {
            (pump.sink as DataSink).write(pending)
            if (pending.remaining == 0 && pump.endPending) {
                (pump.sink as DataSink).end()
            }
        }
        // Checked again after the write: while bytes stay queued the downstream callback waits for
        // the next onWriteable; with nothing queued it is notified at once.
        if (!pending.hasRemaining()) {
            val callback = pump.writableCallback as WritableCallback?
            if (callback != null) {
                callback.onWriteable()
            }
        }
    }

    /**
     * Works only while delegate is the JSONObject made by the kind constructor; a JSONException
     * becomes a RuntimeException naming key and value.
     */
    fun put(value: Int, name: String) {
        try {
            (delegate as JSONObject).put(name, value)
        } catch (e: JSONException) {
            throw RuntimeException("Illegal JSON value " + name + ": " + value)
        }
    }

    /**
     * After the block in delegate returns, the channel must have a non-null closedMarker, or
     * IllegalStateException is thrown.
     */
    suspend fun collectTo(scope: ProducerScope) {
        @Suppress("UNCHECKED_CAST")
        (delegate as suspend (ProducerScope) -> Any?).invoke(scope)
        if ((scope as ProducerCoroutine).channel.closedMarker() == null) {
            throw IllegalStateException("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        }
    }

    /**
     * Events reach the EventLogger only while autoLogEnabled() is true; otherwise they are
     * dropped.
     */
    fun logEvent(eventName: String?, parameters: Bundle?) {
        val sdk = Sdk.INSTANCE
        if (UserSettings.autoLogEnabled()) {
            (delegate as EventLogger).logEvent(eventName, parameters)
        }
    }

    /**
     * Kind 10 prints the block then describe(), like "block[f] -> ObjectAdapter[capacity=-2]";
     * kind 11 prints delegate in angle brackets; others use the default.
     */
    override fun toString(): String = when (kind) {
        10 -> "block[" + (delegate as Function2<*, *, *>?) + "] -> " + describe()
        11 -> "<" + (delegate as String?) + ">"
        else -> super.toString()
    }

    fun describe(): String {
        val properties = ArrayList<String>(4)
        properties.add("capacity=-2")
        return javaClass.simpleName + "[" + properties.joinToString(", ") + "]"
    }

    /**
     * Mode changes go to the ActionMenuView's builder callback; with none set, nothing happens.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        val callback = (delegate as ActionMenuView).mMenuBuilderCallback
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

}

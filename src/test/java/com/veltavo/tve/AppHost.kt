package com.veltavo.tve

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.veltavo.sonicclient.Catalogue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.InputStream
import java.time.Duration

/**
 * The host's part under Robolectric, as a TV launcher and the system would do it: starts the launcher activity that
 * the manifest names, creates each activity the app starts, lets time pass, presses remote keys and reads the screen.
 */
class AppHost {
    private val app = RuntimeEnvironment.getApplication()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Intents the app sent outside itself (a store page, a browser). */
    val outside = mutableListOf<Intent>()

    /** A TV device: the television UI mode and the leanback feature. */
    fun tv(): AppHost {
        RuntimeEnvironment.setQualifiers("+television")
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK, true)
        // Driven by a remote, not by touch: views take focus as on a TV.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        return this
    }

    /** A user who signed in on an earlier run: the service knows the token and the app kept it. */
    fun signedIn(): AppHost {
        val token = "user-returning"
        com.veltavo.sonicclient.Catalogue.userTokens += token
        app.getSharedPreferences("luna_login", 0).edit().putString("login_token", token).putString("token", token).commit()
        return this
    }

    /** Online through Wi-Fi, or with no network at all. */
    fun network(online: Boolean): AppHost {
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val shadow = shadowOf(cm)
        if (online) {
            val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
            shadow.setNetworkCapabilities(cm.activeNetwork, caps)
        } else {
            shadow.setNetworkCapabilities(cm.activeNetwork, null)
            shadow.setActiveNetworkInfo(null)
        }
        return this
    }

    /** The image server's part: every https image address answers with a small solid PNG (no network here). */
    fun images(): AppHost {
        val png = java.io.ByteArrayOutputStream().also { out ->
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.DKGRAY) }
                .compress(Bitmap.CompressFormat.PNG, 100, out)
        }.toByteArray()
        Glide.get(app).registry.prepend(String::class.java, InputStream::class.java, object : ModelLoaderFactory<String, InputStream> {
            override fun build(factory: MultiModelLoaderFactory) = object : ModelLoader<String, InputStream> {
                override fun handles(model: String) = model.startsWith("https://")
                override fun buildLoadData(model: String, width: Int, height: Int, options: Options) =
                    ModelLoader.LoadData(ObjectKey(model), object : DataFetcher<InputStream> {
                        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) = callback.onDataReady(png.inputStream())
                        override fun cleanup() {}
                        override fun cancel() {}
                        override fun getDataClass() = InputStream::class.java
                        override fun getDataSource() = DataSource.REMOTE
                    })
            }
            override fun teardown() {}
        })
        return this
    }

    /** The activity on top: the last one started that has not finished. */
    val top: Activity get() = controllers.map { it.get() }.last { !it.isFinishing && !it.isDestroyed }

    fun launch(intent: Intent? = null): AppHost {
        val launcher = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(launcher)
        return run(2_000)
    }

    /** Finishes every activity still open, as closing the app does. */
    fun finishAll() {
        controllers.map { it.get() }.filter { !it.isFinishing && !it.isDestroyed }.asReversed().forEach { it.finish() }
        run(500)
    }

    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        controllers += Robolectric.buildActivity(cls, intent).setup().visible()
    }

    /** Lets [millis] of app time pass, in steps, starting the activities the app asks for on the way. */
    fun run(millis: Long): AppHost {
        var left = millis
        while (left > 0) {
            Thread.sleep(100) // background threads and Rx timers run on real time: keep both clocks together
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            left -= 100
            // Robolectric gives the latest start first: start them in the order the app asked for.
            generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed().forEach { next ->
                val target = next.component ?: app.packageManager.resolveActivity(next, 0)?.activityInfo
                    ?.let { android.content.ComponentName(it.packageName, it.name) }
                if (target?.packageName == app.packageName) start(Intent(next).setComponent(target)) else outside += next
            }
            // As the system does: the activity on top is resumed, the others (below it, or finishing) are paused.
            val onTop = controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }
            controllers.filter { !it.get().isDestroyed }.forEach { c ->
                val resumed = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(c.get()) == Stage.RESUMED
                if (c == onTop && !resumed) c.resume() else if (c != onTop && resumed) c.pause()
            }
            // The services the app starts run as the system would run them.
            generateSequence { shadowOf(app).nextStartedService }.toList().asReversed().forEach { service ->
                val cls = Class.forName(service.component!!.className).asSubclass(android.app.Service::class.java)
                Robolectric.buildService(cls, service).create().startCommand(0, 1)
            }
        }
        return this
    }

    /** The windows of the top activity, its own first, then the dialogs shown over it. */
    fun windows(): List<View> {
        val dialogs = mutableListOf<View>()
        fun walk(fm: androidx.fragment.app.FragmentManager): Unit = fm.fragments.forEach { f ->
            (f as? androidx.fragment.app.DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.let { dialogs += it.decorView }
            if (f.isAdded) walk(f.childFragmentManager)
        }
        (top as? androidx.fragment.app.FragmentActivity)?.let { walk(it.supportFragmentManager) }
        return listOf(top.window.decorView) + dialogs
    }

    fun press(vararg keys: Int): AppHost {
        keys.forEach { key ->
            val window = windows().last()
            // The window's input stages: before the keyboard (a text field's suggestion list takes BACK), then the views.
            val handled = window.dispatchKeyEventPreIme(KeyEvent(KeyEvent.ACTION_DOWN, key)) ||
                window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            // An arrow nobody handled moves the focus, as the window's input stage does (before the key is let go).
            val direction = mapOf(KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT)[key]
            if (!handled && direction != null) {
                val focused = window.findFocus()
                if (focused == null) window.restoreDefaultFocus() else focused.focusSearch(direction)?.requestFocus(direction)
            }
            window.dispatchKeyEventPreIme(KeyEvent(KeyEvent.ACTION_UP, key)) || window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
            run(300)
        }
        return this
    }

    /** Holds a remote key down past the long-press time, then lets it go (press and hold OK). */
    fun hold(key: Int): AppHost {
        val window = windows().last()
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        run(800)
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        return run(300)
    }

    /** Types [text] into the focused field in place of what it holds, as the TV's on-screen keyboard does ("" clears it). */
    fun type(text: String): AppHost {
        val field = windows().last().findFocus() as? TextView ?: error("no text field has the focus")
        field.onCreateInputConnection(android.view.inputmethod.EditorInfo())!!.apply {
            setSelection(0, field.text.length)
            commitText(text, 1)
        }
        return run(300)
    }

    /** The addresses the web views of the top activity and its dialogs loaded (shown or behind their progress). */
    fun webPages(): List<String> = windows().flatMap { webViews(it) }.mapNotNull { shadowOf(it).lastLoadedUrl }

    private fun webViews(v: View): List<android.webkit.WebView> = when {
        v is android.webkit.WebView -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Texts of the visible text views of the top activity and its dialogs, in layout order. */
    fun texts(): List<String> = mutableListOf<String>().also { out -> windows().forEach { collect(it, out) } }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), out) }
    }

    fun screenshot(file: File): File {
        val decor = windows().last()
        val bmp = Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    companion object {
        /** Remote key names as the start command takes them. */
        val KEYS = mapOf(
            "UP" to KeyEvent.KEYCODE_DPAD_UP, "DOWN" to KeyEvent.KEYCODE_DPAD_DOWN,
            "LEFT" to KeyEvent.KEYCODE_DPAD_LEFT, "RIGHT" to KeyEvent.KEYCODE_DPAD_RIGHT,
            "ENTER" to KeyEvent.KEYCODE_DPAD_CENTER, "BACK" to KeyEvent.KEYCODE_BACK
        )
    }
}

/** The service answers from the shipped catalogue as changed by [edit] (the next start, or the next request, reads it). */
fun catalogue(edit: (JsonObject) -> Unit) {
    val root = JsonParser.parseString(AppHost::class.java.getResource("/sonic-catalogue.json")!!.readText()).asJsonObject
    edit(root)
    val file = File.createTempFile("catalogue", ".json").apply { writeText(root.toString()); deleteOnExit() }
    System.setProperty(Catalogue.PROPERTY, file.path)
}

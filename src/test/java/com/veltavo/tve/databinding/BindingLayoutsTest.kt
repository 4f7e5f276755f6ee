/*
 * Checks that each generated view binding in the compiled classes directory can be created against
 * its layout, collecting every failure rather than stopping at the first. For each binding class
 * it uses the three-argument inflate if there is one, the two-argument inflate for merge layouts,
 * or else bind on a view inflated from the layout found by layoutOf. Koin is started with no
 * modules around each test, so a view that looks itself up in Koin throws a Koin exception, and
 * that case is forgiven.
 */
package com.veltavo.tve.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import com.veltavo.scitve.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Every compiled binding finds all the views it looks up in the layout it inflates or binds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {
    /**
     * startKoin fails while a Koin context is already running, so any context left by an earlier
     * test is stopped first.
     */
    @Before fun setUp() { stopKoin(); startKoin { } }
    @After fun tearDown() = stopKoin()

    /**
     * The app theme is applied so that theme attributes used in the layouts can resolve during
     * inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /** Bind-only bindings bound on a layout not named after them; the others bind <snake_case name>. */
    private val boundOn = mapOf(
        "AppSettingsBinding" to "fragment_other_settings",
        "CardImageBinding" to "item_poster",
        "TVPlayerErrorBinding" to "tv_player_error",
    )

    private fun layoutOf(name: String): Int {
        // An underscore goes before every capital except the first, so "FragmentHomeBinding"
        // becomes "FragmentHome", then "Fragment_Home", then "fragment_home";
        // "TVPlayerErrorBinding" would become "t_v_player_error", which is why it is listed in
        // boundOn.
        val layout = boundOn[name] ?: name.removeSuffix("Binding").replace(Regex("(?<!^)([A-Z])"), "_$1").lowercase()
        // getIdentifier returns 0 when there is no such layout; the check then throws
        // IllegalStateException with the layout name, which the test reports as "no layout".
        return context.resources.getIdentifier(layout, "layout", context.packageName).also { check(it != 0) { layout } }
    }

    @Test fun everyBindingFindsItsViews() {
        // The path is relative to the working directory; if the directory is missing, list()
        // returns null and the !! throws.
        val dir = File("target/classes/com/veltavo/tve/databinding")
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        // Stops the test from passing with nothing to check when the directory holds few or no
        // bindings.
        assertTrue(names.size > 40)
        val failures = names.mapNotNull { name ->
            val cls = Class.forName("com.veltavo.tve.databinding.$name")
            // Classes whose names end in Binding but are not ViewBindings are skipped.
            if (!ViewBinding::class.java.isAssignableFrom(cls)) return@mapNotNull null
            try {
                val parent = FrameLayout(context)
                val inflate = cls.methods.firstOrNull {
                    it.name == "inflate" && it.parameterTypes.contentEquals(
                        arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType))
                }
                val binding = when {
                    inflate != null -> inflate.invoke(null, LayoutInflater.from(context), parent, false)
                    cls.methods.any { it.name == "inflate" } -> // <merge> layout: inflates into the parent
                        cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                            .invoke(null, LayoutInflater.from(context), parent)
                    else -> cls.getMethod("bind", View::class.java).invoke(
                        null, LayoutInflater.from(context).inflate(layoutOf(name), parent, false))
                } as ViewBinding
                binding.root
                null
            } catch (e: InvocationTargetException) {
                // A view that needs the app's Koin modules to construct is no layout fault.
                val root = generateSequence(e.targetException) { it.cause }.last()
                if (root.javaClass.name.startsWith("org.koin")) null else "$name: ${e.targetException}"
            } catch (e: IllegalStateException) {
                "$name: no layout ${e.message}"
            }
        }
        // Comparing against an empty list makes the failure message name every binding that
        // failed.
        assertEquals(emptyList<String>(), failures)
    }
}

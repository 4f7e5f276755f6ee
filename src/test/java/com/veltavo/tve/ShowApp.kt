package com.veltavo.tve

import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The README's start command (`mvn -B test-compile exec:exec`): starts the app under Robolectric as a TV launcher
 * would, presses the remote keys given, then writes a PNG of the screen and prints the visible texts.
 * System properties: show.keys (e.g. DOWN,DOWN,ENTER,BACK,TYPE:text), show.seconds, show.out, show.device (tv|phone),
 * show.offline (true: no network), show.deeplink (a URI started as a VIEW intent). It also prints the recommendations
 * posted and the events the events collector received.
 */
object ShowApp {
    @JvmStatic fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(ShowAppRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class ShowAppRun {
    private fun prop(name: String, default: String) = System.getProperty(name)?.takeIf { it.isNotBlank() } ?: default

    @Test fun show() {
        val host = AppHost().images().network(prop("show.offline", "false") != "true")
        if (prop("show.device", "tv") == "tv") host.tv()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // A link is started as the system starts one (`am start -a android.intent.action.VIEW -d <uri> -n <launcher>`).
        val link = prop("show.deeplink", "").takeIf { it.isNotEmpty() }?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setComponent(intent.component) }
        host.launch(link ?: Intent(intent)).run(prop("show.seconds", "4").toLong() * 1000)
        // As `adb shell am start -n` would: an activity of the app that no screen opens (the debug screen).
        prop("show.activity", "").takeIf { it.isNotEmpty() }?.let { host.launch(Intent().setClassName(app, it)).run(2000) }
        prop("show.keys", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { typed ->
            // TYPE:<text> keeps its text as given; the other keys are names.
            val key = if (typed.startsWith("TYPE:", ignoreCase = true)) "TYPE" else typed.uppercase()
            when (key) {
                // What the service's activation page does when a person enters the shown code.
                "ACTIVATE" -> println("activated ${com.veltavo.sonicclient.Catalogue.linkingCodes.keys.lastOrNull()}: " +
                    com.veltavo.sonicclient.Catalogue.linkingCodes.keys.lastOrNull()?.let { com.veltavo.sonicclient.Catalogue.activateLinkingCode(it) })
                "WAIT" -> host.run(3000)
                // What the service does when it ends the users' sessions (sign-out elsewhere, expiry).
                "ENDSESSION" -> com.veltavo.sonicclient.Catalogue.userTokens.clear()
                // The app is closed, its process ends, and it is started again from the launcher; what it saved stays.
                "RESTART" -> { host.finishAll(); org.koin.core.context.stopKoin(); app.onCreate(); host.launch(Intent(intent)).run(prop("show.seconds", "4").toLong() * 1000) }
                "HOLD" -> host.hold(AppHost.KEYS.getValue("ENTER"))
                "TYPE" -> host.type(typed.substringAfter(':'))
                else -> host.press(AppHost.KEYS[key] ?: error("unknown key $key (known: ${AppHost.KEYS.keys}, HOLD, TYPE:<text>, ACTIVATE, WAIT, ENDSESSION, RESTART)"))
            }
            println("pressed $typed")
        }
        host.run(1000)
        val png = host.screenshot(File(prop("show.out", "target/screenshots/show.png")))
        println("screen: ${host.top.javaClass.name} -> ${png.absolutePath}")
        host.texts().forEach { println("  text: $it") }
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { println("  last toast: $it") }
        host.webPages().forEach { println("  web page: $it") }
        host.outside.forEach { println("  sent outside the app: $it") }
        // What the TV's home screen got: the recommendations posted as notifications.
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
            .forEach { println("  home-screen recommendation: ${it.extras.getString("android.title")}") }
        // What the events collector received: one line each, its type and its payload's fields.
        com.veltavo.android.events.EventsCollector.events.forEach { println("  event: ${it.type} ${it.payload}") }
    }
}

/*
 * Robolectric test that loads a page through the SDK on a freshly started Koin graph, opens
 * DebugActivity with AppHost and checks three things in order. The fields show the loaded config.
 * An edited app name, once saved, is trimmed, kept in LunaConfigurationDataStore and shown by a
 * new DebugActivity. An emptied config field shows the required-field error and leaves the stored
 * name unchanged.
 */
package com.veltavo.luna

import android.content.Intent
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.veltavo.luna.data.LunaConfigurationDataStore
import com.veltavo.luna.di.lunaModule
import com.veltavo.luna.presentation.debug.DebugActivity
import com.veltavo.luna.tv.di.TvDiModule
import com.veltavo.tve.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The debug screen shows the configuration the SDK runs with, keeps an edited one once saved, and
 * shows the error of an empty field.
 */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    /**
     * Stops the graph after each test so that the next startKoin does not meet an already started
     * context.
     */
    @After fun tearDown() = stopKoin()

    @Test
    fun showsSavesAndChecksTheConfig() {
        val app = RuntimeEnvironment.getApplication()
        stopKoin() // the app started its own graph
        // koin.get later reads from this same global graph, so the test sees the store that the
        // activity saved into.
        val koin = startKoin { androidContext(app); modules(listOf(lunaModule, TvDiModule.getModule())) }.koin
        koin.get<LunaSdk>().loadPage(LunaSdk.Config.LiveArgs("https://us1-prod.api.example", "go", "artemis-androidtv", "c", "sci", "1", "sci", "", "", "go"))
            .blockingAwait()
        val host = AppHost().network(true).launch(Intent(app, DebugActivity::class.java))
        fun field(id: Int) = host.top.findViewById<EditText>(id)!!
        assertEquals("artemis-androidtv", field(ViewIds.configEditText).text.toString())
        assertEquals("https://us1-prod.api.example", field(ViewIds.serverUrlDropdown).text.toString())

        // The spaces around the text check trimming, since the store is expected to hold "Edited".
        field(ViewIds.appNameEditText).setText(" Edited ")
        host.top.findViewById<android.view.View>(ViewIds.saveConfigButton)!!.performClick()
        // One second of app time lets the save finish before the store is read.
        host.run(1_000)
        assertEquals("Edited", koin.get<LunaConfigurationDataStore>().getAppName())
        val again = AppHost().launch(Intent(app, DebugActivity::class.java))
        assertEquals("Edited", again.top.findViewById<EditText>(ViewIds.appNameEditText)!!.text.toString())

        again.top.findViewById<EditText>(ViewIds.configEditText)!!.setText("")
        again.top.findViewById<android.view.View>(ViewIds.saveConfigButton)!!.performClick()
        again.run(300)
        assertEquals("This field is required", again.top.findViewById<TextInputLayout>(ViewIds.configLayout)!!.error)
        // The name stays "Edited", so a form with an empty required field is not saved.
        assertEquals("Edited", koin.get<LunaConfigurationDataStore>().getAppName())
    }
}

// Stand-in for the player SDK's dependency injection. The SDK ships its own relocated Koin; here it
// shares the app's Koin 2.1 (org.koin.*), and its definitions are in playerSdkModule.
package com.veltavo.di

import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.context.KoinContextHandler
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

interface DiscoveryKoinComponent : KoinComponent {
    val koinInstance: Koin

    override fun getKoin(): Koin = koinInstance
}

object DiscoveryKoinContext {
    fun requireKoin(): Koin = KoinContextHandler.get()
}

object KoinProvider {
    fun provideKoin(): Koin = KoinContextHandler.get()
}

object Qualifiers {
    fun observeOnScheduler(): Qualifier = named("observeOnScheduler")
}

fun playerSessionQualifier(): Qualifier = named("playerSession")

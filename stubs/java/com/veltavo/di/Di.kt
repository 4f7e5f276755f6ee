// Stand-in for the player SDK's dependency injection. Like the SDK, it keeps its own Koin instance,
// apart from the app's, made from playerSdkModule on first use (Koin 2.1, org.koin.*).
package com.veltavo.di

import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication

interface DiscoveryKoinComponent : KoinComponent {
    val koinInstance: Koin

    override fun getKoin(): Koin = koinInstance
}

object DiscoveryKoinContext {
    private val koin: Koin by lazy { koinApplication { modules(playerSdkModule) }.koin }

    fun requireKoin(): Koin = koin
}

object KoinProvider {
    fun provideKoin(): Koin = DiscoveryKoinContext.requireKoin()
}

object Qualifiers {
    fun observeOnScheduler(): Qualifier = named("observeOnScheduler")
}

fun playerSessionQualifier(): Qualifier = named("playerSession")

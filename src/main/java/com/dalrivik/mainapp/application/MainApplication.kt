/*
 * Initialises the ad SDK and then sets up the app's Koin container by hand. GlobalContext is
 * registered with DiContextHolder, and a fresh KoinApplication is bound to it. The declaration
 * then sets the logger, loads the Android context modules and then the feature modules, and builds
 * the context. The startInstances step runs last, after every module is in. Timings are logged
 * only when the logger level allows it.
 */
package com.dalrivik.mainapp.application

import android.app.Application
import androidx.multidex.MultiDexApplication
import com.facebook.ads.AudienceNetworkAds
import unnamed.ApplicationModule
import unnamed.ContextDefinitions
import org.koin.core.context.GlobalContext
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternal
import unnamed.DiContextHolder
import org.koin.core.logger.Level
import org.koin.android.logger.AndroidLogger
import unnamed.apiModule
import unnamed.createContext
import unnamed.startInstances
import unnamed.databaseModule
import unnamed.factoryBindingModule
import unnamed.imageModule
import unnamed.measureDuration
import org.koin.dsl.module
import unnamed.networkModule
import unnamed.serviceModule
import unnamed.singleBindingModule
import unnamed.storageModule
import unnamed.viewModelModule
import unnamed.HomeModule
import unnamed.detailModules
import unnamed.seriesModules

class MainApplication : MultiDexApplication() {

    @OptIn(KoinInternal::class)
    override fun onCreate() {
        super.onCreate()

        AudienceNetworkAds.initialize(this)

        // The Application and Context definitions load before the feature modules, and
        // createContext runs only after all of them are loaded.
        val appDeclaration: (KoinApplication) -> Unit = { app ->
            app.logger(AndroidLogger(Level.INFO))
            val application = this@MainApplication
            if (app.koin.logger.isAt(Level.INFO)) {
                app.koin.logger.info("[init] declare Android Context")
            }
            if (application is Application) {
                app.koin.loadModules(listOf(module(moduleDeclaration = ApplicationModule(application))))
            }
            app.koin.loadModules(listOf(module(moduleDeclaration = ContextDefinitions(application))))

            val modules = arrayOf(
                apiModule,
                databaseModule,
                networkModule,
                singleBindingModule,
                factoryBindingModule,
                viewModelModule,
                imageModule,
                storageModule,
                serviceModule,
                HomeModule.module,
                detailModules,
                seriesModules
            ).toList()
            if (app.koin.logger.isAt(Level.INFO)) {
                val duration = measureDuration { app.koin.loadModules(modules) }
                // Sums the definition list sizes over all scope definitions; for example, scopes
                // holding 12 and 3 definitions log 15.
                val count = app.koin.scopeRegistry.scopeDefinitions.values.map { it.definitions.size }.sum()
                app.koin.logger.info("loaded $count definitions - $duration ms")
            } else {
                app.koin.loadModules(modules)
            }
            if (app.koin.logger.isAt(Level.INFO)) {
                val duration = measureDuration { app.koin.createContext() }
                app.koin.logger.info("create context - $duration ms")
            } else {
                app.koin.createContext()
            }
        }

        val diContext = GlobalContext
        DiContextHolder.register(diContext)
        val app = KoinApplication.init()
        // If the holder has no context, checkNotNull throws IllegalStateException with this
        // message and application start stops.
        val registered = checkNotNull(DiContextHolder.context) {
            "No Koin Context configured. Please use startKoin or koinApplication DSL. "
        }
        (registered as GlobalContext).register(app)
        appDeclaration(app)
        // The declaration set the logger to INFO, which is not at DEBUG, so this check fails and
        // the untimed branch runs.
        if (app.koin.logger.isAt(Level.DEBUG)) {
            val duration = measureDuration { app.koin.startInstances() }
            app.koin.logger.debug("instances started in $duration ms")
        } else {
            app.koin.startInstances()
        }
    }
}

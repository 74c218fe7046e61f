package com.dalrivik.mainapp.application

import android.app.Application
import androidx.multidex.MultiDexApplication
import com.facebook.ads.AudienceNetworkAds
import unnamed.ApplicationModule as ApplicationDefinitions
import unnamed.ContextDefinitions
import org.koin.core.context.GlobalContext as DefaultDiContext
import org.koin.core.KoinApplication as DiApplication
import unnamed.DiContextHolder
import org.koin.core.logger.Level as LogLevel
import org.koin.android.logger.AndroidLogger as LogcatLogger
import unnamed.apiModule
import unnamed.attach
import unnamed.container
import unnamed.create
import unnamed.createContext
import unnamed.registry
import unnamed.scopes
import unnamed.startInstances
import unnamed.databaseModule
import unnamed.factoryBindingModule
import unnamed.imageModule
import unnamed.measureDuration
import unnamed.module
import unnamed.networkModule
import unnamed.serviceModule
import unnamed.singleBindingModule
import unnamed.storageModule
import unnamed.viewModelModule

class MainApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        // The ads SDK is initialised before the dependency container so any definition created at
        // start can use it.
        AudienceNetworkAds.initialize(this)

        // Builds the container: logger first so every later step can log, then the Android
        // context, then the feature modules, then the context.
        val appDeclaration: (DiApplication) -> Unit = { app ->
            app.logger(LogcatLogger(LogLevel.INFO))
            val application = this@MainApplication
            if (app.container.logger.isAt(LogLevel.INFO)) {
                app.container.logger.info("[init] declare Android Context")
            }
            if (application is Application) {
                // Registers the application under its Application type as well, for definitions
                // that ask for it rather than a plain Context.
                app.container.loadModules(listOf(module(declaration = ApplicationDefinitions(application))))
            }
            app.container.loadModules(listOf(module(declaration = ContextDefinitions(application))))

            val modules = arrayOf(
                apiModule,
                databaseModule,
                networkModule,
                singleBindingModule,
                factoryBindingModule,
                viewModelModule,
                imageModule,
                storageModule,
                serviceModule
            ).toList()
            if (app.container.logger.isAt(LogLevel.INFO)) {
                // Timing and the definition count are only computed when INFO logging is on;
                // otherwise modules load with no extra work.
                val duration = measureDuration { app.container.loadModules(modules) }
                // Counts definitions across every scope, e.g. scopes holding 4 and 6 definitions
                // log "loaded 10 definitions".
                val count = app.container.registry.scopes.values.map { it.definitions.size }.sum()
                app.container.logger.info("loaded $count definitions - $duration ms")
            } else {
                app.container.loadModules(modules)
            }
            if (app.container.logger.isAt(LogLevel.INFO)) {
                val duration = measureDuration { app.container.createContext() }
                app.container.logger.info("create context - $duration ms")
            } else {
                app.container.createContext()
            }
        }

        val diContext = DefaultDiContext
        // The context must be registered before the application is attached, or the check below
        // throws IllegalStateException with the message shown.
        DiContextHolder.register(diContext)
        val app = DiApplication.create()
        val registered = checkNotNull(DiContextHolder.context) {
            "No Koin Context configured. Please use startKoin or koinApplication DSL. "
        }
        (registered as DefaultDiContext).attach(app)
        // Modules are declared only after attach, so the declaration writes into the registered
        // container.
        appDeclaration(app)
        if (app.container.logger.isAt(LogLevel.DEBUG)) {
            // Eager instances start last, once every module and the context exist.
            val duration = measureDuration { app.container.startInstances() }
            app.container.logger.debug("instances started in $duration ms")
        } else {
            app.container.startInstances()
        }
    }
}

package unnamed

val rxJavaCallAdapterFactoryModule = createModule {
    // One shared call adapter factory for the whole app.
    single { provideRxJavaCallAdapterFactory() }
}

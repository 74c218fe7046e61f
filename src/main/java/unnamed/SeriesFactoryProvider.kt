package unnamed

val moshiModule = createModule {
    // One shared Moshi instance for the whole app.
    single { provideMoshi() }
}

/*
 * Builds the app's HTTP stack as Koin singletons: Moshi, the RxJava2 call adapter, two
 * interceptors and a disk cache feed an OkHttpClient, which feeds Retrofit, which creates
 * MovieApi. Each get() resolves a dependency by the parameter type of the provider it is passed
 * to. Because every definition is single, the whole app shares one client, one cache and one
 * MovieApi.
 */
package unnamed

import android.content.Context
import com.dalrivik.R
import com.dalrivik.base.api.AppInterceptor
import com.squareup.moshi.Moshi
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

val apiModule: Module = module {
	single<Moshi> {
			provideMoshi()
	}
	single<RxJava2CallAdapterFactory> {
			provideRxJavaCallAdapterFactory()
	}
	single<AppInterceptor> {
			provideAppInterceptor(androidContext())
	}
	single<HttpLoggingInterceptor> {
			provideLoggingInterceptor()
	}
	single<Cache> {
			provideCache(androidContext())
	}
	single<OkHttpClient> {
			provideHttpClient(androidContext(), get(), get(), get())
	}
	single<Retrofit> {
			provideRetrofit(androidContext(), get(), get(), get())
	}
	single<MovieApi> {
			provideMovieApi(get())
	}
}

fun provideRxJavaCallAdapterFactory(): RxJava2CallAdapterFactory {
	return RxJava2CallAdapterFactory.create()
}

fun provideLoggingInterceptor(): HttpLoggingInterceptor {
	return HttpLoggingInterceptor().apply {
		// With level NONE this interceptor passes requests through without logging anything.
		level = HttpLoggingInterceptor.Level.NONE
	}
}

fun provideMoshi(): Moshi {
	return Moshi.Builder().build()
}

fun provideHttpClient(
	context: Context,
	cache: Cache,
	interceptor: AppInterceptor,
	loggingInterceptor: HttpLoggingInterceptor
): OkHttpClient {
	// Application interceptors run in the order they are added, so AppInterceptor sees each
	// request first, then RetryInterceptor, then the logging interceptor.
	val retryInterceptor = RetryInterceptor()
	return OkHttpClient.Builder()
		.connectTimeout(60L, TimeUnit.SECONDS)
		.readTimeout(60L, TimeUnit.SECONDS)
		.writeTimeout(60L, TimeUnit.SECONDS)
		.cache(cache)
		.addInterceptor(interceptor)
		.addInterceptor(retryInterceptor)
		.addInterceptor(loggingInterceptor)
		.build()
}

fun provideRetrofit(
	context: Context,
	client: OkHttpClient,
	moshi: Moshi,
	callAdapterFactory: RxJava2CallAdapterFactory
): Retrofit {
	return Retrofit.Builder()
		.client(client)
		.baseUrl(context.resources.getString(R.string.base_url))
		.addConverterFactory(MoshiConverterFactory.create(moshi))
		.addCallAdapterFactory(callAdapterFactory)
		.build()
}

fun provideMovieApi(retrofit: Retrofit): MovieApi {
	return retrofit.create(MovieApi::class.java)
}

fun provideAppInterceptor(context: Context): AppInterceptor {
	return AppInterceptor(context)
}

fun provideCache(context: Context): Cache {
	// 10485760 bytes is 10 MiB of HTTP response cache in the app's cache directory.
	return Cache(context.cacheDir, 10485760L)
}

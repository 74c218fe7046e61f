package unnamed

import android.content.Context
import androidx.room.Room
import com.dalrivik.base.local.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Both definitions are singletons, so the whole app shares one database and one DAO; provideDao
 * resolves the database through get().
 */
val databaseModule = module {
    single { createAppDatabase(androidContext()) }
    single { provideDao(get()) }
}

// Function to create the database instance
fun createAppDatabase(context: Context): AppDatabase {
    return Room.databaseBuilder(context, AppDatabase::class.java, "app-db")
        .build()
}

// Function to provide the DAO from the database
fun provideDao(database: AppDatabase): LocalDao {
    return database.getDao()
}

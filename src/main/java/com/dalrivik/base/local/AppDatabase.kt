/*
 * Room database with the Favorite entity at schema version 1, exposing LocalDao through getDao().
 */
package com.dalrivik.base.local

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.Favorite
import unnamed.LocalDao

@Database(entities = [Favorite::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getDao(): LocalDao
}

/*
 * Room database over three entity tables, reached through the two DAOs below.
 */
package com.qh.study.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import com.qh.study.model.CourseFile
import com.qh.study.model.DownloadCourse
import com.qh.study.model.User

/**
 * Any change to an entity's schema requires raising this version.
 */
@Database(entities = [User::class, CourseFile::class, DownloadCourse::class], version = 8)
abstract class AppDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao
    abstract fun downloadDao(): DownloadDao
}

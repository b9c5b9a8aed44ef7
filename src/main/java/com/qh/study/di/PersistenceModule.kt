package com.qh.study.di

import android.content.Context
import androidx.room.Room
import com.qh.study.persistence.AppDatabase
import com.qh.study.persistence.DownloadDao
import com.qh.study.persistence.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object PersistenceModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "study.db")
            .build()

    @Provides
    fun provideUserDao(appDatabase: AppDatabase): UserDao = appDatabase.userDao()

    @Provides
    fun provideDownloadDao(appDatabase: AppDatabase): DownloadDao = appDatabase.downloadDao()
}

package com.qh.study

import android.annotation.SuppressLint
import android.content.Context
import com.qh.study.repository.AppRepository
import com.qh.study.repository.DataStoreRepository
import com.qh.study.repository.DatabaseRepository
import com.qh.study.utils.Constants
import com.qh.study.utils.DownloadManager
import com.qh.study.utils.DownloadTool
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp
class StudyApp : Hilt_StudyApp() {

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var databaseRepository: DatabaseRepository

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
        lateinit var dataStoreTool: DataStoreRepository
        lateinit var wxApi: IWXAPI
        val downloadManager = DownloadManager()
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        Timber.plant(Timber.DebugTree())
        dataStoreTool = DataStoreRepository(context)
        wxApi = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true)
        wxApi.registerApp(Constants.APP_ID)
        DownloadTool.init(appRepository, databaseRepository)
    }
}

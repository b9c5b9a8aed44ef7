package com.qh.study.di

import com.qh.study.network.FileService
import com.qh.study.network.GrowService
import com.qh.study.network.LoginService
import com.qh.study.network.MainService
import com.qh.study.network.OrderService
import com.qh.study.network.PostService
import com.qh.study.network.RequestInterceptor
import com.qh.study.network.UserService
import com.qh.study.utils.Constants
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object NetworkModule {

    /**
     * The system property "study.api" points the app at another server (the replacement API in
     * stubs/ for tests and tries); without it the app talks to Constants.BASE_API.
     */
    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit = Retrofit.Builder()
        .client(OkHttpClient.Builder().addInterceptor(RequestInterceptor()).build())
        .baseUrl(System.getProperty("study.api", Constants.BASE_API))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
        .build()

    @Provides
    fun provideLoginService(retrofit: Retrofit): LoginService = retrofit.create(LoginService::class.java)

    @Provides
    fun provideMainService(retrofit: Retrofit): MainService = retrofit.create(MainService::class.java)

    @Provides
    fun provideOrderService(retrofit: Retrofit): OrderService = retrofit.create(OrderService::class.java)

    @Provides
    fun provideGrowService(retrofit: Retrofit): GrowService = retrofit.create(GrowService::class.java)

    @Provides
    fun providePostService(retrofit: Retrofit): PostService = retrofit.create(PostService::class.java)

    @Provides
    fun provideUserService(retrofit: Retrofit): UserService = retrofit.create(UserService::class.java)

    @Provides
    fun provideFileService(retrofit: Retrofit): FileService = retrofit.create(FileService::class.java)
}

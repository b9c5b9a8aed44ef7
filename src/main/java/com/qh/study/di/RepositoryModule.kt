package com.qh.study.di

import com.qh.study.network.FileService
import com.qh.study.network.GrowService
import com.qh.study.network.LoginService
import com.qh.study.network.MainService
import com.qh.study.network.OrderService
import com.qh.study.network.PostService
import com.qh.study.network.UserService
import com.qh.study.repository.FileRepository
import com.qh.study.repository.GrowRepository
import com.qh.study.repository.LoginRepository
import com.qh.study.repository.MainRepository
import com.qh.study.repository.OrderRepository
import com.qh.study.repository.PostRepository
import com.qh.study.repository.UserRepository
import dagger.Module
import dagger.Provides

@Module
object RepositoryModule {

    @Provides
    fun provideFileRepository(fileService: FileService): FileRepository = FileRepository(fileService)

    @Provides
    fun provideGrowRepository(growService: GrowService): GrowRepository = GrowRepository(growService)

    @Provides
    fun provideLoginRepository(loginService: LoginService): LoginRepository = LoginRepository(loginService)

    @Provides
    fun provideMainRepository(mainService: MainService): MainRepository = MainRepository(mainService)

    @Provides
    fun provideOrderRepository(orderService: OrderService): OrderRepository = OrderRepository(orderService)

    @Provides
    fun providePostRepository(postService: PostService): PostRepository = PostRepository(postService)

    @Provides
    fun provideUserRepository(userService: UserService): UserRepository = UserRepository(userService)
}

/*
 * Registers with androidx.startup as an Initializer that yields Unit and lists no other
 * initializers that must run first.
 */
package com.qh.study.initializer

import android.content.Context
import androidx.startup.Initializer

class TimberInitializer:Initializer<Unit> {
    override fun create(context: Context) {
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
    //假设这个被创建的Initializer称为A,则dependencies用来声明有哪些Initializer是被A依赖的.
    //(例如A依赖于B,那么就会先对B进行相应的初始化操作,所以这可以用来决定创建所有Initializer的先后顺序)
}

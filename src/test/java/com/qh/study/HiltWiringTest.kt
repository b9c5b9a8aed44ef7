/*
 * Checks under Robolectric that the start activity's default factory builds LoginViewModel with
 * its repository, and that the application holds its own repository.
 */
package com.qh.study

import androidx.lifecycle.ViewModelProvider
import com.qh.study.ui.login.LoginViewModel
import com.qh.study.ui.start.StartActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HiltWiringTest {

    @Test
    fun activityFactoryBuildsViewModelsWithInjectedRepositories() {
        // setup() runs the activity through creation, so injection has happened before the
        // provider is asked.
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // LoginViewModel has no no-argument constructor: only the component's view-model map can make it.
        val viewModel = ViewModelProvider(activity)[LoginViewModel::class.java]
        assertNotNull(viewModel.databaseRepository)
        assertNotNull((activity.application as StudyApp).appRepository)
    }
}

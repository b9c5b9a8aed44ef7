package com.qh.study.ui.start

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.qh.study.StudyApp
import com.qh.study.ui.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @get:Rule
    val compose = createAndroidComposeRule<StartActivity>()

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun agreeSavesTheChoiceAndOpensMainThenLaterStartsGoStraightOn() {
        compose.onNodeWithText("服务协议和隐私政策").assertIsDisplayed()
        compose.onNodeWithText("同意").performClick()
        compose.waitForIdle()
        assertEquals("agree", runBlocking { StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_AGREE).first() })
        assertEquals(MainActivity::class.java.name, nextStarted().component?.className)
        assertTrue(compose.activity.isFinishing)

        val later = Robolectric.buildActivity(StartActivity::class.java).setup()
        compose.waitForIdle()
        assertTrue(later.get().isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted().component?.className)
    }

    @Test
    fun refusingClosesWithoutSavingOrOpeningMain() {
        compose.onNodeWithText("不同意并退出").performClick()
        compose.waitForIdle()
        assertTrue(compose.activity.isFinishing)
        assertNull(nextStarted())
        assertEquals("", runBlocking { StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_AGREE).first() })
    }
}

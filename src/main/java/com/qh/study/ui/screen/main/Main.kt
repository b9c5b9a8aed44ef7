/*
 * Builds the app's main screen: a bottom navigation bar with one item per StudyHomeTab, above a
 * content area that shows the selected tab. The tab currently selected comes from the view model,
 * and a tap is sent back to it through selectTab. Tapping the discover tab without a token opens
 * LoginActivity instead. The body is drawn by MainScaffoldContent, which receives the scaffold's
 * padding and the filter, feedback and activity callbacks.
 */
package com.qh.study.ui.screen.main

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.paging.compose.collectAsLazyPagingItems

import com.qh.study.R
import com.qh.study.ui.compose.LoadingLayout
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.main.MainViewModel
import com.qh.study.ui.theme.mainColor

/**
 * Holds no selection state of its own; every recomposition re-reads the selected tab and token
 * from the view model.
 */
@Composable
fun MainScreen(
    viewModel: MainViewModel,
    onStartActivity: (Intent) -> Unit,
    selectFilter: (String, String) -> Unit,
    selectFeedback: () -> Unit,
    selectActivity: (String) -> Unit
) {
    val context = LocalContext.current
    // Starts as false, so the screen is drawn unblocked until the loading flow first emits.
    val isLoading by viewModel.isLoading().collectAsState(initial = false)
    // The view model keeps a title resource id, and this turns it back into a tab so items can be
    // matched by tab identity.
    val selectTab = StudyHomeTab.getTabFromResource(viewModel.selectedTab.value)
    // The declaration order of the entries sets the left-to-right order of the bar.
    val tabs = StudyHomeTab.entries.toTypedArray()
    // The initial value is the same empty string the click handler tests, so a discover tap before
    // the first emission is treated as logged out.
    val token by viewModel.token.collectAsState("")
    val postList = viewModel.postList.collectAsLazyPagingItems()
    // The loading overlay wraps the whole scaffold, covering both the bar and the content.
    LoadingLayout(isLoading) {
        Scaffold(
            bottomBar = {
                BottomNavigation {
                    // Only the tab equal to selectTab gets the checked icon and the dark label
                    // colour; every other tab uses its plain icon and grey.
                    tabs.forEach { tab ->
                        val selected = tab == selectTab
                        BottomNavigationItem(
                            selected = selected, onClick = {
                                // The discover tab needs a login; without a token open the login screen instead
                                if (tab.title == R.string.menu_discover && token == "") {
                                    // Naming LoginActivity as the component makes this an explicit
                                    // intent, and the URI travels along as its data.
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://login.study.example/login"),
                                        context,
                                        LoginActivity::class.java
                                    )
                                    ContextCompat.startActivity(context, intent, null)
                                } else {
                                    // On the login path this is skipped, so the selected tab stays
                                    // as it was.
                                    viewModel.selectTab(tab.title)
                                }
                            }, icon = {
                                if (tab == selectTab)
                                    Image(
                                        painter = painterResource(id = tab.iconCheck),
                                        contentDescription = "",
                                        modifier = Modifier.width(24.dp)
                                    )
                                else
                                    Image(
                                        painter = painterResource(id = tab.icon),
                                        contentDescription = "",
                                        modifier = Modifier.width(24.dp)
                                    )
                            },
                            label = {
                                if (tab == selectTab) Text(
                                    text = stringResource(
                                        id = tab.title
                                    ),
                                    color = Color(0xFF353E36)
                                )
                                else Text(text = stringResource(id = tab.title), color = Color(0xFF999999))
                            },
                            selectedContentColor = mainColor,
                            unselectedContentColor = Color(0xFF999999)
                        )
                    }
                }
            },
            floatingActionButton = { },
            backgroundColor = Color.Transparent,
            content = {
                MainScaffoldContent(
                    paddingValues = it,
                    selectedTab = selectTab,
                    viewModel = viewModel,
                    selectFilter = selectFilter,
                    selectFeedback = selectFeedback,
                    selectActivity = selectActivity
                )
            },
        )
    }
}

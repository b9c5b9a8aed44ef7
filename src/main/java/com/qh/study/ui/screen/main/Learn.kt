/*
 * Learn screen: a Scaffold with an empty body, so only a blank surface appears.
 */
package com.qh.study.ui.screen.main

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

@Composable
fun LearnScreen() {
    Scaffold { innerPadding ->

    }
}

/*
 * Builds the home screen as a composable that takes scaffold padding. It shows one button that
 * flags loading and then asks for the "CHAT" route.
 */
package com.dorvobex.app

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

fun HomeContent(activity: MainActivity, isLoading: Boolean, onLoadingChange: (Boolean) -> Unit, onNavigate: (String) -> Unit):
    @Composable (PaddingValues) -> Unit = { padding ->
    Button(onClick = { onLoadingChange(true); onNavigate("CHAT") }, modifier = Modifier.padding(padding)) {
        Text("Open chat")
    }
}

/*
 * Switches one composable screen between a home scaffold and a full-screen WebView, using a string
 * state where any value other than "HOME" selects the web branch. HomeContent changes that state
 * through its callback, and the back handler returns to "HOME". The isLoading flag is shared:
 * HomeContent and MainWebViewClient both write it, and the web branch shows a spinner while it is
 * true.
 */
package com.dorvobex.app

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

class MainScreenContent(private val activity: MainActivity) : @Composable () -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        var screenState by remember { mutableStateOf("HOME") }
        // Kept so the back handler can query history; it is set when the view is created and
        // cleared in onRelease so it never points at a destroyed WebView.
        var webViewRef by remember { mutableStateOf<WebView?>(null) }
        var isLoading by remember { mutableStateOf(false) }

        if (screenState == "HOME") {
            Scaffold(
                topBar = { TopAppBar(title = { Text("Home") }) },
                content = HomeContent(activity, isLoading, { isLoading = it }) { screenState = it }
            )
        } else {
            Box(modifier = Modifier.fillMaxSize()) {
                AndroidView(
                    factory = { ctx ->
                        WebView(ctx).apply {
                            // The factory runs only when the view is created, so the reference is
                            // captured once per WebView instance.
                            webViewRef = this
                            webViewClient = MainWebViewClient(
                                activity = activity,
                                onLoadingState = { isLoading = it }
                            )
                            webChromeClient = WebChromeClient()
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            settings.useWideViewPort = true
                            settings.loadWithOverviewMode = true
                            settings.setSupportZoom(false)
                            // Blocks http subresources on pages loaded over https.
                            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                            loadUrl(activity.CHAT_URL)
                        }
                    },
                    onRelease = { webViewRef = null; it.destroy() },
                    modifier = Modifier.fillMaxSize()
                )

                // Drawn after the AndroidView inside the same Box, so the spinner sits above the
                // page.
                if (isLoading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
            // Go back in the web history first, otherwise return to the home screen
            BackHandler(true) {
                val wv = webViewRef
                // On the first page canGoBack is false, so back goes home; leaving this branch
                // releases the AndroidView, which destroys the WebView.
                if (wv != null && wv.canGoBack()) {
                    wv.goBack()
                } else {
                    screenState = "HOME"
                }
            }
        }
    }
}

/*
 * Runs the activity under Robolectric through opening chat, page loads and back presses, reading
 * the Compose semantics tree at each step.
 */
package com.dorvobex.app

import android.os.Looper.getMainLooper
import android.provider.Settings.Global
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.*
import androidx.core.view.allViews
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).also {
        // Animator scale is zeroed before setup so animations finish immediately.
        Global.putFloat(it.get().contentResolver, Global.ANIMATOR_DURATION_SCALE, 0f)
    }.setup().get()

    // Idling the main looper first runs pending work before the views are collected.
    private fun views() = Shadows.shadowOf(getMainLooper()).idle().run { activity.window.decorView.allViews }

    private fun nodes() = views().filterIsInstance<RootForTest>().first().semanticsOwner.getAllSemanticsNodes(true).map { it.config }

    private fun shows(screen: String) = assertEquals(screen, nodes().mapNotNull {
        // Each node becomes its joined text, or "spinner" if it has progress info. Nodes with
        // neither are dropped, so "" means no text or spinner.
        it.getOrNull(SemanticsProperties.Text)?.joinToString() ?: it.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.let { "spinner" }
    }.joinToString())

    private fun back() = activity.onBackPressedDispatcher.onBackPressed()

    @Test
    fun homeOpensChatThatSpinsWhilePagesLoadAndBackWalksWebHistoryThenHome() {
        nodes().firstNotNullOf { it.getOrNull(SemanticsActions.OnClick) }.action!!()
        val web = views().filterIsInstance<WebView>().single()
        val shadow = Shadows.shadowOf(web)
        assertEquals(activity.CHAT_URL, shadow.lastLoadedUrl)
        shows("spinner")
        web.webViewClient.onPageFinished(web, "")
        shows("")
        web.webViewClient.onPageStarted(web, "", null)
        // Two entries give the WebView history, so the first back press is expected to stay on
        // chat.
        repeat(2) { shadow.pushEntryToHistory("") }
        back()
        shows("spinner")
        back()
        shows("Open chat, Home")
        // Leaving chat must also destroy the WebView.
        assertTrue(shadow.wasDestroyCalled())
    }
}

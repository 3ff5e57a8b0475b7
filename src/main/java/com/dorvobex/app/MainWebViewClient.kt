/*
 * Passes WebView page-load events to a callback: true when a page starts loading and false when it
 * finishes.
 */
package com.dorvobex.app

import android.graphics.Bitmap
import android.webkit.*

class MainWebViewClient(activity: MainActivity, private val onLoadingState: (Boolean) -> Unit) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = onLoadingState(true)

    override fun onPageFinished(view: WebView?, url: String?) = onLoadingState(false)
}

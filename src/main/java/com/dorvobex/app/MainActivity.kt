/*
 * Hosts the Compose UI and holds the chat page URL that the test checks against.
 */
package com.dorvobex.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {

    val CHAT_URL = "https://dorvobex.app/chat"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MainScreenContent(this) returns a composable, and the trailing () invokes it inside
        // setContent.
        setContent { MainScreenContent(this)() }
    }
}

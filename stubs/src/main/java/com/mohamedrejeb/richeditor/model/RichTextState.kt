// Stand-in for the state classes of the Compose Rich Editor library (com.mohamedrejeb.richeditor, which needs Compose
// 1.8; the build has Compose 1.0.0). The state keeps the text it is given as it is; markup is not parsed.
package com.mohamedrejeb.richeditor.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

class RichTextConfig {
    var listIndent by mutableStateOf(0)
}

class RichTextState {
    val config = RichTextConfig()

    private var current by mutableStateOf("")

    val text: String get() = current

    fun setText(text: String) {
        current = text
    }
}

@Composable
fun rememberRichTextState(): RichTextState = remember { RichTextState() }

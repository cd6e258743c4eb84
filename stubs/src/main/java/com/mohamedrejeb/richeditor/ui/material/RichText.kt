// Stand-in for the Material RichText composable of the Compose Rich Editor library (com.mohamedrejeb.richeditor, which
// needs Compose 1.8; the build has Compose 1.0.0): draws the state's text as plain text in the given style.
package com.mohamedrejeb.richeditor.ui.material

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.mohamedrejeb.richeditor.model.RichTextState

@Composable
fun RichText(
    state: RichTextState,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
) {
    BasicText(
        text = state.text,
        modifier = modifier,
        style = TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily),
    )
}

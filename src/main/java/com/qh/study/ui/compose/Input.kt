/*
 * Provides two Compose text inputs: InputField, whose text lives with the caller, and
 * CustomTextField, which keeps its own text in rememberSaveable and reports every change outward.
 * InputField only shows what the caller passes back through text, so if onValueChange does not
 * store the new value, typing has no visible effect. CustomTextField cannot be set or cleared from
 * outside, because its value is internal and survives recomposition and configuration changes.
 */
package com.qh.study.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.qh.study.ui.theme.mainColor

/**
 * A borderless text field with a placeholder label. With isLimit the text is cut at limitNumber
 * characters and a count is shown under it. maxLines 0 means no line limit.
 */
@Composable
fun InputField(
    modifier: Modifier? = null,
    text: String,
    limitNumber: Int,
    isLimit: Boolean,
    label: String,
    maxLines: Int = 0,
    keyboardOptions: KeyboardOptions? = null,
    keyboardActions: KeyboardActions? = null,
    onValueChange: (String) -> Unit
) {
    // A null modifier falls back to full width; a caller's modifier replaces that default rather
    // than adding to it.
    Column(modifier ?: Modifier.fillMaxWidth()) {
        // take cuts each edit at limitNumber, so with a limit of 10 a paste that reaches 14
        // characters is passed on as its first 10. A text already longer than the limit when
        // passed in is shown and counted as is until the next edit.
        TextField(
            value = text,
            onValueChange = { onValueChange(if (isLimit) it.take(limitNumber) else it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(text = label, style = TextStyle(fontSize = 14.sp, color = Color(0xFF999999))) },
            textStyle = TextStyle(fontSize = 14.sp, color = Color(0xFF333333)),
            maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE,
            keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
            keyboardActions = keyboardActions ?: KeyboardActions.Default,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = mainColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
        // The counter reads the current length against the limit, for example 37/200,
        // right-aligned under the field.
        if (isLimit) {
            Text(
                text = "${text.length}/$limitNumber",
                modifier = Modifier.align(Alignment.End),
                style = TextStyle(fontSize = 12.sp, color = Color(0xFF999999))
            )
        }
    }
}

/**
 * A small single-line field (the search box): icons on either side, a placeholder while empty,
 * and every change handed to onValueChange.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    placeholderText: String = "",
    fontSize: TextUnit = MaterialTheme.typography.body2.fontSize,
    onValueChange: (String) -> Unit = {}
) {
    // rememberSaveable keeps the typed text across recomposition and activity recreation; it
    // always starts empty.
    var text by rememberSaveable { mutableStateOf("") }
    BasicTextField(
        modifier = modifier.fillMaxWidth(),
        value = text,
        onValueChange = {
            text = it
            onValueChange(it)
        },
        singleLine = true,
        cursorBrush = SolidColor(MaterialTheme.colors.primary),
        textStyle = LocalTextStyle.current.copy(color = MaterialTheme.colors.onSurface, fontSize = fontSize),
        decorationBox = { innerTextField ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (leadingIcon != null) leadingIcon()
                // weight(1f) gives the text all the width the icons leave.
                Box(Modifier.weight(1f)) {
                    // The placeholder sits under innerTextField in the same Box, so it shows only
                    // while the internal text is empty.
                    if (text.isEmpty()) Text(
                        placeholderText,
                        style = LocalTextStyle.current.copy(color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f), fontSize = fontSize)
                    )
                    innerTextField()
                }
                if (trailingIcon != null) trailingIcon()
            }
        }
    )
}

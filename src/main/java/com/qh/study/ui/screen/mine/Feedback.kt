/*
 * Lays out the feedback form and keeps all of its inputs in remembered Compose state: the chosen
 * type, two TextFieldValue holders and the dialog flag. Taps and edits go through small callable
 * objects (OptionRowClick, OptionRadioClick, ContentTextChange, ContactTextChange,
 * SubmitFeedbackClick). Each one receives the holders or the setter it writes to, so the
 * composable body itself only reads state. The submit handler gets both text holders, the selected
 * type, the view model and dlgState. While dlgState is true the success dialog is drawn, and both
 * of its exits are given dlgState and pressOnBack.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.ui.main.MainViewModel
import com.qh.study.ui.theme.mainColor

/**
 * 意见反馈: a type, the content (600 characters at most) and a contact (50 at most). Submit checks
 * both texts, sends them, and shows a dialog whose button leaves the screen.
 */
@Composable
fun FeedbackScreen(viewModel: MainViewModel, pressOnBack: () -> Unit) {
    // These labels are both what the user sees and the value reported as the selected type. Index
    // 0 is the default, so reordering the list changes the preselected type.
    val radioOptions = listOf("功能建议", "内容错误", "其他问题")
    // Destructuring gives the current value and its setter. The row and the radio button both call
    // the setter with their own label, so tapping either one selects the same option.
    val (selectedOption, onOptionSelected) = remember { mutableStateOf(radioOptions[0]) }
    // TextFieldValue keeps the cursor and selection along with the text, so edits keep the caret
    // in place. Both fields start empty.
    val contentState = remember { mutableStateOf(TextFieldValue("")) }
    val contactState = remember { mutableStateOf(TextFieldValue("")) }
    // Passed to the submit handler; the dialog at the bottom is composed only while this is true.
    val dlgState = remember { mutableStateOf(false) }
    // One colour set is shared by both fields. The background is white and the indicator is
    // transparent whether focused or not, so neither field shows an underline.
    val fieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = Color.White,
        cursorColor = mainColor,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent
    )
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsFeedbackKt.title,
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
                navigationIcon = { BackIconContent(pressOnBack)() },
                backgroundColor = Color.White,
                elevation = 0.dp
            )
        },
        backgroundColor = Color(0xFFF5F5F5)
    ) { paddingValues ->
        // Scrolls, so the button stays reachable on short screens and above the keyboard.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(15.dp)
        ) {
            Text(text = "反馈类型", style = TextStyle(color = Color(0xFF333333), fontSize = 15.sp))
            // Selection is decided by string equality with selectedOption. The labels must
            // therefore stay distinct, or several rows would show as selected at once.
            radioOptions.forEach { text ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(selected = text == selectedOption, onClick = OptionRowClick(onOptionSelected, text))
                        .padding(vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The radio button has its own click handler besides the row's selectable.
                    // Both report the same label, so either tap gives the same result.
                    RadioButton(
                        selected = text == selectedOption,
                        onClick = OptionRadioClick(onOptionSelected, text),
                        colors = RadioButtonDefaults.colors(selectedColor = mainColor)
                    )
                    Spacer(Modifier.width(5.dp))
                    Text(text = text, style = TextStyle(color = Color(0xFF666666), fontSize = 14.sp))
                }
            }
            Spacer(Modifier.height(10.dp))
            Text(text = "具体内容", style = TextStyle(color = Color(0xFF333333), fontSize = 15.sp))
            Spacer(Modifier.height(10.dp))
            // The fixed 150dp height means long content scrolls inside the field instead of making
            // it taller.
            TextField(
                value = contentState.value,
                onValueChange = ContentTextChange(contentState),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),
                placeholder = { Text("请描述您遇到的问题或建议（600字以内）", fontSize = 14.sp) },
                colors = fieldColors
            )
            Spacer(Modifier.height(15.dp))
            Text(text = "联系方式", style = TextStyle(color = Color(0xFF333333), fontSize = 15.sp))
            Spacer(Modifier.height(10.dp))
            // singleLine keeps the contact on one line; Enter does not add a newline.
            TextField(
                value = contactState.value,
                onValueChange = ContactTextChange(contactState),
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("手机号或邮箱", fontSize = 14.sp) },
                singleLine = true,
                colors = fieldColors
            )
            Spacer(Modifier.height(30.dp))
            // SubmitFeedbackClick receives the selectedOption string, not its state. A fresh
            // handler is built on each recomposition, so it always carries the type chosen at the
            // last composition.
            Button(
                onClick = SubmitFeedbackClick(contentState, viewModel, contactState, selectedOption, dlgState),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = mainColor),
                content = ComposableSingletonsFeedbackKt.submitText
            )
        }
    }
    // The dialog goes away only when a handler sets dlgState back to false.
    if (dlgState.value) {
        // Dismissing (back press or outside tap) and confirming are both given dlgState and
        // pressOnBack.
        AlertDialog(
            onDismissRequest = DismissAndBack(dlgState, pressOnBack),
            confirmButton = { ConfirmButtonContent(pressOnBack, dlgState)() },
            modifier = Modifier.width(320.dp),
            title = { Text("提交成功") },
            text = { Text("感谢您的反馈，我们会尽快处理") }
        )
    }
}

/*
 * Shows a combo's cover image and, to its right, its name and a price row, all placed inside a
 * ConstraintLayout scope supplied by the caller. ComboConstraintContent is itself a composable
 * function value, so the caller can pass an instance as the layout's content. Every part reads
 * comboDetailState.value at composition, so a new combo value recomposes the image, the name and
 * the prices together. The scope must be the one the enclosing ConstraintLayout provides, because
 * the references are created from it and the modifiers constrain against its parent.
 */
package com.qh.study.ui.screen.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.rememberImagePainter
import com.qh.study.R
import com.qh.study.model.ComboDetail
import com.qh.study.ui.theme.mainColor

/**
 * Content lambda for a ConstraintLayout scope, built as a class so the scope and the combo state
 * can be passed in from outside.
 */
class ComboConstraintContent (
    private val scope :ConstraintLayoutScope,
    private val comboDetailState : State<ComboDetail?>
) :  @Composable () -> Unit {


    /**
     * When the state value or its combo is null, the name is skipped and the price row holds only
     * its 4 dp spacer. The image still renders, with a null cover passed to the painter.
     */
    @Composable
    override fun invoke(){
        // The ConstraintLayout resets the scope before its content, so createRefs hands out a
        // fresh set each time.
        val (img,commodity)  = scope.createRefs()

        /**
         * 商品图片box区域
         */
        Box(modifier = with(scope) {
            // with(scope) is needed because constrainAs is only reachable as a member of
            // ConstraintLayoutScope.
            Modifier
                .width(90.dp)
                .height(65.dp)
                .constrainAs(img) {
                    // The image is pinned to the parent's top-start corner at a fixed 90 by 65 dp.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
        },
            contentAlignment = Alignment.TopStart
            ){
            Image(
                painter = rememberImagePainter(
                    data = comboDetailState.value?.combo?.cover,
                    builder = {
                        placeholder(R.drawable.ic_background_course)
                    }
                ),
                contentDescription =null,
                modifier =Modifier.clip( RoundedCornerShape(5.dp) ) )
        }

        /**
         * 展示box右边容器
         */

        Column(
            modifier = with(scope) {
                Modifier
                    .width(210.dp)
                    .constrainAs(commodity) {
                        // The column's top lines up with the image's top, and it starts exactly at
                        // the image's end with no gap. Its width is a fixed 210 dp, whatever the
                        // parent's width.
                        top.linkTo(img.top)
                        start.linkTo(img.end)
                    }
            } ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ){
            /**
             * 商品名称
             */
            comboDetailState.value?.combo?.comboName?.let {
                // A long name is cut to two lines with an ellipsis. A null name renders nothing,
                // so the price row moves up.
                Text(text =it,
                    overflow =TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                            color = Color.Black,
                            fontSize =  16.sp,
                        fontWeight = FontWeight.W600
                    ))
            }

            /**
             * 价格展示区域
             */
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically){
                // The currency sign and the amount appear only for a non-null current price. The
                // amount is the stored value divided by 100, so 2500 shows as 25 when the field is
                // an integer.
                if (comboDetailState.value?.combo?.currentPrice!= null) {
                    Text(
                        text = "¥",
                        style = TextStyle(
                            color = mainColor,
                            fontSize = 15.sp,
                        )
                    )
                    Spacer(modifier = Modifier.width(1.dp))
                    // This re-reads the same state value that the guard above checked, so the call
                    // chain does not yield "null" here.
                    Text(
                        text = ((comboDetailState.value?.combo?.currentPrice)?.div(100)).toString(),
                        style = TextStyle(
                            color = mainColor,
                            fontSize = 15.sp,
                        )
                    )

                }

                // This spacer is always emitted, even when no current price is shown.
                Spacer(modifier = Modifier.width(4.dp))

                // The struck-through original price shows only when it differs from the current
                // price. When both are equal, including both null, it is hidden. When the current
                // price is null but an original exists, the original shows on its own.
                if (comboDetailState.value?.combo?.currentPrice != comboDetailState.value?.combo?.originPrice) {
                    // Without this guard, a set current price and a null original would render the
                    // text "null", because toString on a null value gives that string.
                    if (comboDetailState.value?.combo?.originPrice != null) {
                        // The 2 dp top padding on both the sign and the number lowers the smaller
                        // 11 sp grey text against the row's vertical centering.
                        Text(
                            text = "¥",
                            modifier = Modifier.padding(top = 2.dp),
                            style = TextStyle(
                                color = Color(0xFFB7BBBF),
                                fontSize = 11.sp,
                                textDecoration = TextDecoration.LineThrough
                            )
                        )
                        Spacer(modifier = Modifier.width(1.dp))
                        // The original price is divided by 100 in the same way as the current
                        // price.
                        Text(
                            text = ((comboDetailState.value?.combo?.originPrice)?.div(
                                100
                            )).toString(), modifier = Modifier.padding(top = 2.dp),
                            style = TextStyle(
                                color = Color(0xFFB7BBBF),
                                fontSize = 11.sp,
                                textDecoration = TextDecoration.LineThrough
                            )
                        )
                    }
                }


            } // end of the price of row
        }
    }
}

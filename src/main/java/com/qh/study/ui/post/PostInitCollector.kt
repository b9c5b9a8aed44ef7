/*
 * Fills the model's title, content and image fields from the emitted post, then collects the
 * channel list to pick the post's channel, suspending until that flow ends.
 */
package com.qh.study.ui.post

import com.qh.study.model.Post

import kotlinx.coroutines.flow.FlowCollector

class PostInitCollector(private val model: PostViewModel) : FlowCollector<Post> {
    override suspend fun emit(value: Post) {
        model._postTitle.value = value.postTitle
        model._postContent.value = value.postContent
        model._imgList.value = value.imgList
        model.channelList.collect(ChannelMatchCollector(value, model))
    }
}

/*
 * For each emitted channel list, stores in _postChannel every channel whose channelId equals the
 * post's, so the last match wins and no match leaves it unchanged.
 */
package com.qh.study.ui.post

import com.qh.study.model.Post
import com.qh.study.model.PostChannel

import kotlinx.coroutines.flow.FlowCollector

class ChannelMatchCollector(private val post: Post, private val model: PostViewModel) :
    FlowCollector<List<PostChannel>> {
    override suspend fun emit(value: List<PostChannel>) {
        for (c in value) {
            if (post.channelId == c.channelId) {
                model._postChannel.value = c
            }
        }
    }
}

/*
 * Declares one injection entry point for each message screen, each taking the activity or fragment
 * whose dependencies are to be filled in.
 */
package com.pelvatix.msg.component

import com.pelvatix.msg.ui.activity.FeedBackMessageActivity
import com.pelvatix.msg.ui.fragment.MessageByIdFragment
import com.pelvatix.msg.ui.fragment.MessageFragment
import com.pelvatix.msg.ui.fragment.MessageListFragment

interface MsgInjector {
    fun injectFeedBackActivity(msgOfBrands: FeedBackMessageActivity)

    fun injectMessageByIdFragment(msgOfBrands: MessageByIdFragment)

    fun injectMessageFragment(msgOfBrands: MessageFragment)

    fun injectMessageListFragment(msgOfBrands: MessageListFragment)
}

package com.pelvatix.base.ui.fragment

import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * The base of every fragment that a list screen hosts: a lifecycle provider for Rx requests.
 */
open class BaseFragment : RxFragment()

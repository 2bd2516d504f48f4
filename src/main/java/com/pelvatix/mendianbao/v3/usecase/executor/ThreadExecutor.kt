package com.pelvatix.mendianbao.v3.usecase.executor

import java.util.concurrent.Executor

/**
 * Executor implementation can be based on different frameworks or techniques of asynchronous
 * execution, but every implementation will execute the [UseCase] out of the UI thread.
 */
interface ThreadExecutor : Executor {}

/*
 * Contract a printer uses to report a job: success with a PrintResult, failure with its cause, and
 * completion.
 */
package com.pelvatix.mendianbao.v3.common.printer

interface PrintListener {

  fun onSuccess(result: PrintResult)

  fun onError(throwable: Throwable)

  fun onComplete()

}

/*
 * Opens an RFCOMM connection to a Bluetooth device as an Observable that emits the connected
 * BluetoothSocket once and completes, or errors with the IOException from connect. The subscriber
 * first waits delayMilliseconds. It checks for disposal before creating the socket and again after
 * the blocking connect, and closes the socket whenever no observer is left to receive it.
 */
package com.pelvatix.mendianbao.v3.common.printer.impl.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import com.pelvatix.mendianbao.v3.usecase.UseCase
import com.pelvatix.mendianbao.v3.usecase.executor.PostExecutionThread
import com.pelvatix.mendianbao.v3.usecase.executor.ThreadExecutor
import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.IOException
import java.util.UUID

class BluetoothConnectUseCase(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread) : UseCase<BluetoothSocket, BluetoothConnectUseCase.Params>(
        threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable2(params: Params): Observable<BluetoothSocket> {
        return Observable.create(ConnectSubscriber(params))
    }

    /**
     * delayMilliseconds is passed to Thread.sleep before connecting; zero connects at once.
     */
    data class Params(var device: BluetoothDevice,
                      var delayMilliseconds: Long)

    private class ConnectSubscriber(private val params: Params) : ObservableOnSubscribe<BluetoothSocket> {
        override fun subscribe(emitter: ObservableEmitter<BluetoothSocket>) {

            try {
                // If interrupted, the wait ends early and the connect goes ahead unless the subscriber has disposed.
                Thread.sleep(params.delayMilliseconds)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            // If disposed during the wait, no socket is created and nothing is emitted.
            if (emitter.isDisposed) {
                return
            }

            val socket: BluetoothSocket = params.device.createRfcommSocketToServiceRecord(SPP_UUID)
            try {
                // Blocks until the link is up or fails with an IOException.
                socket.connect()
                // If disposed while connecting, the socket is closed here because no observer will
                // take ownership of it.
                if (emitter.isDisposed) {
                    try {
                        socket.close()
                    } catch (e2: IOException) {
                        Timber.d(e2, "buildUseCaseObservable(): Could not disconnect the client socket")
                    }
                    return
                }
                emitter.onNext(socket)
                emitter.onComplete()
            } catch (e: IOException) {
                // The failed socket is closed before the error is emitted, so it does not stay
                // open.
                try {
                    socket.close()
                } catch (e2: IOException) {
                    Timber.d(e2, "buildUseCaseObservable(): Could not disconnect the client socket")
                }
                Timber.d(e, "buildUseCaseObservable(): Could not connect socket")
                emitter.onError(e)
            }
        }
    }

    companion object {
        private val SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
    }
}

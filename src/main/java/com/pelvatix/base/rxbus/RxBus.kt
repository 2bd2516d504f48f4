package com.pelvatix.base.rxbus

import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Screens register under a tag and get that tag's events on the main thread until their lifecycle
 * ends or they unregister, by their subject or by the owner they registered with.
 */
class RxBus private constructor() {
    private class Registration(val tag: String, val owner: Any, val subject: PublishSubject<RxEvent>)

    private val registrations = CopyOnWriteArrayList<Registration>()

    fun register(tag: String, owner: Any, lifecycleProvider: LifecycleProvider<*>, onEvent: (RxEvent) -> Unit): PublishSubject<RxEvent> {
        val subject = PublishSubject.create<RxEvent>()
        val registration = Registration(tag, owner, subject)
        registrations.add(registration)
        subject.observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle<RxEvent>())
                .doFinally { registrations.remove(registration) }
                .subscribe { onEvent(it) }
        return subject
    }

    /** Hands an event to every screen registered under the tag. */
    fun post(tag: String) {
        registrations.filter { it.tag == tag }.forEach { it.subject.onNext(RxEvent()) }
    }

    fun unregister(tag: String, subjectOrOwner: Any) {
        registrations.removeAll { it.tag == tag && (it.subject === subjectOrOwner || it.owner === subjectOrOwner) }
    }

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getInstance(): RxBus = instance
    }
}

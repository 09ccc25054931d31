/*
 * Rx helpers. One adds a disposable to a container. The other turns a view's clicks into a stream
 * that lets through the first click in each one-second window, timed on the main thread.
 */
package ru.dalletro.android.utils

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer
import java.util.concurrent.TimeUnit

private const val CLICK_DELAY: Long = 1

internal fun Disposable.addTo(disposables: DisposableContainer) = disposables.add(this)

internal val View.clicks: Observable<Any>
    get() = RxView.clicks(this)
        .throttleFirst(CLICK_DELAY, TimeUnit.SECONDS, AndroidSchedulers.mainThread())

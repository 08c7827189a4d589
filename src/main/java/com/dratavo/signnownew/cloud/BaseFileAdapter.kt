package com.dratavo.signnownew.cloud

import com.dratavo.signnownew.clouds.BaseCloudAdapter

/** The cloud file lists' adapter under its older name; its Callback is the adapters' callback. */
abstract class BaseFileAdapter<T : BaseCloudAdapter.AbstractHolder<I>, I> : BaseCloudAdapter<T, I>() {
    interface Callback<in A, in B> : BaseCloudAdapter.Callback<A, B>
}

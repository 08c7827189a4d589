/*
 * Holds one integer state that each call overwrites without looking at the previous one. isActive
 * is true only between start and the next stop, reset or release.
 */
package com.dratavo.signnownew.data

/**
 * Keeps the state of one sync process: [getState] is 0 idle, 1 running, 2 stopped, 3 released.
 */
class SyncCallbacksImpl : SyncCallbacks {
    private var state = STATE_IDLE

    override fun start() {
        state = STATE_RUNNING
    }

    override fun stop() {
        state = STATE_STOPPED
    }

    override fun reset() {
        state = STATE_IDLE
    }

    override fun isActive(): Boolean = state == STATE_RUNNING

    override fun getState(): Int = state

    /**
     * Release does not stick: a later start or reset overwrites it.
     */
    override fun release() {
        state = STATE_RELEASED
    }

    private companion object {
        const val STATE_IDLE = 0
        const val STATE_RUNNING = 1
        const val STATE_STOPPED = 2
        const val STATE_RELEASED = 3
    }
}

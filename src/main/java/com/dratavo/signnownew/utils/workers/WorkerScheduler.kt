package com.dratavo.signnownew.utils.workers

/** The scheduler type that data.repository.WorkerProvider looks up in Koin; callers use no members. */
interface WorkerScheduler

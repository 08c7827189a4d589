package com.dratavo.signnownew.gson

/**
 * <p>
 * MARK property that should be excluded from serialization/deserialization.
 *
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class GsonExcluded

/*
 * Tells Gson to skip any field annotated with GsonExcluded, read at runtime through reflection,
 * and never skips a whole class.
 */
package com.dratavo.signnownew.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

internal class GsonExclusionStrategy : ExclusionStrategy {

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false

    override fun shouldSkipField(attributes: FieldAttributes): Boolean {
        return attributes.getAnnotation(GsonExcluded::class.java) != null
    }

}

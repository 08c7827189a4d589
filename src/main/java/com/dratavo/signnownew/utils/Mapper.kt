package com.dratavo.signnownew.utils

/** Converts one model into another (network field to editor field, field to tool, ...). */
interface Mapper<From, To> {
    fun transform(field: From): To
}

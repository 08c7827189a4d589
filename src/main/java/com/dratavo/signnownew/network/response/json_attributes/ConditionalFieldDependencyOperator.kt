package com.dratavo.signnownew.network.response.json_attributes

/** Operators of a conditional field's dependency (names as ConditionalFieldDependency parcels them). */
enum class ConditionalFieldDependencyOperator {
    none, equals, or, and, not, isTrue
}

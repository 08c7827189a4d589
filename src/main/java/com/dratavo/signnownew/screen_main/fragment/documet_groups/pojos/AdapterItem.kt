/*
 * Base type for adapter rows; subclasses hand their display name to its constructor.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

open class AdapterItem(name: String?)

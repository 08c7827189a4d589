/*
 * Orders roles by name with compareValues, which puts null names before any non-null name.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.entity.RoleLocal

class RoleNameComparator : Comparator<RoleLocal> {

    override fun compare(o1: RoleLocal, o2: RoleLocal): Int {
        return compareValues(o1.name, o2.name)
    }
}

package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.config.flags.ApplianceFlags
import com.dratavo.signnownew.app.config.flags.FeatureFlags
import com.dratavo.signnownew.app.config.flags.ProdFlags
import com.dratavo.signnownew.utils.helpers.isAppliance
import h.a.b.l.a_2

object FeatureFlagsFactory : Function2<a_2, h.a.b.i.a_2, FeatureFlags> {
    /**
     * isAppliance is checked on every call: appliance builds get ApplianceFlags, all others
     * ProdFlags, each a new instance.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): FeatureFlags =
        if (isAppliance) ApplianceFlags() else ProdFlags()
}

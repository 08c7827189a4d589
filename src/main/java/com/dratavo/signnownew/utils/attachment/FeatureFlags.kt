package com.dratavo.signnownew.utils.attachment

/** The build's feature flags (ApplianceFlags or ProdFlags, see FeatureFlagsFactory). */
typealias FeatureFlags = com.dratavo.signnownew.app.config.flags.AppConfig

package com.dratavo.signnownew.settingfield.holder

import com.dratavo.signnownew.screen_create_fields.dto.FieldBaseDTO

/** The settings a field settings screen gives back (the CALLBACK_DTO extra). */
typealias FieldSettingsHolder = FieldBaseDTO

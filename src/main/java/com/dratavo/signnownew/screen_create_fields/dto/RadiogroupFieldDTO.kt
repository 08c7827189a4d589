package com.dratavo.signnownew.screen_create_fields.dto

import com.dratavo.signnownew.settingfield.holder.RadioFieldDTO

/** The radio group settings screen gives back the same DTO the editor reads radio fields from. */
typealias RadiogroupFieldDTO = RadioFieldDTO

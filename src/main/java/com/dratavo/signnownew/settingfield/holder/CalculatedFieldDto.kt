/*
 * Lets the settings holders package use CalculatedFieldDTO under this name.
 */
package com.dratavo.signnownew.settingfield.holder

import com.dratavo.signnownew.screen_create_fields.dto.CalculatedFieldDTO

typealias CalculatedFieldDto = CalculatedFieldDTO

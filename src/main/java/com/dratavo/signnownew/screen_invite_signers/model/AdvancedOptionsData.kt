package com.dratavo.signnownew.screen_invite_signers.model

/**
 * Common interface for the different types of data shown in the advanced options.
 */
interface AdvancedOptionsData

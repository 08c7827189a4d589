/*
 * Translates an AuthenticationType ordinal to a case number: PASS is 1, CALL is 2 and SMS is 3.
 * Any other constant is left at 0. The table is filled once in the static initialiser and read by
 * indexing with type.ordinal().
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options;

import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem;

public final class AuthenticationTypeRoleSwitchMap {

    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType = new int[AdvancedOptionsRoleItem.AuthenticationType.values().length];

    static {
        // NONE is not set here, so it reads 0 and matches none of the three cases.
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.PASS.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.CALL.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.SMS.ordinal()] = 3;
    }

}

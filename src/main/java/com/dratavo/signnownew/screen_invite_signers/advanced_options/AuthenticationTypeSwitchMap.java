/*
 * Gives AuthenticationType constants the same numbering as the role table in this package, with
 * PASS as 1, CALL as 2 and SMS as 3. It uses its own ordinal-indexed array, filled when the class
 * loads, so the two classes return equal numbers from distinct arrays.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options;

import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem;

public final class AuthenticationTypeSwitchMap {

    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType = new int[AdvancedOptionsRoleItem.AuthenticationType.values().length];

    static {
        // For example, CALL reads 2, while NONE is never assigned and reads 0.
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.PASS.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.CALL.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.SMS.ordinal()] = 3;
    }

}

/*
 * Turns an AdvancedOptionsRoleItem.AuthenticationType into a case number by ordinal: PASS reads 1,
 * CALL reads 2 and SMS reads 3. The mapping is identical to the one in
 * AuthenticationTypeReplaceAltSwitchMap.
 */
package com.dratavo.signnownew.screen_edit_invites.replace_signer;

import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem;

/**
 * Ordinal lookup table for switches over {@link AdvancedOptionsRoleItem.AuthenticationType}.
 */
public final class AuthenticationTypeReplaceSwitchMap {
    /**
     * There is one slot per authentication type, indexed by ordinal. Any type without an
     * assignment below keeps the default 0.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType = new int[AdvancedOptionsRoleItem.AuthenticationType.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.PASS.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.CALL.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.SMS.ordinal()] = 3;
    }
}

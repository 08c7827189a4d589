/*
 * Builds two ordinal-indexed tables over AuthenticationType in one static initialiser. Both number
 * PASS as 1, SMS as 2 and CALL as 3, which swaps CALL and SMS compared with the tables in the
 * parent package. The first table also gives NONE the number 4. The second leaves NONE at 0, so a
 * switch fed from the second table treats NONE as no match.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design;

import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem;

public final class NewDesignAuthenticationTypeSwitchMap {

    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType = new int[AdvancedOptionsRoleItem.AuthenticationType.values().length];
    /**
     * This is a blank final, assigned in the static block only after the first table is complete.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType$;

    static {
        // SMS is 2 here but 3 in the parent package's tables, so numbers must not be carried from
        // one class to another.
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.PASS.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.SMS.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.CALL.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType[AdvancedOptionsRoleItem.AuthenticationType.NONE.ordinal()] = 4;
        // This table repeats the first one without the NONE entry, so NONE reads 0 here instead of
        // 4.
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType$ = new int[AdvancedOptionsRoleItem.AuthenticationType.values().length];
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType$[AdvancedOptionsRoleItem.AuthenticationType.PASS.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType$[AdvancedOptionsRoleItem.AuthenticationType.SMS.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_invite_signers$model$AdvancedOptionsRoleItem$AuthenticationType$[AdvancedOptionsRoleItem.AuthenticationType.CALL.ordinal()] = 3;
    }

}

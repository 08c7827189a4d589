package com.dratavo.signnownew.screen_invite_signers.updated;

import com.dratavo.signnownew.screen_main.menu.MenuItemType;

/** Maps menu item types to the case indices of the updated invite screen's switch. */
public final class UpdatedInviteSignersSwitchMap {
    /**
     * Sized from MenuItemType.values().length; any type left unset reads 0 and so matches no case,
     * reaching the default branch.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType = new int[MenuItemType.values().length];

    static {
        // Case numbers 1 and 2 must match the switch that reads this table; renumbering here
        // without changing the switch silently swaps branches.
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.INVITE_SIGNERS_STEP_SETTINGS.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.CANCEL.ordinal()] = 2;
    }
}

package com.dratavo.signnownew.screen_invite_signers.experiment.mvvm;

import com.dratavo.signnownew.screen_main.menu.MenuItemType;

/** Maps menu item types to the case indices of the invite screen's switch. */
public final class InviteSettingsStepSwitchMap {
    /**
     * The array is sized from MenuItemType.values().length, so adding or reordering constants is
     * picked up at class load; every slot starts at 0, which no case uses, so an unmapped type
     * falls to the switch's default branch.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType = new int[MenuItemType.values().length];

    static {
        // The index is the constant's ordinal and the stored value is the case number; a reorder
        // of MenuItemType changes ordinals but not these case numbers.
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.INVITE_SIGNERS_STEP_SETTINGS.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.CANCEL.ordinal()] = 2;
    }
}

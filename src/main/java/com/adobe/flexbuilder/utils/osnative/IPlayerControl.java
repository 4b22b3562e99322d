package com.adobe.flexbuilder.utils.osnative;

/**
 * The platform-specific part of a control that hosts the player.
 */
public interface IPlayerControl
{
    public void setUseFlashCursors(boolean inUseFlashCursors);

    public void setWindowNoActivate(boolean value);

    public void aboutToOpenNativePopup();
}

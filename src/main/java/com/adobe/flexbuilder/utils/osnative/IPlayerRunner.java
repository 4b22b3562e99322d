package com.adobe.flexbuilder.utils.osnative;

/**
 * Runs the player's task master on the native run loop for a limited time.
 */
public interface IPlayerRunner
{
    /**
     * Runs until stop is called (true) or until inSeconds have passed (false).
     */
    public boolean start(double inSeconds);

    public void stop();

    public boolean isRunning();
}

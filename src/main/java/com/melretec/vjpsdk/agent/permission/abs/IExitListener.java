package com.melretec.vjpsdk.agent.permission.abs;

/**
 * Called instead of the default exit (finish and kill the process) when the player chooses to
 * leave the game from a permission dialog.
 */
public interface IExitListener {
    void exit();
}

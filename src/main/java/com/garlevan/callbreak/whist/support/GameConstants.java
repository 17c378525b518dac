package com.garlevan.callbreak.whist.support;

public abstract class GameConstants {

    public abstract void onDialogClosed();

    /**
     * Shared instance whose onDialogClosed() does nothing, for use where a callback is required.
     */
    public static GameConstants dialogOption = new GameConstants() {
        @Override
        public void onDialogClosed() {
        }
    };
}

package com.garlevan.callbreak.whist.support;

public abstract class GameConstants {

    public abstract void execute();

    /**
     * Shared instance whose execute() does nothing, for use where a callback is required.
     */
    public static GameConstants NO_OP = new GameConstants() {
        @Override
        public void execute() {
        }
    };
}

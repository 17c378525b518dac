package com.garlevan.callbreak.whist.support;

/**
 * A value of three parts, read back in the order they were given.
 */
public class Pair<A, B, C> {

    /**
     * The fields are final, but the parts' own state can still change.
     */
    private final A first;
    private final B second;
    private final C third;

    /**
     * Nothing is checked, so any part may be null.
     */
    public Pair(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public C getThird() {
        return third;
    }
}

package com.tk.bit.galaxybrowser.settings;

import java.util.Random;

public class IdGenerator {
    private static final Random random = new Random();

    /** A random number from 0 to bound - 1. */
    public static int randomInt(int bound) {
        return random.nextInt(bound);
    }
}

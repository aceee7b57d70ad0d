/*
 * Adding Integer.MIN_VALUE wraps around and flips the sign bit: flipSignBit(5) is -2147483643, and
 * unflipSignBit turns it back into 5.
 */
package com.dorrobex.a.h.a.grid;

public class SignBitUtils {

    public static int flipSignBit(int value) {
        return Integer.MIN_VALUE + value;
    }

    public static int unflipSignBit(int value) {
        return value - Integer.MIN_VALUE;
    }

    public static boolean isNegative(int value) {
        return value < 0;
    }

}

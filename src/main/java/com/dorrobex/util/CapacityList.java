/*
 * An ArrayList whose initial backing array is sized to the given capacity, which it also records
 * in a field.
 */
package com.dorrobex.util;

import java.util.ArrayList;

public class CapacityList<E> extends ArrayList<E> {
    private static final long serialVersionUID = -4875966391966759866L;
    private int capacity;

    public CapacityList(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    @Override
    public E set(int index, E element) {
        return super.set(index, element);
    }
}

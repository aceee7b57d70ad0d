/*
 * Holds response data; a null data string is what makes isSuccess false.
 */
package com.dorrobex.deepengine.apiadapt;

public class CodeRespon {

    private final String data;

    public CodeRespon(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return data != null;
    }

    public String getData() {
        return data;
    }
}

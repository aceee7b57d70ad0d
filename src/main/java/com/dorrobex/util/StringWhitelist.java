package com.dorrobex.util;

import com.dorrobex.referer.script.JsObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class StringWhitelist {
    private String[] items;

    public StringWhitelist(String[] items) {
        this.items = items;
    }

    // true only if every listened item equals the event and it is not prevented
    public boolean isAllowed(String event, boolean isPrevent, JsObjectProxy ajs) {
        boolean allowed = false;
        List<String> whilelist = filterBy(ajs);
        for (int i = 0; i < whilelist.size(); i++) {
            if (!event.equals(whilelist.get(i)) || isPrevent) {
                return allowed;
            }
        }
        if (!whilelist.isEmpty() && !containsOr(event, isPrevent)) {
            allowed = true;
        }
        return allowed;
    }

    private List<String> filterBy(JsObjectProxy ajs) {
        List<String> result = new ArrayList();
        for (String item : this.items) {
            if (ajs.hasListener(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public boolean contains(String event) {
        for (String whiteItem : this.items) {
            if (whiteItem.equals(event)) {
                return true;
            }
        }
        return false;
    }

    public boolean containsOr(String event, boolean dft) {
        for (String whiteItem : this.items) {
            if (whiteItem.equals(event)) {
                return dft;
            }
        }
        return false;
    }
}

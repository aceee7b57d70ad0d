/*
 * Holds a fixed list of event names and checks them against the listeners a JS object proxy has
 * registered. isAllowed narrows the list to names the proxy listens for, then decides from that
 * subset and the prevent flag.
 */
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
    public boolean isAllowed(String event, boolean isPrevent, JsObjectProxy proxy) {
        boolean allowed = false;
        // Keeps whitelist entries, in order and with duplicates, that the proxy has a listener
        // for; an empty result makes isAllowed return false.
        List<String> listened = filterBy(proxy);
        for (int i = 0; i < listened.size(); i++) {
            if (!event.equals(listened.get(i)) || isPrevent) {
                return allowed;
            }
        }
        // Reaching here with a non-empty list means isPrevent is false, so containsOr yields false
        // and allowed becomes true.
        if (!listened.isEmpty() && !containsOr(event, isPrevent)) {
            allowed = true;
        }
        return allowed;
    }

    private List<String> filterBy(JsObjectProxy proxy) {
        List<String> result = new ArrayList();
        for (String item : this.items) {
            if (proxy.hasListener(item)) {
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

    public boolean containsOr(String event, boolean valueIfFound) {
        for (String whiteItem : this.items) {
            if (whiteItem.equals(event)) {
                // Returns valueIfFound only on a match; a miss is false whatever the flag.
                return valueIfFound;
            }
        }
        return false;
    }
}

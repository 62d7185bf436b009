package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal's model base (LitePal is not served).
 */
public class LitePalSupport {

    public boolean save() {
        try {
            return LitePal.insert(this);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

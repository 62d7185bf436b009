package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal's model base (LitePal is not served): a model's own String and int fields
 * are the columns of its table, named after the class.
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

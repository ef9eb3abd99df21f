package com.fenvarex.fglib;

/**
 * One store item as the game lists it in iapinit; user_data is what the game passed to its last
 * purchase.
 */
class fgIAPItem {
    String id;
    boolean consumable;
    boolean subscription;
    /**
     * Empty, not null, before the game's first purchase.
     */
    String user_data = "";

    fgIAPItem(String id, boolean consumable, boolean subscription) {
        this.id = id;
        this.consumable = consumable;
        this.subscription = subscription;
    }
}

/*
 * Holds one in-app purchase item's state as plain fields with paired getters and setters, with no
 * validation or logic between them.
 */
package com.lanteria.wordofday.iap_puchase;

public class InAppItem {

    /**
     * Starts at -1, so getId reports -1 until setId is called; the two flags below start false.
     */
    private long id = -1;
    /**
     * Separate from id: an int set and read through setItemID and getItemID, starting at 0.
     */
    private int ItemID;
    private String itemName;
    private boolean isPurchased;
    private boolean isDataLoadSuccess;

    public long getId() {
        return id;
    }

    public void setId(long idID) {
        this.id = idID;
    }

    public void setItemID(int itemID) {
        ItemID = itemID;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setPurchased(boolean purchased) {
        isPurchased = purchased;
    }

    public void setDataLoadSuccess(boolean dataLoadSuccess) {
        isDataLoadSuccess = dataLoadSuccess;
    }

    public int getItemID() {
        return ItemID;
    }

    public String getItemName() {
        return itemName;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public boolean isDataLoadSuccess() {
        return isDataLoadSuccess;
    }
}

package com.fenbelio.russia.model;

/**
 * A category tab: its name and whether it is the selected one.
 */
public class Categories {
    /**
     * Both fields keep their defaults (name null, selectedItem false) until the setters run.
     */
    String name;
    boolean selectedItem;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(boolean selectedItem) {
        this.selectedItem = selectedItem;
    }
}

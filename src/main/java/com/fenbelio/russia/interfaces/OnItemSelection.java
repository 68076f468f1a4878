/*
 * Reports a chosen row's label and position to the listener.
 */
package com.fenbelio.russia.interfaces;

public interface OnItemSelection {
    void onItemSelected(String text, int pos);

}

package com.dradador.aquarium.entiny;

import java.io.Serializable;

/**
 * One day of the month in the monthly work calendar (id = day number, select = works that day).
 */
public class Item implements Serializable {
    private int id;
    private String itemText;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

package com.dradador.baikebook;

import java.io.Serializable;
import java.util.List;

/**
 * A group of the encyclopedia (e.g. a fish family): its name and its species entries (Menu3).
 */
public class Menu2 implements Serializable {
    private String name;
    private List<Menu3> menu2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Menu3> getMenu2() {
        return menu2;
    }

    public void setMenu2(List<Menu3> menu2) {
        this.menu2 = menu2;
    }
}

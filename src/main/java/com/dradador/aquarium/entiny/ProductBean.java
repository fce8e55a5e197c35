/*
 * Pairs a name with a list of WaterBean entries, both as public fields that can also be reached
 * through getters and setters.
 */
package com.dradador.aquarium.entiny;

import java.util.List;

public class ProductBean {
    public String  Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<WaterBean> List;

    public List<WaterBean> getList() {
        return List;
    }

    public void setList(List<WaterBean> list) {
        List = list;
    }
}

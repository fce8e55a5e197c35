package com.dradador.aquarium.tool;

import static org.junit.Assert.assertEquals;

import com.dradador.aquarium.entiny.AqariumManualClass;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The manual times' order at one time of day: on, then off, then the other states, whatever order they came in. */
public class ComparatorUtlisTest {

    private static List<Integer> sorted(int... states) {
        ArrayList<AqariumManualClass> list = new ArrayList<>();
        for (int state : states) {
            list.add(new AqariumManualClass(state, "08", "30", "0100"));
        }
        List<Integer> order = new ArrayList<>();
        for (AqariumManualClass entry : ComparatorUtlis.Comparator(list)) {
            order.add(entry.getOn_off());
        }
        return order;
    }

    @Test
    public void threeStatesSortTheSameWhateverTheirOrder() {
        assertEquals(List.of(1, 0, 2), sorted(0, 1, 2));
        assertEquals(List.of(1, 0, 2), sorted(2, 1, 0));
        assertEquals(List.of(1, 0, 2), sorted(1, 2, 0));
    }
}

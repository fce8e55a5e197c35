package com.dradador.led.entiny;

/**
 * A calibration step for lighting validation: its index and the channel value sent for it.
 */
public class StandardValues {
    private final String index;
    private final String values;

    public StandardValues(String index, String values) {
        this.index = index;
        this.values = values;
    }

    public String getValues() {
        return values;
    }
}

package com.dradador.led.entiny;

/**
 * Element of LEDListValues.list (initial data parsed per lamp); no reader uses its members yet.
 */
public class TimeValues {
}

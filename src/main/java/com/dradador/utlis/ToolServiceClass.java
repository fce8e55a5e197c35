/*
 * Declares an empty class with no fields or methods.
 */
package com.dradador.utlis;

public class ToolServiceClass {
}

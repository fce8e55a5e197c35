/*
 * Declares an empty utility class with no members or behaviour.
 */
package com.dradador.utlis;

public class zxingUtils {
}

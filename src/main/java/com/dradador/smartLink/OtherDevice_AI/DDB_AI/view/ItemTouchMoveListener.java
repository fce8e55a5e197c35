/*
 * A callback reporting that a dragged row went from startPotion to endPotion.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI.view;

public interface ItemTouchMoveListener {
    boolean onItemMove(int startPotion, int endPotion);
}

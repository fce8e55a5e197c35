/*
 * Two no-argument hooks that a scroll listener calls according to the list's scroll position.
 */
package com.dradador.listener;

public interface OnBottomListener {

     void onTop();

    void onBottom();//到达底部


}

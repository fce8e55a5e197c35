package com.dradador.view.Popup.view;

import android.view.View;

/**
 * The interface Base popup.
 */
public interface BasePopup {

    /**
     * Get popup view.
     *
     * @return the popup view
     */
     View getPopupView();

    /**
     * Get the view that plays the show and exit animations.
     *
     * @return the view
     */
     View getAnimaView();

    /**
     * Whether can dismiss when click outside
     *
     * @return the boolean
     */
    boolean getCancelable();
}

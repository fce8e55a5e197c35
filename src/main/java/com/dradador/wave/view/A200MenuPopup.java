/*
 * Builds a pop-up menu on BasePopupWindow from dcpump_popup_menu and routes its five buttons to
 * one listener. The constructor wires each button to onClick. showPopupWindow places the menu
 * beside the anchor, enables or disables the wifi button from the value given to
 * setFacilityWifiState, and starts the show animation. The state is read only when the menu is
 * shown, so it must be set before that call.
 */
package com.dradador.wave.view;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;

import com.dradador.R;
import com.dradador.view.Popup.utils.DimensUtils;
import com.dradador.view.Popup.view.BasePopupWindow;

/**
 * Row menu of a wave maker: find, reset, edit, wifi and delete, on the same layout as the pump's
 * menu. Each button passes the click to OnCommentPopupClickListener and closes the menu; reset
 * leaves it to the listener to close it.
 */
public class A200MenuPopup extends BasePopupWindow implements View.OnClickListener {

    private Button mWifiBt;
    /**
     * Only the low byte is read. The default 0 leaves the wifi button enabled.
     */
    private int FacilityWifiState = 0;
    /**
     * Buffer reused on each show for the anchor's screen position.
     */
    private int[] viewLocation = new int[2];
    private OnCommentPopupClickListener mOnCommentPopupClickListener;

    public A200MenuPopup(Activity activity) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWifiBt = (Button) mPopupView.findViewById(R.id.wifiBt);
        int[] ids = {R.id.led_findBt, R.id.resetBt, R.id.editBt, R.id.wifiBt, R.id.deleteBt};
        for (int id : ids) {
            mPopupView.findViewById(id).setOnClickListener(this);
        }
        setabroadEnable(true);
    }

    public void setFacilityWifiState(int facilityWifiState) {
        FacilityWifiState = facilityWifiState;
    }

    public void setOnCommentPopupClickListener(OnCommentPopupClickListener listener) {
        this.mOnCommentPopupClickListener = listener;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public void showPopupWindow(View v) {
        try {
            v.getLocationOnScreen(viewLocation);
            // Placed from the top of the screen: x is 1.8 times the anchor's width and y is 20 dp
            // above the anchor's top.
            mPopupWindow.showAtLocation(v, Gravity.TOP, (int) (v.getWidth() * 1.8),
                    viewLocation[1] - DimensUtils.dipToPx(mContext, 20));
            // the low byte of the state tells whether the wifi button is usable
            if ((FacilityWifiState & 0xff) == 0) {
                // A low byte of 0 enables the button (for example state 0x0100), and 1 disables it
                // (0x0201). Any other value leaves the button as it was.
                mWifiBt.setEnabled(true);
            } else if ((FacilityWifiState & 0xff) == 1) {
                mWifiBt.setEnabled(false);
            }
            // The animation runs only when both it and the dcpump_comment_popup_contianer view
            // exist.
            if (getShowAnimation() != null && getAnimaView() != null) {
                getAnimaView().startAnimation(getShowAnimation());
            }
        } catch (Exception e) {
            // Any failure while showing is logged and swallowed, so the menu may simply not
            // appear.
            Log.w("A200MenuPopup", "showPopupWindow", e);
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return getScaleAnimation(0, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
    }

    @Override
    public Animation getExitAnimation() {
        return null;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.dcpump_popup_menu);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.dcpump_comment_popup_contianer);
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    public interface OnCommentPopupClickListener {

        void onWifiClick(View v);

        void onReseltClick(View v);

        void onEditButtonClick(View v);

        void onDeleteClick(View v);

        void onFindClick(View v);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing and the menu stays open.
        if (mOnCommentPopupClickListener == null) return;
        int id = v.getId();
        if (id == R.id.wifiBt) {
            mOnCommentPopupClickListener.onWifiClick(v);
        } else if (id == R.id.resetBt) {
            // the reset dialog closes the menu on OK
            mOnCommentPopupClickListener.onReseltClick(v);
            return;
        } else if (id == R.id.editBt) {
            mOnCommentPopupClickListener.onEditButtonClick(v);
        } else if (id == R.id.deleteBt) {
            mOnCommentPopupClickListener.onDeleteClick(v);
        } else if (id == R.id.led_findBt) {
            mOnCommentPopupClickListener.onFindClick(v);
        }
        // Every id other than reset, known or not, closes the menu after the listener call.
        dismiss();
    }
}

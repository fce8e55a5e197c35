/*
 * Shows the shared static device list BaseUntil.SlHoemLists as RecyclerView rows and turns each
 * row's settings button into a popup menu of device actions. Binding colours the row icon from the
 * item's count and colour fields, and splits the displayed name at its last underscore into white
 * and gray parts. The single DcPumpMenuPopup gets a fresh listener on every button press, and that
 * listener holds the bound item and position. The menu can delete the row locally and in the cloud
 * user field, send find or reset commands over the shared socket, open WifiActivity, or pass the
 * item to the edit listener.
 */
package com.dradador.smartLink.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCObject;

import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.WifiActivity;
import com.dradador.dcPump.tool.SendDcPumpAndEggsXorByte;
import com.dradador.dcPump.view.Popup.DcPumpMenuPopup;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.Popup.Reset_dialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SmartLinkListAdapter extends RecyclerView.Adapter<SmartLinkListAdapter.HolderView> {

    private static String TAG = "SmartLinkListAdapter";
    private ItemClickListener mItemClickListener;

    public class HolderView extends RecyclerView.ViewHolder {
        ImageView colorImage;
        TextView NameText;
        Button SetBt;

        public HolderView(View view) {
            super(view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int i);
    }

    public interface onEditButtonClickListener {
        void EditButtonClick(SmartLinkClass entity, int i);
    }

    /**
     * Device-type code, used in three places: the reset command, the serialized list saved to the
     * cloud, and the WifiActivity extra.
     */
    private int WhichDevice = 0;

    private Context context;
    private LayoutInflater inflater;
    private onEditButtonClickListener mListener;
    /**
     * One popup serves every row; which row it acts on depends only on the listener set at the
     * last button press.
     */
    DcPumpMenuPopup listMenuPopup;
    private View view;

    /**
     * The context is cast to Activity for the popup here, and again later for dialogs and
     * runOnUiThread, so it must be an Activity.
     */
    public SmartLinkListAdapter(Context context, int whichDevice) {
        this.context = context;
        this.WhichDevice = whichDevice;
        this.inflater = LayoutInflater.from(context);
        this.listMenuPopup = new DcPumpMenuPopup((Activity) context, -1);
    }

    /**
     * A viewType of -1 gets the divider layout, and its holder leaves colorImage, NameText and
     * SetBt null; any other type gets the device row layout, inflated without a parent.
     */
    public HolderView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != -1) {
            this.view = this.inflater.inflate(R.layout.led_list_itme, null);
            HolderView holderView = new HolderView(this.view);
            holderView.colorImage = (ImageView) this.view.findViewById(R.id.LEDColorImage);
            holderView.NameText = (TextView) this.view.findViewById(R.id.LEDNameText);
            holderView.SetBt = (Button) this.view.findViewById(R.id.LEDSetBt);
            this.view.setTag(holderView);
            return holderView;
        }
        View inflate = this.inflater.inflate(R.layout.filter_division_layout, viewGroup, false);
        HolderView holderView2 = new HolderView(inflate);
        inflate.setTag(holderView2);
        return holderView2;
    }

    /**
     * Rows are read directly from BaseUntil.SlHoemLists by position, so that list must match
     * getItemCount when binding happens.
     */
    public void onBindViewHolder(HolderView holderView, int i) {
        SpannableString spannableString;
        SmartLinkClass item = BaseUntil.SlHoemLists.get(i);
        // A positive count means the device has data. The stored colour string is then parsed as a
        // signed ARGB int, and "0" or "" falls back to the plain sign image. A count of zero or
        // less, such as the -1 set after a reset, shows the dark placeholder.
        if (item.getCount() > 0) {
            if (!item.getColor().equals("0") && !item.getColor().equals("")) {
                holderView.colorImage.setImageResource(R.drawable.aquarium_signbac_black);
                holderView.colorImage.setBackgroundColor(Integer.parseInt(item.getColor()));
            } else {
                holderView.colorImage.setBackground(null);
                holderView.colorImage.setImageResource(R.drawable.signbac);
            }
        } else {
            holderView.colorImage.setBackgroundColor(Color.parseColor("#272835"));
            holderView.colorImage.setImageResource(R.drawable.nonentitysignbac);
        }
        // The user's changed name wins over the facility name. For "Pump_A1", "Pump" is drawn
        // white (-1) and "_A1" gray (-7829368). Flag 33 makes both spans exclusive at each end.
        if (item.getChangeName() == null) {
            SpannableString spannableString2 = new SpannableString(item.getFacilityName());
            spannableString2.setSpan(new ForegroundColorSpan(-1), 0, item.getFacilityName().lastIndexOf("_"), 33);
            spannableString2.setSpan(new ForegroundColorSpan(-7829368), item.getFacilityName().lastIndexOf("_"), item.getFacilityName().length(), 33);
            holderView.NameText.setText(spannableString2);
        } else {
            spannableString = new SpannableString(item.getChangeName());
            spannableString.setSpan(new ForegroundColorSpan(-1), 0, item.getChangeName().lastIndexOf("_"), 33);
            spannableString.setSpan(new ForegroundColorSpan(-7829368), item.getChangeName().lastIndexOf("_"), item.getChangeName().length(), 33);
            holderView.NameText.setText(spannableString);
        }
        // Each press first records the item's product code globally and gives the popup the wifi
        // state. It then replaces the popup callbacks so they act on this row's item and bind-time
        // position.
        holderView.SetBt.setOnClickListener(view -> {
            BaseUntil.APPOINTTYPE = item.getChanpingCode();
            LogUtils.i("---------setOnClickListener------------>" + BaseUntil.APPOINTTYPE);
            listMenuPopup.setFacilityWifiState(item.getFacilityWifiState());
            listMenuPopup.setOnCommentPopupClickListener(new DcPumpMenuPopup.OnCommentPopupClickListener() {
                // Deletion removes the entry at the bound position, then rebinds every row so the
                // positions captured in click handlers match the shortened list again.
                public void onDeleteClick(View view) {
                    BaseUntil.SlHoemLists.remove(i);
                    notifyDataSetChanged();
                    MyApplication.getOperation();
                    // The local record is keyed by a substring of the facility name. The remaining
                    // list is then saved to the user's cloud field "xld_data"; a failed save shows a
                    // toast.
                    MyOperation.delete("XLD", ToolUtli.getStringTOSub(item.getFacilityName(), 1));
                    LCObject createWithoutData = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                    createWithoutData.put("xld_data", ToolUtli.getListToString(WhichDevice));
                    createWithoutData.saveInBackground().subscribe(new Observer<LCObject>() {
                        public void onComplete() {
                        }

                        public void onError(Throwable th) {
                            ((Activity) context).runOnUiThread(() -> ToastUtils.showToastLong(context, String.valueOf(th.getMessage())));
                        }

                        public void onNext(LCObject lCObject) {
                        }

                        public void onSubscribe(Disposable disposable) {
                        }
                    });
                }

                public void onFindClick(View view) {
                    // The command frame is the product code with fixed header "EE0006" and trailer
                    // "0ACC". It is not sent once the count is negative, for example after a
                    // reset, but a count of zero still sends.
                    String code = "EE0006" + item.getChanpingCode() + "0ACC";
                    if (item.getCount() < 0) {
                        return;
                    }
                    BaseUntil.baseSocket.sendData(BaseMethods.senddatacode(code), item.getAddress());
                }

                // Reset needs isUpdate. Once the user confirms, the command is sent and the row
                // goes to count -1 with isUpdate false, so it shows the placeholder and blocks
                // find, reset, wifi and edit until those fields change again.
                public void onResetClick(View view, Button imageView) {
                    if (item.isUpdate()) {
                        new Reset_dialog((Activity) context, R.string.Reset_settings, R.string.Are_you_sure_you_want_to_reset_the_reset, new Reset_dialog.OnResetListener() {
                            public void oncancel() {
                            }

                            public void onOK() {
                                LogUtils.i(TAG + "发送复位命令ip：:" + item.getAddress());
                                LogUtils.i(TAG + "发送复位命令chanpinCode:" + item.getChanpingCode());
                                LogUtils.i(TAG + "发送复位命令WhichDevice:" + WhichDevice);
                                SendDcPumpAndEggsXorByte.sendResetCmd(item.getAddress(), item.getChanpingCode(), WhichDevice);
                                item.setCount(-1L);
                                item.setUpdate(false);
                                notifyDataSetChanged();
                                ToastUtils.showToast(context, context.getResources().getString(R.string.Is_reset_please_later), Toast.LENGTH_LONG);
                            }
                        }).showDialogWindow();
                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }
                }

                // WifiActivity opens only for updated items whose wifi state is 0. Updated items
                // in any other wifi state do nothing, and non-updated items get the no-data toast.
                public void onWifiClick(View view) {
                    if (item.isUpdate()) {
                        if (item.getFacilityWifiState() == 0) {
                            Intent intent = new Intent(context, WifiActivity.class);
                            intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                            intent.putExtra("address", item.getAddress());
                            context.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                }

                // Editing needs isUpdate and calls mListener without a null check, so setmListener
                // must be called before the menu can be used.
                public void onEditButtonClick(View view) {
                    if (item.isUpdate()) {
                        mListener.EditButtonClick(item, i);
                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }
                }
            });
            this.listMenuPopup.showPopupWindow(view);
        });
        // The row tap forwards the bind-time position. setOnItemClickListener must have been
        // called first, because mItemClickListener is used without a null check.
        holderView.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mItemClickListener.onItemClick(i);
            }
        });
    }

    public int getItemCount() {
        return BaseUntil.SlHoemLists.size();
    }

    public void setmListener(onEditButtonClickListener onedittonclicklistener) {
        this.mListener = onedittonclicklistener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}

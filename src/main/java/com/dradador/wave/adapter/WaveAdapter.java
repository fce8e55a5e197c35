/*
 * Displays the shared static list BaseUntil.A200HomeList as RecyclerView rows and routes each
 * row's menu actions to Wi-Fi setup, the shared socket, local storage and the cloud user record.
 * onBindViewHolder reads one WaveModle per position, picks a status image from its count and
 * color, and splits its name at the last underscore into white and gray parts. The settings button
 * builds a fresh A200MenuPopup on each tap, and its callbacks capture that row's model and
 * position. Both listeners are called without a null check, so setmListener and
 * setOnItemClickListener must run before users can tap rows or the edit entry.
 */
package com.dradador.wave.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCObject;

import com.dradador.R;
import com.dradador.WifiActivity;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.Popup.Reset_dialog;
import com.dradador.wave.modle.WaveModle;
import com.dradador.wave.view.A200MenuPopup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class WaveAdapter extends RecyclerView.Adapter<WaveAdapter.ViewHolder>{
    private static String TAG = "WaveAdapter";

    /**
     * Held as an Activity rather than a plain Context because rows start activities and show
     * popups, toasts and dialogs from it.
     */
    private Activity context;
    private LayoutInflater inflater;
    private View view;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    /**
     * Device kind given by the caller; passed unchanged to the reset command and to the list
     * serialization used for cloud sync.
     */
    private int WhichDevice;
    /**
     * Holds only the most recently opened reset dialog; each reset tap replaces it.
     */
    private Reset_dialog resetdialog;
    /**
     * Called with the row's model and bound position when an online device's edit entry is chosen.
     */
    private onEditButtonClickListener mListener;

    private ItemClickListener mItemClickListener;
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView colorImage;
        TextView NameText;
        Button SetBt;
        public ViewHolder(View itemView) {
            super ( itemView );
        }
    }

    public WaveAdapter(Activity context, int whichDevice){
        this.context=context;
        WhichDevice = whichDevice;
        inflater = LayoutInflater.from ( context );
        sp = context.getSharedPreferences("name", Context.MODE_PRIVATE);
        ed = sp.edit();
    }
    public interface onEditButtonClickListener{
        void EditButtonClick(WaveModle wme,int position);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden here, so rows arrive as the default type 0. A type -1
        // holder gets the divider layout and leaves colorImage, NameText and SetBt null, so such a
        // holder must never reach onBindViewHolder, which uses all three.
        switch (viewType){
            case -1:
            {
                View view = inflater.inflate (R.layout.filter_division_layout,parent,false);
                ViewHolder holder = new ViewHolder (view);
                view.setTag (holder);
                return holder;
            }
            case 0:
            {
                    view = inflater.inflate (R.layout.pump_list_itme, null);
                    ViewHolder holder = new ViewHolder (view);
                    holder.colorImage = (ImageView) view.findViewById (R.id.colorImage);
                    holder.NameText = (TextView) view.findViewById (R.id.NameText);
                    holder.SetBt = (Button) view.findViewById (R.id.SetBt);
                    view.setTag (holder);
                    return holder;
            }
            default:
                view = inflater.inflate (R.layout.pump_list_itme, null);
                ViewHolder holder = new ViewHolder (view);
                holder.colorImage = (ImageView) view.findViewById (R.id.colorImage);
                holder.NameText = (TextView) view.findViewById (R.id.NameText);
                holder.SetBt = (Button) view.findViewById (R.id.SetBt);
                view.setTag (holder);
                return holder;
        }
    }
    public interface ItemClickListener {
        /**
         * 点击事件的回调
         * @param position  标记位
         */
        void onItemClick(int position);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // The model is read from the shared static list, not an adapter-owned copy, so position must
    // still index that list when binding happens.
    final WaveModle wme= BaseUntil.A200HomeList.get (position     );
        // A count of exactly 0 clears both image and background, so a recycled holder shows
        // nothing from its last device.
        if (wme.getCount () > 0) {
            // Color "0" or empty means no color: the default sign on a transparent background. Any
            // other string must parse as a decimal int and is used directly as an ARGB color, so
            // "-65536" gives 0xFFFF0000, opaque red; a hex string like "#FF0000" throws
            // NumberFormatException.
            if (wme.getColor ().equals("0") || wme.getColor ().equals("")) {
                holder.colorImage.setImageResource (R.drawable.signbac);
                holder.colorImage.setBackgroundColor (Color.TRANSPARENT);
            } else {
                holder.colorImage.setImageResource (R.drawable.aquarium_signbac_black);
                holder.colorImage.setBackgroundColor (Integer.parseInt (wme.getColor ()));
            }
        } else if (wme.getCount () < 0) {
            //未连网
            holder.colorImage.setBackgroundColor (Color.parseColor ( "#272835" ) );
            holder.colorImage.setImageResource (R.drawable.nonentitysignbac);
        } else {
            holder.colorImage.setImageDrawable (null);
            holder.colorImage.setBackgroundColor (Color.TRANSPARENT);
        }
        // A user-set ChangeName wins over the device name. The text before the last underscore is
        // white and the rest, underscore included, is gray: "Pump_A1B2" yields white "Pump" (0–4)
        // and gray "_A1B2" (4–9). The name must contain an underscore, since lastIndexOf returns
        // -1 otherwise and setSpan rejects a negative end.
        if(wme.getChangeName ()==null){
            SpannableString spannableString = new SpannableString(wme.getDeviceName ());
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, wme.getDeviceName ().lastIndexOf ("_"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), wme.getDeviceName ().lastIndexOf ("_"), wme.getDeviceName ().length (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.NameText.setText (spannableString);
        }else {
            SpannableString spannableString = new SpannableString(wme.getChangeName ());
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, wme.getChangeName ().lastIndexOf ("_"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), wme.getChangeName ().lastIndexOf ("_"), wme.getChangeName ().length (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.NameText.setText (spannableString);
        }
        holder.SetBt.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // A new popup is created on every tap; its Wi-Fi state is taken from the model
                // before it is shown.
                final A200MenuPopup listMenuPopup = new A200MenuPopup(context);
                listMenuPopup.setFacilityWifiState (wme.getWIFI_Status ());
                // Writes the product code into a static field on LEDMainActivity, so whichever
                // row's menu was opened last decides that shared value.
                LEDMainActivity.LEDAPPOINTTYPE =wme.getChanPinCode ();
                listMenuPopup.setOnCommentPopupClickListener(new A200MenuPopup.OnCommentPopupClickListener() {

                            @Override
                            public void onWifiClick(View view) {

                                /* 本地无网络 是否 有网络  */
                                if (wme.isIsUpdate()){
                                    // Wi-Fi setup opens only for an online model whose WIFI_Status
                                    // is 0; an online model with any other status does nothing,
                                    // while an offline one gets a toast.
                                    if (wme.getWIFI_Status ()== 0){
                                        Intent intent = new Intent(context, WifiActivity.class);
                                        intent.putExtra(BaseUntil.HomeToActivity,1);
                                        intent.putExtra("address", wme.getIpAddress());
                                        context.startActivity(intent);
                                    }
                                }else {
                                    //local状态
                                    ToastUtils.showToastLong(context,context.getResources().getString(R.string.No_access_to_data));
                                }

                            }

                            @Override
                            public void onFindClick(View view) {

                                // The product code is concatenated between a fixed prefix and
                                // suffix, so code "0A" gives "EE00060A0ACC";
                                // BaseMethods.senddatacode converts that string into the payload
                                // that is both logged and sent.
                                String Command = "EE0006" + wme.getChanPinCode() + "0ACC";
                                LogUtils.i(TAG + "---------发送的命令-------------->" + wme.getChanPinCode());
                                LogUtils.i(TAG + "---onFindClick------发送的命令-------------->" + StringUtil.byte2String(BaseMethods.senddatacode(Command)));
                                /**  发送查找指令  */
                                if (wme.getCount () < 0) {

                                }else {
                                    BaseUntil.baseSocket.sendData (BaseMethods.senddatacode ( Command ), wme.getIpAddress ());
                                }


                            }

                            @Override
                            public void onEditButtonClick(View view) {


                                /* 本地无联网 是否 联网  */
                                if (wme.isIsUpdate ()){
                                    // Edit is forwarded only for online models, with the position
                                    // captured when the row was bound.
                                    mListener.EditButtonClick (wme,position);
                                }else {
                                    ToastUtils.showToastLong (context,context.getResources ().getString (R.string.No_access_to_data));
                                }

                            }

                            @Override
                            public void onDeleteClick(View view) {
                                // The entry is removed from the shared list and the whole list
                                // redrawn before storage is touched; wme stays usable because the
                                // callback captured it.
                                BaseUntil.A200HomeList.remove (position);
                                notifyDataSetChanged ();

                                // The local "ZLB" record is deleted by the key that
                                // ToolUtli.getStringTOSub derives from the device name with
                                // argument 1.
                                MyApplication.getOperation ().delete ("ZLB",ToolUtli.getStringTOSub (wme.getDeviceName (),1));

                                /* 二次密码  同步  */
                                if (MyApplication.getFirstpws ()) {
                                    notifyDataSetChanged ();
                                    LCObject todo = LCObject.createWithoutData ( "_User", MyApplication.getObjectId ());

                                    todo.put ("zlb_data",ToolUtli.getListToString (WhichDevice));
                                    todo.saveInBackground().subscribe(new Observer<LCObject>() {
                                        public void onSubscribe(Disposable disposable) {}
                                        public void onNext(LCObject todo) {
                                        }
                                        public void onError(Throwable throwable) {
                                        }
                                        public void onComplete() {
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onReseltClick(View view) {
                                // Reset needs confirmation: only onOK sends the reset command to
                                // the device's IP and closes the menu, while cancel does nothing
                                // here.
                                resetdialog = new Reset_dialog ( context, R.string.resetdevice, R.string.resetdevicewarring, new Reset_dialog.OnResetListener() {
                                    @Override
                                    public void onOK() {
                                        SendLEDAndAlgaeXorByte.sendResetCmd (wme.getIpAddress (),WhichDevice);
                                        listMenuPopup.dismiss();
                                    }

                                    @Override
                                    public void oncancel() {
                                    }

                                } );
                                resetdialog.showDialogWindow ();
                            }


                        });
                listMenuPopup.showPopupWindow(view);
            }
        });
        holder.itemView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time to the item listener.
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so code that changes BaseUntil.A200HomeList elsewhere
        // must notify this adapter to keep rows and count in step.
        return BaseUntil.A200HomeList.size ();
    }

    public void setmListener(onEditButtonClickListener mListener){

        this.mListener = mListener;

    }

    /**
     * 设置点击回调
     * @param itemClickListener     回调
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


}

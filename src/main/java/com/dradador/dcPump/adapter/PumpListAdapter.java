/*
 * Shows each pump in the shared BaseUntil.DcPumpHoemList as a row with a status icon, a two-tone
 * name and a settings button. Every row's settings button reuses one DcPumpMenuPopup: each tap
 * first installs a listener bound to that row's UpWaterBen, then shows the popup. The popup
 * actions locate, reset or delete the device, open WifiActivity, or hand the row to the edit
 * listener. Reset, Wi-Fi and edit need the item's isUpdate flag; otherwise they show a "no access"
 * toast. Deleting changes the shared list, the local "SSB" table and the user's ssb_data field on
 * the server.
 */
package com.dradador.dcPump.adapter;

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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCObject;

import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.WifiActivity;
import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.dcPump.tool.SendDcPumpAndEggsXorByte;
import com.dradador.dcPump.view.Popup.DcPumpMenuPopup;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.Popup.Reset_dialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PumpListAdapter extends RecyclerView.Adapter<PumpListAdapter.ViewHolder> {

    /**
     * Private preferences file "name" and its editor, opened in the constructor.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private onEditButtonClickListener mListener;
    /**
     * Device-type code that goes into the reset command, the WifiActivity extra and the list
     * string saved to the server on delete.
     */
    private int WhichDevice;
    /**
     * One popup shared by all rows; the -1 argument is passed as is.
     */
    private DcPumpMenuPopup listMenuPopup;

    private static String TAG="PumpListAdapter";

    public interface onEditButtonClickListener{
        void  EditButtonClick(UpWaterBen upWaterBen,int position);
    }


    /**
     * The context must be an Activity: it is cast here for the popup and later for dialogs and
     * runOnUiThread.
     */
    public PumpListAdapter(Context context, int whichDevice){
        this.context=context;
        WhichDevice=whichDevice;
        this.inflater=LayoutInflater.from(context);
        sp = this.context.getSharedPreferences("name", Context.MODE_PRIVATE);
        ed = sp.edit();
        listMenuPopup = new DcPumpMenuPopup((Activity) context,-1);
    }


    @Override
    public PumpListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Only the row-layout branch fills colorImage, NameText and SetBt, which onBindViewHolder
        // uses; getItemViewType is not overridden, so the default viewType of 0 selects the row
        // layout.
        if(viewType==-1){
            View view = inflater.inflate(R.layout.filter_division_layout,parent,false);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            view=inflater.inflate(R.layout.pump_list_itme,null);
            viewHolder = new ViewHolder(view);
            viewHolder.colorImage = view.findViewById(R.id.colorImage);
            viewHolder.NameText = view.findViewById(R.id.NameText);
            viewHolder.SetBt = view.findViewById(R.id.SetBt);
            view.setTag(viewHolder);
        }
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(PumpListAdapter.ViewHolder holder, final int position) {

            // Rows are read directly from the shared static list, so any change to it must be
            // followed by a notify call to keep positions in step.
            final UpWaterBen uwb = BaseUntil.DcPumpHoemList.get(position);

        // Holders are recycled, so the old icon is cleared first; an item whose count is exactly 0
        // keeps this empty icon.
        holder.colorImage.setBackground(null);
        holder.colorImage.setImageDrawable(null);

        if(uwb.getCount() > 0) {
            // A colour of "0" or an empty string means no colour, and the plain badge is shown.
            if (uwb.getColor().equals("0") || uwb.getColor().equals("")) {
                holder.colorImage.setImageResource(R.drawable.signbac);
            } else {
                holder.colorImage.setImageResource(R.drawable.aquarium_signbac_black);
                // The colour is stored as a decimal ARGB int string; for example "-65536" parses
                // to 0xFFFF0000, an opaque red background behind the black badge.
                holder.colorImage.setBackgroundColor(Integer.parseInt(uwb.getColor()));

            }
        } else if (uwb.getCount() < 0) {
            /*如果是无身份设备则显示无法连接*/
            holder.colorImage.setBackgroundColor( Color.parseColor("#272835"));
            holder.colorImage.setImageResource(R.drawable.nonentitysignbac);
        }
        /*在没有设置昵称的情况下，显示设备名*/
        if(uwb.getChangeName() == null)
        {
            // Text before the last underscore is white and the rest is grey; for example
            // "Pump_A1B2C3" shows "Pump" in white and "_A1B2C3" in grey.
            SpannableString sb=new SpannableString(uwb.getFacilityName());
            ForegroundColorSpan NameColor=new ForegroundColorSpan(Color.WHITE);
            sb.setSpan(NameColor,0,uwb.getFacilityName().lastIndexOf("_"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan MAcColor=new ForegroundColorSpan(Color.GRAY);
            sb.setSpan(MAcColor,uwb.getFacilityName().lastIndexOf("_"),uwb.getFacilityName().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.NameText.setText(sb);
        }else{
            // The nickname goes through the same split as the device name, so it also needs an
            // underscore.
            SpannableString sb=new SpannableString(uwb.getChangeName());
            ForegroundColorSpan NameColor=new ForegroundColorSpan(Color.WHITE);
            sb.setSpan(NameColor,0,uwb.getChangeName().lastIndexOf("_"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan MAcColor=new ForegroundColorSpan(Color.GRAY);
            sb.setSpan(MAcColor,uwb.getChangeName().lastIndexOf("_"),uwb.getChangeName().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.NameText.setText(sb);
        }

            /*添加点击事件，用于弹出菜单窗口*/

        holder.SetBt.setOnClickListener((View v) -> {
            // Passes the row's Wi-Fi state to the popup before it is shown.
            listMenuPopup.setFacilityWifiState(uwb.getFacilityWifiState());

            // The listener is replaced on every tap, so the callbacks always act on the row whose
            // button opened the popup.
            listMenuPopup.setOnCommentPopupClickListener(new DcPumpMenuPopup.OnCommentPopupClickListener() {
                @Override
                public void onFindClick(View view) {
                    /*查找*/
                    String sey_data="EE0006"+uwb.getChanpingCode()+"0ACC";
                    if(uwb.getCount() < 0){
                        return;
                    }
                    // The hex command wraps the product code in fixed framing, is encoded by
                    // BaseMethods.senddatacode and is sent to the item's address; devices with a
                    // negative count are skipped.
                    BaseUntil.baseSocket.sendData(BaseMethods.senddatacode(sey_data),uwb.getAddress());
                }
                @Override
                public void onResetClick(View view, Button button) {
                    // A reset is offered only while the item has live data (isUpdate), and only
                    // after the user confirms in the dialog.
                    if(uwb.isIsUpdate()) {

                        new Reset_dialog((Activity) context, R.string.Reset_settings, R.string.Are_you_sure_you_want_to_reset_the_reset, new Reset_dialog.OnResetListener() {
                            @Override
                            public void onOK() {

                             /*   重置*/

                                SendDcPumpAndEggsXorByte.sendResetCmd(uwb.getAddress(),uwb.getChanpingCode(),WhichDevice);

                                // After the command is sent, the row is marked as having no
                                // identity (count -1) and no data, so it redraws with the
                                // no-identity icon. Reset, Wi-Fi and edit then refuse until
                                // isUpdate is set again.
                                uwb.setCount(-1);
                                uwb.setIsUpdate(false);
                                notifyDataSetChanged();

                                ToastUtils.showToast(context,context.getResources().getString(R.string.Is_reset_please_later), Toast.LENGTH_LONG);
                            }

                            @Override
                            public void oncancel() {

                            }
                        }).showDialogWindow();
                    }else{
                        ToastUtils.showToastLong(context,context.getResources().getString(R.string.No_access_to_data));
                    }




                }
                @Override
                public void onWifiClick(View view) {
                    if(uwb.isIsUpdate()) {
                    // The Wi-Fi screen opens only when the Wi-Fi state is 0. Before launching, the
                    // product code is stored in BaseUntil.APPOINTTYPE, and the address and device
                    // type are passed as extras.
                    if (uwb.getFacilityWifiState() == 0) {
                        BaseUntil.APPOINTTYPE = uwb.getChanpingCode();
                        Intent intent = new Intent(context, WifiActivity.class);
                        intent.putExtra("address", uwb.getAddress());
                        intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                        context.startActivity(intent);
                    }
                    }else{
                        ToastUtils.showToastLong(context,context.getResources().getString(R.string.No_access_to_data));
                    }
                }

                @Override
                public void onEditButtonClick(View view) {
                    if(uwb.isIsUpdate()) {
                        // setmListener must have been called before this button is used.
                        mListener.EditButtonClick(uwb,position);
                    }else{
                        ToastUtils.showToastLong(context,context.getResources().getString(R.string.No_access_to_data));
                    }
                }

                @Override
                public void onDeleteClick(View view) {
                    // The row is removed from the shared list first. The matching "SSB" record is
                    // then deleted, keyed by ToolUtli.getStringTOSub of the facility name.
                    BaseUntil.DcPumpHoemList.remove(position);
                    notifyDataSetChanged();
                    MyApplication.getOperation();
                    MyOperation.delete("SSB", ToolUtli.getStringTOSub(uwb.getFacilityName(),1));

                 /*   删除本地数据后，同步更新服务器 _User 中的 ssb_data*/

                    LCObject user=LCObject.createWithoutData("_User", MyApplication.getObjectId());
                    // The rebuilt list string for this device type overwrites ssb_data on the
                    // current _User object, saved asynchronously; success is ignored.
                    user.put("ssb_data", ToolUtli.getListToString(WhichDevice));
                    user.saveInBackground().subscribe(new Observer<LCObject>() {
                        public void onSubscribe(Disposable disposable) {
                        }
                        public void onNext(LCObject user) {
                        }
                        // runOnUiThread puts the error toast on the main thread, whichever thread
                        // reports the failure.
                        public void onError(Throwable throwable) {
                            ((Activity) context).runOnUiThread(() -> ToastUtils.showToastLong(context, String.valueOf(throwable.getMessage())));
                        }
                        public void onComplete() {
                        }
                    });
                }
            });
            // The popup is anchored to the tapped settings button.
            listMenuPopup.showPopupWindow(v);
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called before rows are tapped.
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the same shared list that onBindViewHolder indexes.
        return BaseUntil.DcPumpHoemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView colorImage;
        TextView NameText;
        Button SetBt;
        public ViewHolder(View view){
            super(view);

        }


    }

    // 提供set方法
    public void setmListener(onEditButtonClickListener mListener){
        this.mListener = mListener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener){

        mItemClickListener = itemClickListener;
    }

    //条目点击回调接口
    public interface ItemClickListener{

        void onItemClick(int position);

    }
    private ItemClickListener mItemClickListener;

}

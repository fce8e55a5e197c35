/*
 * Binds the calcium reactor list shared in BaseUntil to rows that show a color sign and a two-tone
 * name, each with a settings button that opens a popup menu. The popup's handlers act on that
 * row's item: they open WiFi setup, send a find frame, send a reset after confirmation, delete the
 * item locally and, when enabled, in the user's cloud record, or hand the item to the edit
 * listener. The adapter keeps no list of its own and reads BaseUntil.CalciumReactorHoemList on
 * every bind and count. Edit clicks and row taps need setmListener and setOnItemClickListener to
 * have been called.
 */
package com.dradador.otherfunction.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.Popup.Reset_dialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CalciumReactorAdapter extends RecyclerView.Adapter<CalciumReactorAdapter.ViewHolder> {

    private static String TAG = "LEDListAdapter";
    private Context context;
    private View view;
    private int WhichDevice;
    private LayoutInflater inflater;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    DcPumpMenuPopup listMenuPopup;


    /**
     * context must be an Activity, because the constructor and the reset and delete handlers cast
     * it. WhichDevice is the device type passed to the WiFi screen, the reset command and the
     * cloud list string.
     */
    public CalciumReactorAdapter(Context context, int WhichDevice){

        this.context = context;
        this.WhichDevice = WhichDevice ;
        inflater = LayoutInflater.from(context);
        preferences = context.getSharedPreferences("name", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // All rows share one popup, and each settings click replaces its listener, so the popup
        // acts on the row clicked last.
        listMenuPopup = new DcPumpMenuPopup((Activity) context,-1);
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {

        ImageView colorImage ;
        TextView NameText ;
        Button SetBt ;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public CalciumReactorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder = null;
        // viewType -1 inflates the divider layout and leaves colorImage, NameText and SetBt null;
        // any other type gets the list item layout. Inflating the item with a null parent means
        // the layout root's own layout parameters are not applied.
        switch (viewType) {

            default:
                view = inflater.inflate(R.layout.led_list_itme, null);
                holder = new ViewHolder(view);
                holder.colorImage = view.findViewById(R.id.LEDColorImage);
                holder.NameText = view.findViewById(R.id.LEDNameText);
                holder.SetBt = view.findViewById(R.id.LEDSetBt);
                view.setTag(holder);
                break;
            case -1:
                view =inflater.inflate(R.layout.filter_division_layout, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(CalciumReactorAdapter.ViewHolder holder, int position) {

        // The item is fetched from the shared list by position on each bind, and the listeners
        // below capture it, so each click acts on the object bound here.
        final CalciumReactorClass CalciumReactorClass = BaseUntil.CalciumReactorHoemList.get(position);

        // A count above 0 means data was read. A color of "0" or empty then shows the default
        // sign, and anything else is a decimal ARGB int. A count of 0 or below shows the
        // placeholder.
        if (CalciumReactorClass.getCount() > 0) {
            if (CalciumReactorClass.getColor().equals("0") || CalciumReactorClass.getColor().equals("")) {
                holder.colorImage.setImageResource(R.drawable.signbac);
                holder.colorImage.setBackground(null);
            } else {
                holder.colorImage.setImageResource(R.drawable.aquarium_signbac_black);
                // For example, "-16777216" parses to 0xFF000000, which is opaque black; a
                // non-numeric string throws NumberFormatException.
                holder.colorImage.setBackgroundColor(Integer.parseInt(CalciumReactorClass.getColor()));
            }

        } else {
            holder.colorImage.setBackgroundColor(Color.parseColor("#272835"));
            holder.colorImage.setImageResource(R.drawable.nonentitysignbac);
        }

        // The user's changed name is used instead of the facility name when it is non-null. Text
        // before the last underscore is white and the rest, underscore included, is gray, so
        // "Reactor_3A" gives a white "Reactor" and a gray "_3A". The name must contain an
        // underscore: lastIndexOf would return -1, and setSpan rejects a negative span end.
        if (CalciumReactorClass.getChangeName()==null){
            SpannableString spannableString1= new SpannableString(CalciumReactorClass.getFacilityName());
            spannableString1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, CalciumReactorClass.getFacilityName().lastIndexOf("_"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(Color.GRAY), CalciumReactorClass.getFacilityName().lastIndexOf("_"), CalciumReactorClass.getFacilityName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.NameText.setText(spannableString1);
        }else {
            SpannableString spannableString1= new SpannableString(CalciumReactorClass.getChangeName());
            spannableString1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, CalciumReactorClass.getChangeName().lastIndexOf("_"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(Color.GRAY), CalciumReactorClass.getChangeName().lastIndexOf("_"), CalciumReactorClass.getChangeName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.NameText.setText(spannableString1);
        }


        holder.SetBt.setOnClickListener(v -> {
            // Sets the global product code before the popup opens, so code that reads
            // BaseUntil.APPOINTTYPE sees this row's code.
            BaseUntil.APPOINTTYPE =CalciumReactorClass.getChanpinCode();
            //设备的WiFi状态
            listMenuPopup.setFacilityWifiState(CalciumReactorClass.getFacilityWifiState());
            listMenuPopup.setOnCommentPopupClickListener(new DcPumpMenuPopup.OnCommentPopupClickListener() {
                @Override
                public void onWifiClick(View contentView) {
                    // WiFi setup opens only when data has been read and the stored WiFi state is
                    // 0. With any other state the tap does nothing, and without data a toast is
                    // shown.
                    if (CalciumReactorClass.isIsUpdate()) {
                        if (CalciumReactorClass.getFacilityWifiState() == 0) {
                            Intent LEDintent = new Intent(context, WifiActivity.class);
                            LEDintent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                            LEDintent.putExtra("address", CalciumReactorClass.getAddress());
                            context.startActivity(LEDintent);
                        }

                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }


                }

                @Override
                public void onFindClick(View contentView) {
                    // The frame text puts the product code between fixed parts, and senddatacode
                    // converts it before sending. Only a negative count, such as the -1 set by
                    // reset, blocks the send; a count of 0 still sends.
                    String senddata = "EE0006"+CalciumReactorClass.getChanpinCode() + "0ACC";
                    if (CalciumReactorClass.getCount()<0) {
                        return;
                    }
                    BaseUntil.baseSocket.sendData(BaseMethods.senddatacode(senddata), CalciumReactorClass.getAddress());
                }
                @Override
                public void onResetClick(View contentView, Button Btn) {
                    if (CalciumReactorClass.isIsUpdate()) {
                        // On confirm, the reset command is sent. Count -1 then makes the row show
                        // the placeholder and blocks find, and isUpdate false blocks WiFi, reset
                        // and edit.
                        new Reset_dialog((Activity) context, R.string.Reset_settings, R.string.Are_you_sure_you_want_to_reset_the_reset, new Reset_dialog.OnResetListener() {
                            @Override
                            public void onOK() {
                                SendDcPumpAndEggsXorByte.sendResetCmd(CalciumReactorClass.getAddress(), CalciumReactorClass.getChanpinCode(), WhichDevice);
                                CalciumReactorClass.setCount(-1L);
                                CalciumReactorClass.setIsUpdate(false);
                                notifyDataSetChanged();
                                ToastUtils.showToast(context, context.getResources().getString(R.string.Is_reset_please_later), Toast.LENGTH_LONG);

                            }

                            @Override
                            public void oncancel() {
                            }
                        }).showDialogWindow();

                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }
                }

                //删除指定的
                @Override
                public void onDeleteClick(View contentView) {
                    // position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every row, so later deletes capture fresh positions.
                    BaseUntil.CalciumReactorHoemList.remove(position);
                    notifyDataSetChanged();
                    MyApplication.getOperation();
                    // Removes the local record from the "GF" table, keyed by the part of the
                    // facility name that ToolUtli.getStringTOSub returns.
                    MyOperation.delete("GF",
                            ToolUtli.getStringTOSub(CalciumReactorClass.getFacilityName(), 1));
                    // When getFirstpws is true, the remaining list is written as a string into the
                    // user's gf_data field in the background. Only errors are reported, and
                    // runOnUiThread posts that toast to the UI thread.
                    if (MyApplication.getFirstpws()) {
                        LCObject todo = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                        todo.put("gf_data", ToolUtli.getListToString(WhichDevice));

                        todo.saveInBackground().subscribe(new Observer<LCObject>() {
                            public void onSubscribe(Disposable disposable) {

                            }

                            public void onNext(LCObject todo) {

                            }

                            public void onError(Throwable throwable) {
                                ((Activity) context).runOnUiThread(() -> ToastUtils.showToastLong(context, String.valueOf(throwable.getMessage())));
                            }

                            public void onComplete() {
                            }
                        });
                    }

                }

                @Override
                public void onEditButtonClick(View contentView) {
                    if (CalciumReactorClass.isIsUpdate()) {
                        // mListener must already be set through setmListener; it receives the item
                        // and its bound position.
                        mListener.EditButtonClick(CalciumReactorClass, position);
                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));

                    }
                }
            });
            listMenuPopup.showPopupWindow(v);


        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // mItemClickListener must already be set through setOnItemClickListener; a row
                 // tap passes only the position.
                 mItemClickListener.onItemClick(position);
             }
        });

    }

    @Override
    public int getItemCount() {
        return BaseUntil.CalciumReactorHoemList.size();
    }

    private onEditButtonClickListener mListener;

    public void setmListener(onEditButtonClickListener listener) {
        mListener = listener;
    }

    public interface onEditButtonClickListener {
        void EditButtonClick(CalciumReactorClass LEDLamp, int position);
    }

    private ItemClickListener mItemClickListener;
    //回调
    public void setOnItemClickListener(ItemClickListener itemClickListener) {

        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {

        void onItemClick(int position);

    }
}

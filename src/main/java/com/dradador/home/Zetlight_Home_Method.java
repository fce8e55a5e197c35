/*
 * Static helpers for the home screen. They download a logo on a worker thread and record its URL
 * and path in preferences. They mark which of nine device categories appear among scanned devices
 * by filling caller-supplied arrays. They also show or hide a payment entry based on language, a
 * cached flag and a remote LeanCloud query.
 */
package com.dradador.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.dradador.R;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.OkhttpImage;
import com.dradador.utlis.WebViewActivity;

import java.util.List;

public class Zetlight_Home_Method {
    /**
     * Writes two keys only when OkhttpImage.getPic returns true. For grill "A", key "AURL" holds
     * the source URL and key "A" holds a path ending in /Logo_Image/A.png under the external
     * storage root. commit runs on the background thread.
     */
    public static void saveSdcardAndXml( Activity activity,SharedPreferences.Editor editor, String imagePath, String grill) {

        String locationpaht = Environment.getExternalStorageDirectory()+"";//SD根路径
        new Thread(){
            @Override
            public void run() {
                //下载并设置图片
                if (OkhttpImage.getPic(imagePath, grill, activity))  {
                    editor.putString(grill + "URL", imagePath);
                    editor.putString(grill, locationpaht + "/ZETLIGHT/Logo_Image/" + grill + ".png");
                    editor.commit();
                }
            }
        }.start();
    }

    // 主界面展示logo  根据型号显示图标
    public static void showDeviceLogo(Activity activity,int[]ok, int[] tag) {

        if (BaseUntil.SEARCH_DEVICES_LIST.isEmpty()) {
            return;
        }
        try {
            for (int i = 0; i < BaseUntil.SEARCH_DEVICES_LIST.size(); i++) {
                String blename = BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_type();
                // Scanning stops at the first entry whose type is blank, "null" or "0", so later
                // devices are not examined.
                if (blename.equals("null") || blename.length() == 0  || blename.equals("0")){
                    break;
                }
                long mABleName = BCDDecode.mJZZH(blename);

                // Example: 1010150 falls in this range and in the slot-1 range, and also satisfies
                // logoLedFlag, so slots 0, 1 and 8 are set.
                if (mABleName>=1010101 && mABleName<1030101){
                    ok[0]=  R.drawable.homeyellow1;
                    tag[0]=1;
                }
                if (( mABleName>=1010101 && mABleName<1020101 ) || ( mABleName>=1030101&&mABleName<1030200 )) {   //(型号判断)  分类  是否显示
                    ok[1]=R.drawable.homeyellow2;
                    tag[1]=1;
                }
                if (mABleName>=1030400&&mABleName<1030500) {   //(型号判断)  分类  是否显示
                    ok[2]=  R.drawable.homeyellow3;
                    tag[2] =1;
                }
                if (mABleName>=1030300&&mABleName<1030400) {   //(型号判断)  分类  是否显示
                    ok[3]=  R.drawable.homeyellow4;
                    tag[3]=1;
                }
                if (mABleName>=1030200&&mABleName<1030300) {   //(型号判断)  分类  是否显示
                    ok[4]=  R.drawable.homeyellow5;
                    tag[4]=1;
                }
                if (mABleName>=1040100&&mABleName<=1040199) {   //(型号判断)  分类  是否显示
                    ok[5]=  R.drawable.homeyellow6;
                    tag[5]=1;
                }
                if (mABleName>=1030500&&mABleName<1030600) {   //(型号判断)  分类  是否显示
                    ok[6]=  R.drawable.homeyellow9;
                    tag[6]=1;
                }
                if (mABleName>=1050100&&mABleName<=1050199) {   //(型号判断)  分类  是否显示
                    ok[7]=  R.drawable.homeyellow8;
                    tag[7]=1;
                }


                // Slot 8 joins the slot-1, 2, 3, 4 and 6 ranges but leaves out 1030204, so type
                // 1030204 sets slot 4 and not slot 8.
                boolean logoLedFlag=( mABleName>=1010101 && mABleName<1020101 )
                                    ||( mABleName>=1030101 && mABleName<1030200 )
                                    ||( mABleName>=1030400&&mABleName<1030500)
                                    ||( mABleName>=1030300&&mABleName<1030400)
                                    ||( mABleName>=1030200&& mABleName!=1030204 &&mABleName<1030300)
                                    ||( mABleName>=1030500&&mABleName<1030600);
                if (logoLedFlag) {   //(型号判断)  分类  是否显示
                    ok[8]=  R.drawable.homeyellow7;
                    tag[8] =1;
                }


            }

        } catch (Exception e) {
        }
    }

    //支付开关
    public static void showPay(Context context,  View tupianPay) {

        // The entry is considered only when isLanguage returns 1, otherwise it is hidden. A cached
        // payFlag of YES shows it without a network call. Otherwise the remote YBTag decides, and
        // a YES is cached so later calls skip the query.
        if (BaseMethods.isLanguage(context) == 1 ) {
            SharedPreferences ceshi = context.getSharedPreferences("payxml", 0);
            String s = ceshi.getString("payFlag","");
            if (s.equals("YES")){
                tupianPay.setVisibility(View.VISIBLE);
            }else{
                BaseMethods.queryLearnCloud(context, "YBAnZuoClass", new BaseMethods.QueryResultListener() {
                    @Override
                    public void successQuery(List<LCObject> list) {
                        LCObject lcObject = list.get(0);
                        String YBTag = lcObject.getString("YBTag");
                        if (YBTag.equals("YES")){
                            ceshi.edit().putString("payFlag","YES").apply();
                            tupianPay.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void conditionQuery(LCQuery query) {
                        // The query is narrowed to one record by objectId, and successQuery reads
                        // only the first result.
                        query.whereEqualTo("objectId","5822d5a76f354f006649b468");
                    }

                    @Override
                    public void failureQuery(Throwable e) {
                    }
                });


            }

            // The listener is attached even while the entry is hidden, so it already works when
            // the async query reveals it.
            tupianPay.setOnClickListener(v -> {
                Intent intent=new Intent(context, WebViewActivity.class);
                intent.putExtra(BaseUntil.WEBURL,BaseUntil.WEBSTOREURL);
                context.startActivity(intent);

            });
        }else {
            tupianPay.setVisibility(View.GONE);
        }
    }



}

package com.dradador.wifieasy;

import android.os.Bundle;

import com.dradador.WifiActivity;
import com.dradador.utlis.BaseUntil;

/**
 * Wi-Fi set-up opened without a chosen device (quick settings, SmartLink list): the device Wi-Fi
 * screen with kind -1, so the router list and join commands go to the broadcast address under
 * product code 00000000, as the search does.
 */
public class WiFiHomeActivity extends WifiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra(BaseUntil.HomeToActivity)) {
            getIntent().putExtra(BaseUntil.HomeToActivity, -1);
        }
        super.onCreate(savedInstanceState);
    }
}

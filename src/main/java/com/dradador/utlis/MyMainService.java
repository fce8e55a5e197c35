package com.dradador.utlis;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service the home and SmartLink screens bind to; binding is what starts their work.
 */
public class MyMainService extends Service {

    public class MyBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }
}

// Plain stand-in for the AMap location SDK: hands on to Android's LocationManager and reports its
// latest fix; with no fix, or no permission, it reports an error as the SDK does.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean running;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        running = true;
        handler.post(locate);
    }

    public void stopLocation() {
        running = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!running || listener == null) {
                return;
            }
            listener.onLocationChanged(lastFix());
            if (running && !option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    /**
     * Reads only the newest last-known fix of the enabled providers and never asks for a new one,
     * unlike the AMap SDK, which runs its own locating.
     */
    private AMapLocation lastFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
            return best == null ? new AMapLocation("lbs", 4, "no location fix") : new AMapLocation(best);
        } catch (SecurityException e) {
            return new AMapLocation("lbs", 12, "location permission missing");
        }
    }
}

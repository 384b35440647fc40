/*
 * Shows every project on a map. The camera is placed from stored coordinates, then one request
 * loads all projects and each becomes a marker with its name and address. The activity forwards
 * its lifecycle calls to the MapView.
 */
package com.zenbeza.tianlong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.AllProjectModel;
import com.sd.core.base.BaseActivity;
import com.sd.core.common.PrefsHelper;

import java.io.IOException;

/**
 * 项目分布: every project as a marker at its coordinates, the map centred where the phone was
 * located at start-up.
 */
public class ActivityMap extends BaseActivity {

    private final int projectsCode = 100;
    private MapView mapView;
    private AMap map;
    private TianlongAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ((TextView) findViewById(R.id.txt_title)).setText("项目分布");
        findViewById(R.id.ivSearch).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = findViewById(R.id.map);
        // mapView.onCreate must run before getMap, and it receives the saved state so the map can
        // restore itself.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        // With no stored location both values default to 0, which puts the camera at latitude 0,
        // longitude 0. Zoom level 11 is used either way.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(prefs.getFloat("lat", 0f), prefs.getFloat("lng", 0f)), 11));
        action = new TianlongAction(context);
        sendRequest(projectsCode);
    }

    @Override
    public Object process(int requestCode) throws IOException {
        return action.loadAllProjects();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        AllProjectModel model = (AllProjectModel) result;
        // An invalid reply adds no markers and leaves the map where it was placed.
        if (isModelValid(model)) {
            for (AllProjectModel.Result project : model.getResult()) {
                // LatLng takes latitude first, so gps_y is read as the latitude and gps_x as the
                // longitude.
                map.addMarker(new MarkerOptions().position(new LatLng(project.getGps_y(), project.getGps_x()))
                        .title(project.getProname()).snippet(project.getAddressinfo()));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded so the map view frees its resources together with the activity.
        mapView.onDestroy();
    }
}

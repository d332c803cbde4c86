package com.lorlenor.catface.photofilter.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.network.WebService;

public class BaseActivity extends AppCompatActivity {

    /**
     * The server's requests, on the endpoint GlobalApplication gave NetworkConfig.
     */
    public WebService getWebService() {
        return NetworkConfig.getWebService();
    }
}

package com.zenbeza.tianlong;

import android.content.Context;

import com.sd.core.action.BaseAction;
import com.sd.core.common.PrefsHelper;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.LoginModel;

import java.io.File;
import java.lang.reflect.Field;

import standin.ServerStandIn;

/** Starts the server stand-in with its sample data for a test and points the app at it. */
public final class StandIn {

    private StandIn() {
    }

    public static ServerStandIn start() {
        try {
            // Preferences are a process-wide singleton: each test starts as a fresh install.
            Field prefs = PrefsHelper.class.getDeclaredField("instance");
            prefs.setAccessible(true);
            prefs.set(null, null);
            ServerStandIn server = new ServerStandIn(new File("stubs/server/sample-data.json"));
            server.listen(0);
            BaseAction.baseUrl = server.url();
            return server;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's own call and stores the user as the login screen does. */
    public static LoginModel.LoginBean logIn(Context context, String user, String password) {
        try {
            LoginModel login = (LoginModel) new TianlongAction(context).loginUser(user, password, "");
            PrefsHelper.getInstance(context).putObject(login.getResult());
            return login.getResult();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

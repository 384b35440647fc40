package com.zenbeza.tianlong;

import android.app.Application;
import android.content.Context;

import com.sd.core.action.BaseAction;
import com.sd.core.broadcast.BroadcastManager;
import com.sd.core.common.PrefsHelper;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.LoginModel;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

import standin.ServerStandIn;

/** Starts the server stand-in with its sample data for each test and points the app at it. */
public abstract class StandIn {

    protected final ServerStandIn server = start();
    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        server.stop();
    }

    private static ServerStandIn start() {
        try {
            // Preferences and broadcasts are process-wide singletons: each test starts as a fresh
            // install.
            for (Class<?> singleton : new Class<?>[]{PrefsHelper.class, BroadcastManager.class}) {
                Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            // The phone plays any sound it is given, half a second long.
            ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
                @Override
                public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                    return new ShadowMediaPlayer.MediaInfo(500, 0);
                }
            });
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

/*
 * Android service that starts a daemon WebHttpServer on port 5000 with root "/" on creation and
 * returns a LocalHttpServerBinder to clients that bind. Unbinding drops the binder and closes the
 * server.
 */
package com.renvenix.httpserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.velvatra.httpserver.LocalHttpServerCallback;
import com.renvenix.httpserver.websocket.WebHttpServer;

public class WebService extends Service {

    private WebHttpServer webServer;
    private LocalHttpServerBinder lBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        lBinder = new LocalHttpServerBinder();
        webServer = new WebHttpServer(5000, "/");
        // As a daemon thread, the server does not keep the process alive on its own.
        webServer.setDaemon(true);
        webServer.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Rebuilds the binder after onUnbind has cleared it.
        if (lBinder == null) {
            lBinder = new LocalHttpServerBinder();
        }
        return lBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        lBinder = null;
        // The server is closed here, not in onDestroy.
        webServer.close();
        return super.onUnbind(intent);
    }

    public class LocalHttpServerBinder extends LocalHttpServerCallback.Stub {

        @Override
        public void setDataToHttpServer(byte[] data, String ip, String command) throws RemoteException {

        }
    }
}

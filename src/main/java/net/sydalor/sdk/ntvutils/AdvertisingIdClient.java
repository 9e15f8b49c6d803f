/*
 * Reads the device's advertising ID and its limit-ad-tracking flag by binding to the
 * advertising-ID service in the com.google.android.gms package and speaking to it over raw Binder
 * transactions. getAdvertisingIdInfo binds through bindGmsService, waits on
 * ServiceConnectionBinder's queue for the IBinder that the connection callback delivers, wraps it
 * in a Req proxy and makes two calls before unbinding. A caller therefore needs a worker thread,
 * because the wait blocks until the system connects the service. Any failure, whether in binding
 * or in the calls, ends as a null result rather than an exception, except when it is called from
 * the main thread.
 */
package net.sydalor.sdk.ntvutils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdClient {

    /**
     * Returns null when binding fails or when either remote call throws, and unbinds the
     * connection on both the success and the failure path once binding has succeeded.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        // Connection callbacks are delivered on the main thread, so blocking here in takeBinder
        // would wait forever for a callback that could never run.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");
        ServiceConnectionBinder connection = bindGmsService(context);
        if (connection == null)
            return null;
        Info info;
        try {
            // Blocks with no timeout until onServiceConnected has queued the service binder.
            Req binder = Req.ReqBinder.asInterface(connection.takeBinder());
            // Passing true writes the int 1 into the request parcel for the second transaction.
            info = new Info(binder.getId(), binder.isAdTrackingLimited(true));
        } catch (Throwable e) {
            context.unbindService(connection);
            return null;
        }
        context.unbindService(connection);
        return info;
    }

    /**
     * Yields null if the package com.android.vending is not installed (getPackageInfo throws and
     * the catch swallows it), if the gms package is disabled or missing, or if bindService returns
     * false.
     */
    private static ServiceConnectionBinder bindGmsService(Context context) {

        try {

            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            if (!isGmsEnabled(context))
                return null;
            ServiceConnectionBinder connection = new ServiceConnectionBinder();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
                return connection;
        } catch (Throwable e) {
            //Ignore
        }
        return null;
    }

    /**
     * An uninstalled package makes getApplicationInfo throw, which is reported as false.
     */
    private static boolean isGmsEnabled(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Hands the IBinder from the main-thread connection callback to the thread waiting in
     * takeBinder through a blocking queue.
     */
    private static class ServiceConnectionBinder implements ServiceConnection {
        boolean connected = false;
        private final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

        /**
         * Single use: a second call throws IllegalStateException instead of waiting for a binder
         * that will never arrive again.
         */
        IBinder takeBinder() throws InterruptedException {
            if (connected)
                throw new IllegalStateException();
            connected = true;
            return binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The queue is unbounded, so put does not block the main thread.
                binderQueue.put(service);
            } catch (InterruptedException empty) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    private interface Req extends IInterface {
        String getId() throws RemoteException;

        boolean isAdTrackingLimited(boolean value) throws RemoteException;

        abstract class ReqBinder extends Binder implements Req {
            /**
             * A null binder gives null; an object in the same process that already implements Req
             * is returned as is, and anything else is wrapped in the ReqHandler proxy.
             */
            static Req asInterface(IBinder binder) {
                if (binder == null)
                    return null;
                IInterface i = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                if ((i != null) && (i instanceof Req))
                    return (Req) i;
                return new ReqHandler(binder);
            }

            private static class ReqHandler implements Req {
                private IBinder remote;

                ReqHandler(IBinder b) {
                    this.remote = b;
                }

                @Override
                public String getId() throws RemoteException {
                    String mId = "";
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        remote.transact(1, _data, _reply, 0);
                        _reply.readException();
                        mId = _reply.readString();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }

                    return mId;
                }

                @Override
                public boolean isAdTrackingLimited(boolean value) throws RemoteException {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        int i = (value) ? 1 : 0;
                        _data.writeInt(i);
                        remote.transact(2, _data, _reply, 0);
                        _reply.readException();
                        return (_reply.readInt() != 0);
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

                @Override
                public IBinder asBinder() {
                    return remote;
                }
            }
        }
    }

    /**
     * Immutable result pairing the ID string with the limit-ad-tracking flag as read from the
     * service.
     */
    public static final class Info {

        private final String id;
        private final boolean limitAdTracking;

        public Info(String pId, boolean isLimitAdTrackingEnabled) {
            id = pId;
            limitAdTracking = isLimitAdTrackingEnabled;
        }

        public String getId3() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}

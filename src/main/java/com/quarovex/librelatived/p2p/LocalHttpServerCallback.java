/*
 * Defines a binder interface with one call, setDataToHttpServer, which carries a byte array plus
 * two strings between processes. Stub is the receiving side: onTransact unpacks the parcel and
 * calls the implementing object. Proxy is the calling side: it packs the arguments and sends them
 * over the remote IBinder. asInterface chooses between them. It returns the local object when
 * caller and implementation share a process, and a Proxy otherwise. A process-wide default
 * implementation can be registered once and is used when a transaction is not handled.
 */
package com.quarovex.librelatived.p2p;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocalHttpServerCallback extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements LocalHttpServerCallback {
        /**
         * Both sides must use this exact token. The proxy writes it first and enforceInterface
         * checks it before any argument is read.
         */
        private static final String DESCRIPTOR = "com.quarovex.librelatived.p2p.LocalHttpServerCallback";
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this object,
            // so same-process callers skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.quarovex.librelatived.p2p.LocalHttpServerCallback interface,
         * generating a proxy if needed.
         */
        public static LocalHttpServerCallback asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a Proxy wrapping nothing.
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the implementation lives in this process and can be called
            // directly.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof LocalHttpServerCallback))) {
                return ((LocalHttpServerCallback) iin);
            }
            // Cross-process case: every call on the returned Proxy goes through transact.
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers descriptor queries without running any interface method.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setDataToHttpServer: {
                    // Throws SecurityException if the parcel's token differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    // Reads must follow the Proxy's write order: byte array, then httpSession,
                    // then reqUrl. Swapping any two would mix up the arguments.
                    _arg0 = data.createByteArray();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.setDataToHttpServer(_arg0, _arg1, _arg2);
                    // Marks success so the Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's handling, which can make transact return false
                    // on the caller side.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The default implementation of this interface enables you change it to your own implementation.
         */
        public static boolean setDefaultImpl(LocalHttpServerCallback impl) {
            // Only one user of this interface can use this function at a time. This is a heuristic to detect if two different users in the application are using sDefaultImpl.
            if (Stub.Proxy.sDefaultImpl != null) {
                // Throws whenever a default is already set, even if impl is null.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            // A null impl leaves the default unset and reports false.
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * this function can be used by default implementation prepared com.quarovex.librelatived.p2p.LocalHttpServerCallback interface.
         */
        public static LocalHttpServerCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements LocalHttpServerCallback {
            /**
             * Static, so one default is shared by every Proxy and set at most once through
             * setDefaultImpl.
             */
            public static LocalHttpServerCallback sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setDataToHttpServer(byte[] m, String httpSession, String reqUrl) throws android.os.RemoteException {
                // Both parcels come from a pool and are returned in the finally block, even if
                // transact throws.
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(m);
                    _data.writeString(httpSession);
                    _data.writeString(reqUrl);
                    // Flags 0 makes this a two-way call that waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setDataToHttpServer, _data, _reply, 0);
                    // transact returning false means the remote did not handle the code. The call
                    // then goes to the default implementation, if one exists, and the reply is not
                    // read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setDataToHttpServer(m, httpSession, reqUrl);
                        return;
                    }
                    // Rethrows an exception the remote side wrote into the reply. After
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The only call code, so it is the first user transaction number.
         */
        static final int TRANSACTION_setDataToHttpServer = IBinder.FIRST_CALL_TRANSACTION;
    }

    void setDataToHttpServer(byte[] m, String httpSession, String reqUrl) throws android.os.RemoteException;

    /**
     * No-op implementation. It has no binder behind it, so asBinder returns null.
     */
    class Default implements LocalHttpServerCallback {
        @Override
        public void setDataToHttpServer(byte[] m, String httpSession, String reqUrl) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Defines a one-method Binder interface through which one process can pass a byte array, a URL
 * path and a request method to another. Stub is the receiving side. asInterface returns the local
 * object when caller and implementation share a process; otherwise it wraps the binder in Proxy,
 * which marshals the three arguments into a Parcel. Stub.onTransact unmarshals them in the same
 * order and calls the implementation. A process-wide fallback, set once through setDefaultImpl, is
 * used by Proxy when the remote transact reports the call code as unhandled.
 */
package com.velvatra.httpserver;

public interface LocalHttpServerCallback extends android.os.IInterface
{
  /** Default implementation for LocalHttpServerCallback. */
  public static class Default implements com.velvatra.httpserver.LocalHttpServerCallback
  {
    @Override public void setDataToHttpServer(byte[] datas, java.lang.String urlPath, java.lang.String requestMethod) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.velvatra.httpserver.LocalHttpServerCallback
  {
    private static final java.lang.String DESCRIPTOR = "com.velvatra.httpserver.LocalHttpServerCallback";
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      // Registering the descriptor lets queryLocalInterface on this binder return this object,
      // which is what lets asInterface skip the proxy within the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.velvatra.httpserver.LocalHttpServerCallback interface,
     * generating a proxy if needed.
     */
    public static com.velvatra.httpserver.LocalHttpServerCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.velvatra.httpserver.LocalHttpServerCallback))) {
        return ((com.velvatra.httpserver.LocalHttpServerCallback)iin);
      }
      return new com.velvatra.httpserver.LocalHttpServerCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_setDataToHttpServer:
        {
          // Rejects a parcel whose interface token does not match DESCRIPTOR. The reads below must
          // follow the proxy's write order of byte array, URL path, then request method.
          data.enforceInterface(descriptor);
          byte[] _arg0;
          _arg0 = data.createByteArray();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.setDataToHttpServer(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.velvatra.httpserver.LocalHttpServerCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void setDataToHttpServer(byte[] datas, java.lang.String urlPath, java.lang.String requestMethod) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(datas);
          _data.writeString(urlPath);
          _data.writeString(requestMethod);
          // Flag 0 makes this a two-way call that blocks until the reply parcel is filled. A false
          // result means the remote side did not handle the code, and only then is the default
          // implementation tried.
          boolean _status = mRemote.transact(Stub.TRANSACTION_setDataToHttpServer, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setDataToHttpServer(datas, urlPath, requestMethod);
            return;
          }
          // Rethrows on this side any exception the remote implementation recorded in the reply.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.velvatra.httpserver.LocalHttpServerCallback sDefaultImpl;
    }
    static final int TRANSACTION_setDataToHttpServer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    public static boolean setDefaultImpl(com.velvatra.httpserver.LocalHttpServerCallback impl) {
      // Once a fallback is installed, any further call throws, even with null. Before that,
      // passing null returns false and installs nothing.
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.velvatra.httpserver.LocalHttpServerCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void setDataToHttpServer(byte[] datas, java.lang.String urlPath, java.lang.String requestMethod) throws android.os.RemoteException;
}

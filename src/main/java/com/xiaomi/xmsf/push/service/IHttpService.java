/*
 * Defines a Binder interface with one call, a, that takes a URL string and a map and returns a
 * string, along with the Stub and Proxy that carry that call across processes. A caller gets an
 * IHttpService from asInterface. If the binder lives in the same process, it receives the local
 * object; otherwise the binder is wrapped in a Proxy. The Proxy writes the interface token, the
 * URL and the map into a Parcel in that order. Stub.onTransact reads them back in the same order,
 * calls the implementation's a, and writes its reply.
 */
package com.xiaomi.xmsf.push.service;

public interface IHttpService extends android.os.IInterface {

    public abstract class Stub extends android.os.Binder implements IHttpService {
        /**
         * A null binder yields null. A local IHttpService found under DESCRIPTOR is returned
         * directly, so an in-process caller skips all Parcel marshalling.
         */
        public static IHttpService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHttpService))) {
                return ((IHttpService) iin);
            }
            return new IHttpService.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_a: {
                    // Rejects any call whose Parcel does not start with the token the Proxy wrote
                    // through writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.util.HashMap _arg1;
                    // The map is read back as a HashMap using this class's loader, so both sides
                    // must keep the token, string, map order.
                    _arg1 = data.readHashMap(Stub.class.getClassLoader());
                    java.lang.String _result = this.a(_arg0, _arg1);
                    // The no-exception marker must precede the result because the Proxy calls
                    // readException before it reads the string.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IHttpService {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public java.lang.String a(java.lang.String url, java.util.Map params) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeMap(params);
                    // Flags 0 makes this a blocking two-way call, so the reply Parcel already
                    // holds the result when transact returns.
                    mRemote.transact(Stub.TRANSACTION_a, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both Parcels return to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_a = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public static final java.lang.String DESCRIPTOR = "com.xiaomi.xmsf.push.service.IHttpService";

    public java.lang.String a(java.lang.String url, java.util.Map params) throws android.os.RemoteException;
}

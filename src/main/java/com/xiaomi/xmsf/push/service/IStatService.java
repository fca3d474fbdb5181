/*
 * Follows the same Binder pattern as IHttpService for one call, a, which sends a single string and
 * returns nothing. asInterface chooses between the local object and a Proxy. The Proxy writes the
 * token and the string. Stub.onTransact checks the token, reads the string, invokes the
 * implementation, and writes only the no-exception marker.
 */
package com.xiaomi.xmsf.push.service;

public interface IStatService extends android.os.IInterface {

    public abstract class Stub extends android.os.Binder implements IStatService {
        /**
         * A null binder yields null, and a same-process object registered under DESCRIPTOR is
         * returned as is.
         */
        public static IStatService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IStatService))) {
                return ((IStatService) iin);
            }
            return new IStatService.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_a: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.a(_arg0);
                    // Nothing else is written because a returns void, but the Proxy still reads
                    // this marker so it can rethrow a remote exception.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IStatService {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void a(java.lang.String type) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    // Even without a return value the call is synchronous (flags 0), so the Proxy
                    // waits for the remote side to finish and to report any exception.
                    mRemote.transact(Stub.TRANSACTION_a, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Stub and Proxy must use the same code; any other code falls through to
         * Binder.onTransact.
         */
        static final int TRANSACTION_a = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public static final java.lang.String DESCRIPTOR = "com.xiaomi.xmsf.push.service.IStatService";

    public void a(java.lang.String type) throws android.os.RemoteException;
}

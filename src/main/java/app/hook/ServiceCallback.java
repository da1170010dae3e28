/*
 * Defines a two-method binder callback interface with its stub and proxy, built in the same shape
 * as CarService. The receiving side subclasses ServiceCallbackStub and implements onReady and
 * onEvent. The sending side wraps a binder with asInterface and calls the proxy, which marshals
 * each call under code 1 or 2. CarService passes objects of this type through registerCallback and
 * unregisterCallback.
 */
package app.hook;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ServiceCallback extends IInterface {

    void onReady() throws RemoteException;

    void onEvent(int status) throws RemoteException;

    abstract class ServiceCallbackStub extends Binder implements ServiceCallback {
        /**
         * The proxy sends this descriptor as its token and onTransact checks it, so both sides
         * must agree on it.
         */
        public static final String DESCRIPTOR = CipherStrings.decrypt("");
        /**
         * Proxy and stub both read these constants, which keeps them in step; a peer built
         * separately must use the same numbers.
         */
        static final int TRANSACTION_onReady = 1;
        static final int TRANSACTION_onEvent = 2;

        public ServiceCallbackStub() {
            attachInterface(this, CipherStrings.decrypt(""));
        }

        /**
         * Returns null for a null binder, the local stub for a binder in the same process, and a
         * new proxy for any other binder.
         */
        public static ServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ServiceCallback) {
                return (ServiceCallback) iin;
            }
            return new ServiceCallbackProxy(obj);
        }

        public static ServiceCallback getDefaultImpl() {
            return ServiceCallbackProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes are checked in order: the interface query first, then onReady, then anything
            // other than onEvent goes to Binder, which leaves onEvent to be handled last.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            if (code == TRANSACTION_onReady) {
                data.enforceInterface(descriptor);
                onReady();
                reply.writeNoException();
                return true;
            }
            if (code != TRANSACTION_onEvent) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(descriptor);
            // The status int is read after the token check; it is the single argument the proxy
            // wrote.
            onEvent(data.readInt());
            reply.writeNoException();
            return true;
        }

        public static class ServiceCallbackProxy implements ServiceCallback {
            /**
             * Fallback shared by every proxy; it stays null until assigned and is used only when
             * transact returns false.
             */
            public static ServiceCallback defaultImpl;
            public IBinder remote;

            public ServiceCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    // Flags 0 make the call synchronous, so the sender waits until the receiver's
                    // onReady has returned.
                    boolean _status = remote.transact(TRANSACTION_onReady, _data, _reply, 0);
                    if (!_status && ServiceCallbackStub.getDefaultImpl() != null) {
                        ServiceCallbackStub.getDefaultImpl().onReady();
                        return;
                    }
                    // Rethrows an exception written by the receiving stub; otherwise it only
                    // consumes the no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEvent(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    // After the token, the status is the only payload.
                    _data.writeInt(status);
                    boolean _status = remote.transact(TRANSACTION_onEvent, _data, _reply, 0);
                    if (!_status && ServiceCallbackStub.getDefaultImpl() != null) {
                        ServiceCallbackStub.getDefaultImpl().onEvent(status);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }


}

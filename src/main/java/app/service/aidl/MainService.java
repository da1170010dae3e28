/*
 * Defines a two-call binder interface to the companion app in the usual AIDL shape. MainStub is
 * the receiving side: onTransact reads each parcel and dispatches on the transaction code to the
 * abstract methods. MainProxy packs the same calls into parcels for a remote binder. asInterface
 * chooses between them, so a caller in the same process gets the object itself and any other
 * caller gets a proxy. Both sides must agree on the descriptor, the codes and the argument order
 * of each call.
 */
package app.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.hook.CipherStrings;

// the companion app's service, which the module binds to hand on slot learning and commands
public interface MainService extends IInterface {

    void setEnabled(int keyCode, boolean longPress) throws RemoteException;

    void sendCommand(String command) throws RemoteException;

    abstract class MainStub extends Binder implements MainService {
        /**
         * The proxy writes this token at the head of every call, and enforceInterface in
         * onTransact checks it; a mismatch makes the receiving side refuse the parcel.
         */
        public static final String DESCRIPTOR = CipherStrings.decrypt("");
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION; the stub and the proxy
         * must use the same numbers.
         */
        static final int TRANSACTION_setEnabled = 1;
        static final int TRANSACTION_sendCommand = 2;

        public MainStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MainService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process hands back the implementation itself, so calls skip
            // parcelling altogether.
            if (iin != null && iin instanceof MainService) {
                return (MainService) iin;
            }
            return new MainProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    // The flag travels as an int, and any non-zero value reads as true; this
                    // matches the 1 or 0 that the proxy writes.
                    setEnabled(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendCommand:
                    data.enforceInterface(DESCRIPTOR);
                    sendCommand(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder, which handles its own system codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class MainProxy implements MainService {
            public IBinder remote;

            public MainProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setEnabled(int keyCode, boolean longPress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyCode);
                    _data.writeInt(longPress ? 1 : 0);
                    remote.transact(TRANSACTION_setEnabled, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply, so a
                    // failure over there surfaces in the caller.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendCommand(String command) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(command);
                    remote.transact(TRANSACTION_sendCommand, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

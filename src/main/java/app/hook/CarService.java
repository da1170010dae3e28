/*
 * Defines a binder interface for a remote car service together with its server-side stub and
 * client-side proxy, in the standard Android AIDL layout. A client turns an IBinder into a
 * CarService with asInterface, which gives back the local object when the service lives in the
 * same process and a proxy otherwise. Proxy methods that transact write the interface token and
 * their arguments into a Parcel, send them under a fixed code, then read an exception header and
 * any result. On the other side, onTransact reads the same values in the same order and calls the
 * matching abstract method, so the codes 1 to 24 and the argument order must stay identical on
 * both sides.
 */
package app.hook;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.norlelin.hondamaster.bean.CarData;

public interface CarService extends IInterface {
    /**
     * Transaction code 1; takes no arguments, and the stub's reply holds only the exception
     * header.
     */
    void connect();

    /**
     * Code 2; the stub writes the returned int after the exception header.
     */
    int readLevel();

    /**
     * Code 3; one string goes in and one string comes back, and Parcel string encoding lets either
     * be null.
     */
    String translate(String origin);

    /**
     * Code 4; marshalled like translate, with a string argument and a string result.
     */
    String queryValue(String keyword);

    /**
     * Code 5; keyCode is written first, then longPress as 1 or 0, and the stub reads them back in
     * that order.
     */
    void updateSlot(int keyCode, boolean longPress) throws RemoteException;

    /**
     * Code 6; the key string is the only argument, and SlotManager sends slot names through it.
     */
    void sendCommand(String key) throws RemoteException;

    /**
     * Code 7; an int result that is read after the exception header.
     */
    int readStatus() throws RemoteException;

    /**
     * Code 8; marshalled the same way as readStatus.
     */
    int countItems() throws RemoteException;

    /**
     * Code 9; the int argument goes in and the boolean comes back encoded as 1 or 0.
     */
    boolean isSlotActive(int required);

    /**
     * Code 10; same int-in, boolean-out shape as isSlotActive.
     */
    boolean isSupported(int required);

    /**
     * Code 11; takes no arguments and returns a boolean encoded as an int.
     */
    boolean isConnected();

    /**
     * Code 12; the boolean travels both ways as an int, and any nonzero value reads as true.
     */
    boolean toggle(boolean enabled);

    /**
     * Code 13; no arguments and no result.
     */
    void reset() throws RemoteException;

    /**
     * Code 14; the reply holds 1 for true and 0 for false.
     */
    boolean isBusy() throws RemoteException;

    /**
     * Code 15; the flag is written as an int, and the stub treats any nonzero value as true.
     */
    void setEnabled(boolean enabled);

    /**
     * Code 16; marshalled the same way as isBusy.
     */
    boolean isReady() throws RemoteException;

    /**
     * Code 17; marshalled like setEnabled and returns no result.
     */
    void setLocked(boolean locked) throws RemoteException;

    /**
     * Code 18; no arguments and no result.
     */
    void refresh();

    /**
     * Code 19; the id is sent as a single int.
     */
    void selectItem(int itemId);

    /**
     * Code 20; the callback crosses as a strong binder, and the stub rebuilds it with
     * ServiceCallbackStub.asInterface, so a null callback arrives as null.
     */
    void registerCallback(ServiceCallback callback) throws RemoteException;

    /**
     * Code 21; marshalled the same way as registerCallback.
     */
    void unregisterCallback(ServiceCallback callback);

    /**
     * Code 22; the reply carries a presence flag, either 1 followed by the parcelled CarData, or 0
     * when the result is null.
     */
    CarData getCarData();

    /**
     * Code 23; index is written before value, matching the two readInt calls on the stub side.
     */
    void setLevels(int index, int value) throws RemoteException;

    /**
     * Code 24; the voltage is sent as a single float.
     */
    void setVoltage(float voltage) throws RemoteException;


    /**
     * Server-side base class: a service subclasses it, implements the interface methods and hands
     * out this binder, and onTransact routes each incoming transaction to those methods.
     */
    public static abstract class CarServiceStub extends Binder implements CarService {
        /**
         * Interface descriptor; the stub registers under it, asInterface looks it up, and every
         * request must carry it as its token.
         */
        public static final String DESCRIPTOR = CipherStrings.decrypt("");

        public CarServiceStub() {
            // Registering this object under the descriptor lets queryLocalInterface return it
            // directly to callers in the same process, which skips marshalling entirely.
            attachInterface(this, CipherStrings.decrypt(""));
        }

        /**
         * Returns null for a null binder and the local object when the binder belongs to this
         * process and implements CarService. Any other binder gets a new proxy that forwards calls
         * across the process boundary.
         */
        public static CarService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof CarService) {
                return (CarService) iin;
            }
            return new CarServiceProxy(obj);
        }

        /**
         * Reads the static fallback that every proxy shares; it stays null until something assigns
         * CarServiceProxy.defaultImpl.
         */
        public static CarService getDefaultImpl() {
            return CarServiceProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Unmarshals each call in the order the proxy wrote it. enforceInterface checks the token
         * first, then the arguments are read and the method runs. writeNoException comes before
         * any result so that the caller's readException finds the header ahead of the value.
         * Returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // INTERFACE_TRANSACTION is answered with the descriptor alone and skips the token
            // check; every other code goes through the switch.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case 24:
                        // enforceInterface rejects a parcel whose token differs from the
                        // descriptor before any argument is read, which is why every case starts
                        // with it.
                        data.enforceInterface(descriptor);
                        setVoltage(data.readFloat());
                        reply.writeNoException();
                        return true;

                    case 23:
                        data.enforceInterface(descriptor);
                        // Java evaluates arguments left to right, so the first readInt becomes
                        // index and the second becomes value, matching the proxy's write order.
                        setLevels(data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;

                    case 22: {
                        data.enforceInterface(descriptor);
                        CarData _result = getCarData();
                        reply.writeNoException();
                        if (_result != null) {
                            reply.writeInt(1);
                            // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, so
                            // a Parcelable may release resources it owns once it has been written.
                            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            // A single 0 tells the reader that no CarData follows.
                            reply.writeInt(0);
                        }
                        return true;
                    }

                    case 21:
                        data.enforceInterface(descriptor);
                        // readStrongBinder can yield null, and asInterface then returns null, so
                        // the implementation has to accept a null callback.
                        unregisterCallback(ServiceCallback.ServiceCallbackStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;

                    case 20:
                        data.enforceInterface(descriptor);
                        registerCallback(ServiceCallback.ServiceCallbackStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;

                    case 19:
                        data.enforceInterface(descriptor);
                        selectItem(data.readInt());
                        reply.writeNoException();
                        return true;

                    case 18:
                        data.enforceInterface(descriptor);
                        refresh();
                        reply.writeNoException();
                        return true;

                    case 17:
                        data.enforceInterface(descriptor);
                        // Booleans arrive as ints, and any nonzero value is true, so a 2 would
                        // also lock.
                        setLocked(data.readInt() != 0);
                        reply.writeNoException();
                        return true;

                    case 16: {
                        data.enforceInterface(descriptor);
                        boolean _result = isReady();
                        reply.writeNoException();
                        // The boolean result is written as 1 or 0, the form the proxy turns back
                        // into a boolean with readInt() != 0.
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }

                    case 15:
                        data.enforceInterface(descriptor);
                        setEnabled(data.readInt() != 0);
                        reply.writeNoException();
                        return true;

                    case 14: {
                        data.enforceInterface(descriptor);
                        boolean _result = isBusy();
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }

                    case 13:
                        data.enforceInterface(descriptor);
                        reset();
                        reply.writeNoException();
                        return true;

                    case 12: {
                        data.enforceInterface(descriptor);
                        boolean _result = toggle(data.readInt() != 0);
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }

                    case 11: {
                        data.enforceInterface(descriptor);
                        boolean _result = isConnected();
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }

                    case 10: {
                        data.enforceInterface(descriptor);
                        boolean _result = isSupported(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }

                    case 9: {
                        data.enforceInterface(descriptor);
                        boolean _result = isSlotActive(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }

                    case 8: {
                        data.enforceInterface(descriptor);
                        int _result = countItems();
                        reply.writeNoException();
                        reply.writeInt(_result);
                        return true;
                    }

                    case 7: {
                        data.enforceInterface(descriptor);
                        int _result = readStatus();
                        reply.writeNoException();
                        reply.writeInt(_result);
                        return true;
                    }

                    case 6:
                        data.enforceInterface(descriptor);
                        sendCommand(data.readString());
                        reply.writeNoException();
                        return true;

                    case 5:
                        data.enforceInterface(descriptor);
                        // keyCode is read before the flag; the proxy sends the flag as 1 or 0, but
                        // any nonzero value counts as true.
                        updateSlot(data.readInt(), data.readInt() != 0);
                        reply.writeNoException();
                        return true;

                    case 4: {
                        data.enforceInterface(descriptor);
                        String _result = queryValue(data.readString());
                        reply.writeNoException();
                        // writeString accepts null, so a null result reaches the caller as null.
                        reply.writeString(_result);
                        return true;
                    }

                    case 3: {
                        data.enforceInterface(descriptor);
                        String _result = translate(data.readString());
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    }

                    case 2: {
                        data.enforceInterface(descriptor);
                        int _result = readLevel();
                        reply.writeNoException();
                        reply.writeInt(_result);
                        return true;
                    }

                    case 1:
                        data.enforceInterface(descriptor);
                        connect();
                        reply.writeNoException();
                        return true;

                    default:
                        // Unknown codes fall through to Binder, which handles its own system codes
                        // and returns false for the rest, so the client's transact also returns
                        // false.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // The reply to the interface query is the descriptor string and nothing else.
            reply.writeString(descriptor);
            return true;
        }

        public static class CarServiceProxy implements CarService {
            /**
             * Static, so all proxies share it; when it is set, a call whose transact returns false
             * is delegated to it instead of reading the reply.
             */
            public static CarService defaultImpl;
            /**
             * Every transaction is sent to this binder, and asBinder returns it.
             */
            public IBinder remote;

            public CarServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void connect() {
            }

            @Override
            public int readLevel() {
                return 0;
            }

            @Override
            public String translate(String origin) {
                return null;
            }

            @Override
            public String queryValue(String keyword) {
                return null;
            }

            @Override
            public void updateSlot(int keyCode, boolean longPress) throws RemoteException {
                // Both parcels come from the pool and must be recycled exactly once; the finally
                // block does that on every exit path, including the early return after delegation.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token has to equal the stub's descriptor, or enforceInterface on the
                    // receiving side refuses the call.
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    _data.writeInt(keyCode);
                    _data.writeInt(longPress ? 1 : 0);
                    // Flags 0 make the call synchronous, so transact blocks until the stub has
                    // filled _reply.
                    boolean _status = remote.transact(5, _data, _reply, 0);
                    // A false status means the receiving side did not handle code 5, and in that
                    // case a set default implementation takes the call.
                    if (!_status && CarServiceStub.getDefaultImpl() != null) {
                        CarServiceStub.getDefaultImpl().updateSlot(keyCode, longPress);
                        return;
                    }
                    // readException rethrows an exception the stub recorded; after
                    // writeNoException it simply consumes the header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendCommand(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    _data.writeString(key);
                    boolean _status = remote.transact(6, _data, _reply, 0);
                    if (!_status && CarServiceStub.getDefaultImpl() != null) {
                        CarServiceStub.getDefaultImpl().sendCommand(key);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int readStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    boolean _status = remote.transact(7, _data, _reply, 0);
                    if (!_status && CarServiceStub.getDefaultImpl() != null) {
                        // When the call is delegated, the reply is never read, but the finally
                        // block still recycles both parcels before the value is returned.
                        result = CarServiceStub.getDefaultImpl().readStatus();
                        return result;
                    }
                    _reply.readException();
                    // The int sits after the exception header, so it can only be read once
                    // readException has run.
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int countItems() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    boolean _status = remote.transact(8, _data, _reply, 0);
                    if (!_status && CarServiceStub.getDefaultImpl() != null) {
                        result = CarServiceStub.getDefaultImpl().countItems();
                        return result;
                    }
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean isSlotActive(int required) {
                return false;
            }

            @Override
            public boolean isSupported(int required) {
                return false;
            }

            @Override
            public boolean isConnected() {
                return false;
            }

            @Override
            public boolean toggle(boolean enabled) {
                return false;
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    boolean _status = remote.transact(13, _data, _reply, 0);
                    if (!_status && CarServiceStub.getDefaultImpl() != null) {
                        CarServiceStub.getDefaultImpl().reset();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isBusy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    boolean _status = remote.transact(14, _data, _reply, 0);
                    if (!_status && CarServiceStub.getDefaultImpl() != null) {
                        result = CarServiceStub.getDefaultImpl().isBusy();
                        return result;
                    }
                    _reply.readException();
                    // The stub writes 1 or 0, and any nonzero value reads as true.
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public void setEnabled(boolean enabled) {
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    boolean _status = remote.transact(16, _data, _reply, 0);
                    if (!_status && CarServiceStub.getDefaultImpl() != null) {
                        result = CarServiceStub.getDefaultImpl().isReady();
                        return result;
                    }
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public void setLocked(boolean locked) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    _data.writeInt(locked ? 1 : 0);
                    boolean _status = remote.transact(17, _data, _reply, 0);
                    if (!_status && CarServiceStub.getDefaultImpl() != null) {
                        CarServiceStub.getDefaultImpl().setLocked(locked);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refresh() {

            }

            @Override
            public void selectItem(int itemId) {
            }

            @Override
            public void registerCallback(ServiceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    // A null callback is written as a null binder, so asBinder is never called on
                    // null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = remote.transact(20, _data, _reply, 0);
                    if (!_status && CarServiceStub.getDefaultImpl() != null) {
                        CarServiceStub.getDefaultImpl().registerCallback(callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(ServiceCallback callback) {

            }

            @Override
            public CarData getCarData() {
                return null;
            }

            @Override
            public void setLevels(int index, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    // index goes before value, the order the stub's two readInt calls expect.
                    _data.writeInt(index);
                    _data.writeInt(value);
                    boolean _status = remote.transact(23, _data, _reply, 0);
                    if (!_status && CarServiceStub.getDefaultImpl() != null) {
                        CarServiceStub.getDefaultImpl().setLevels(index, value);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVoltage(float voltage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(CipherStrings.decrypt(""));
                    // The value is written with writeFloat and read by the stub with readFloat, so
                    // the two calls must change together.
                    _data.writeFloat(voltage);
                    boolean _status = remote.transact(24, _data, _reply, 0);
                    if (!_status && CarServiceStub.getDefaultImpl() != null) {
                        CarServiceStub.getDefaultImpl().setVoltage(voltage);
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

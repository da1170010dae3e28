/*
 * Stand-in for the head unit's camera service interface, as a binder interface: CameraApStub
 * serves the calls in the head unit, CameraApProxy transacts them from a client such as this module.
 */
package app.camera.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with three calls. The stub's onTransact dispatches codes 1 to 3 in declaration
 * order, and the proxy sends the same codes. The two config objects travel through
 * writeTypedObject and readTypedObject.
 */
public interface CameraApService extends IInterface {

    boolean isFeatureActive(int feature) throws RemoteException;

    boolean isFeatureSupported(int feature) throws RemoteException;

    void configure(CameraConfig config, CameraOption option) throws RemoteException;

    abstract class CameraApStub extends Binder implements CameraApService {
        public static final String DESCRIPTOR = "app.camera.api.CameraApService";

        public CameraApStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CameraApService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof CameraApService) {
                return (CameraApService) iin;
            }
            return new CameraApProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isFeatureActive(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isFeatureSupported(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    configure(data.readTypedObject(CameraConfig.CREATOR), data.readTypedObject(CameraOption.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class CameraApProxy implements CameraApService {
            public IBinder remote;

            public CameraApProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isFeatureActive(int feature) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(feature);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isFeatureSupported(int feature) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(feature);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void configure(CameraConfig config, CameraOption option) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(config, 0);
                    _data.writeTypedObject(option, 0);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

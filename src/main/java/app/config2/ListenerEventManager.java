/*
 * Defines a Binder interface with five content-provider-style operations (query, getType, insert,
 * delete, update) that can be called across processes. asInterface returns the local
 * implementation when the binder lives in this process, and otherwise wraps it in
 * EventManagerProxy. The proxy writes the interface token and the arguments into a Parcel and
 * calls transact with an operation code. EventManagerStub.onTransact checks the token, reads the
 * arguments back in the same order, calls the implementation, then writes a no-exception marker
 * and the result. A nullable Uri or ContentValues is sent as a flag of 1 followed by the object,
 * or as a flag of 0 alone.
 */
package app.config2;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Implemented by EventManagerStub subclasses on the serving side and by EventManagerProxy on the
 * calling side; every method can throw RemoteException.
 */
public interface ListenerEventManager extends IInterface {

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) throws RemoteException;

    int delete(Uri uri, String selection, String[] selectionArgs) throws RemoteException;

    String getType(Uri uri) throws RemoteException;

    String insert(Uri uri, ContentValues values) throws RemoteException;

    /**
     * The result crosses the binder through writeMap and readHashMap, so its values must be types
     * a Parcel can write.
     */
    Map query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws RemoteException;

    abstract class EventManagerStub extends Binder implements ListenerEventManager {
        /**
         * Interface token that the proxy writes first and that enforceInterface checks in
         * onTransact; attachInterface and queryLocalInterface also use it to find a local object,
         * so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.bytedance.sdk.component.log.impl.IListenerEventManager";
        /**
         * These codes are part of the wire contract: the stub and the proxy both use them.
         */
        static final int TRANSACTION_delete = 4;
        static final int TRANSACTION_getType = 2;
        static final int TRANSACTION_insert = 3;
        static final int TRANSACTION_query = 1;
        static final int TRANSACTION_update = 5;

        /**
         * Registers this object under DESCRIPTOR, so asInterface returns it directly when given
         * this binder in the same process.
         */
        public EventManagerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local object that implements the interface is returned as
         * is, so its calls are plain method calls with no parceling; any other binder gets a new
         * EventManagerProxy on each call.
         */
        public static ListenerEventManager asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ListenerEventManager)) ? new EventManagerProxy(iBinder) : (ListenerEventManager) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The nested checks send each known code to its handler below; an unknown code goes to
            // Binder's default handling, and INTERFACE_TRANSACTION only writes the descriptor
            // back.
            if (code != INTERFACE_TRANSACTION) {
                ContentValues contentValues = null;
                if (code != TRANSACTION_query) {
                    if (code != TRANSACTION_getType) {
                        if (code != TRANSACTION_insert) {
                            if (code != TRANSACTION_delete) {
                                if (code != TRANSACTION_update) {
                                    return super.onTransact(code, data, reply, flags);
                                }
                                // enforceInterface consumes the token and throws SecurityException
                                // if it does not match DESCRIPTOR, before any argument is read.
                                data.enforceInterface(DESCRIPTOR);
                                // A flag of 0 means the proxy wrote a null Uri and nothing more
                                // for it. Reads must follow the proxy's write order exactly, which
                                // here is uri, values, selection, selectionArgs.
                                Uri uri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                                if (data.readInt() != 0) {
                                    contentValues = ContentValues.CREATOR.createFromParcel(data);
                                }
                                // Java evaluates arguments left to right, so readString takes
                                // selection before createStringArray takes selectionArgs, matching
                                // the proxy's write order.
                                int result = update(uri, contentValues, data.readString(), data.createStringArray());
                                // The no-exception marker must come before the result, because the
                                // proxy calls readException before it reads the value.
                                reply.writeNoException();
                                reply.writeInt(result);
                                return true;
                            }
                            data.enforceInterface(DESCRIPTOR);
                            Uri uri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                            // Delete reads uri, selection and then selectionArgs, the order in
                            // which the proxy writes them.
                            int result = delete(uri, data.readString(), data.createStringArray());
                            reply.writeNoException();
                            reply.writeInt(result);
                            return true;
                        }
                        data.enforceInterface(DESCRIPTOR);
                        Uri uri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                        if (data.readInt() != 0) {
                            contentValues = ContentValues.CREATOR.createFromParcel(data);
                        }
                        String result = insert(uri, contentValues);
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    Uri uri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                    String result = getType(uri);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                Uri uri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                // Query reads five values from left to right: uri, projection, selection,
                // selectionArgs, sortOrder.
                Map result = query(uri, data.createStringArray(), data.readString(), data.createStringArray(), data.readString());
                reply.writeNoException();
                reply.writeMap(result);
                return true;
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        /**
         * Returns the proxy's static fallback, which is null until something assigns it.
         */
        public static ListenerEventManager getDefault() {
            return EventManagerProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class EventManagerProxy implements ListenerEventManager {
            /**
             * Used only when transact returns false; when it is null, the proxy goes on to read
             * the reply anyway.
             */
            public static ListenerEventManager sDefaultImpl;
            public IBinder remote;


            public EventManagerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public Map query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally on every
                // path, including the fallback return and exceptions.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(EventManagerStub.DESCRIPTOR);
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStringArray(projection);
                    data.writeString(selection);
                    data.writeStringArray(selectionArgs);
                    data.writeString(sortOrder);
                    // When transact returns false and a default implementation is set, the call
                    // goes to it with the original arguments; otherwise the reply is read as
                    // usual.
                    if (!this.remote.transact(EventManagerStub.TRANSACTION_query, data, reply, 0) && EventManagerStub.getDefault() != null) {
                        return EventManagerStub.getDefault().query(uri, projection, selection, selectionArgs, sortOrder);
                    }
                    // readException rethrows any exception the stub recorded; after that, the map
                    // is read with this class's loader for any custom types.
                    reply.readException();
                    return reply.readHashMap(EventManagerProxy.class.getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this proxy.
                return this.remote;
            }

            @Override
            public String getType(Uri uri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(EventManagerStub.DESCRIPTOR);
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(EventManagerStub.TRANSACTION_getType, data, reply, 0) && EventManagerStub.getDefault() != null) {
                        return EventManagerStub.getDefault().getType(uri);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String insert(Uri uri, ContentValues values) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(EventManagerStub.DESCRIPTOR);
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Uses the same flag scheme as the Uri, 1 followed by the values or 0 alone
                    // for null, and the stub reads them in this order.
                    if (values != null) {
                        data.writeInt(1);
                        values.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(EventManagerStub.TRANSACTION_insert, data, reply, 0) && EventManagerStub.getDefault() != null) {
                        return EventManagerStub.getDefault().insert(uri, values);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(EventManagerStub.DESCRIPTOR);
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // selection is written before selectionArgs, the order in which delete in
                    // onTransact reads them.
                    data.writeString(selection);
                    data.writeStringArray(selectionArgs);
                    if (!this.remote.transact(EventManagerStub.TRANSACTION_delete, data, reply, 0) && EventManagerStub.getDefault() != null) {
                        return EventManagerStub.getDefault().delete(uri, selection, selectionArgs);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(EventManagerStub.DESCRIPTOR);
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (values != null) {
                        data.writeInt(1);
                        values.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Written after the two flagged objects, matching the order that update in
                    // onTransact reads.
                    data.writeString(selection);
                    data.writeStringArray(selectionArgs);
                    if (!this.remote.transact(EventManagerStub.TRANSACTION_update, data, reply, 0) && EventManagerStub.getDefault() != null) {
                        return EventManagerStub.getDefault().update(uri, values, selection, selectionArgs);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

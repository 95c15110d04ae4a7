/*
 * Binder interface with two calls that start and stop the guarded service, laid out like generated
 * AIDL code; implementers extend Stub.
 */
package com.braratra.cloud.business;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 守护服务接口（AIDL生成代码的形式）
 * 报警服务与通道服务互相拉起
 */
public interface StrongService extends IInterface {

    /**
     * 本地实现基类
     */
    public static abstract class Stub extends Binder implements StrongService {

        /**
         * Descriptor under which attachInterface registers each stub, so queryLocalInterface with
         * this string hands back the stub itself.
         */
        private static final String DESCRIPTOR = "com.braratra.cloud.business.StrongService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own Binder, so no proxy is involved for local callers.
            return this;
        }
    }

    /**
     * 启动守护的服务
     */
    void startService() throws RemoteException;

    /**
     * 停止守护的服务
     */
    void stopService() throws RemoteException;
}

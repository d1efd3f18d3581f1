/*
 * Runs one ID card authorization check through AuthService. Either start method stores its inputs,
 * clears RecogService.isOnlyReadSDAuthmodeLSC and binds the service. The result arrives later in
 * onServiceConnected, which builds an AuthParameterMessage from sn and offline_auth, calls
 * getIDCardAuth, reports through iBaseReturnMessage, then unbinds.
 */
package kernal.idcard.camera;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import kernal.idcard.android.AuthParameterMessage;
import kernal.idcard.android.AuthService;
import kernal.idcard.android.RecogService;

/**
 * 创建SerialAuth对象后请用startAuthService或者startOfflineAuthService初始化
 * 授权结果通过iBaseReturnMessage回调返回
 */
public class SerialAuth {

    public AuthService.authBinder authBinder;
    public Context context;
    /**
     * sn and offline_auth start empty; each start method sets only one of them, so the other keeps
     * its earlier value on this object.
     */
    public String sn = "";
    public String offline_auth = "";
    public String devcode = "";
    /**
     * Holds the code from the last completed check; 0 means authorized.
     */
    public int ReturnAuthority;
    public IBaseReturnMessage iBaseReturnMessage;

    public SerialAuth(Context contextt, IBaseReturnMessage iBaseReturnMessagee){
        this.context = contextt;
        this.iBaseReturnMessage = iBaseReturnMessagee;
    }

    public void startAuthService(String sn, String devcode){
        this.devcode = devcode;
        this.sn = sn;
        RecogService.isOnlyReadSDAuthmodeLSC = false ;
        Intent intent = new Intent(context, AuthService.class);
        context.bindService(intent, authConn, Context.BIND_AUTO_CREATE);
    }

    public void startOfflineAuthService(String offline_auth, String devcode){
        this.devcode = devcode;
        this.offline_auth = offline_auth;
        RecogService.isOnlyReadSDAuthmodeLSC = false ;
        Intent intent = new Intent(context, AuthService.class);
        context.bindService(intent, authConn, Context.BIND_AUTO_CREATE);
    }

    public ServiceConnection authConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only if the service is lost while bound; the binder is dropped so it is not
            // used again.
            authBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            authBinder = (AuthService.authBinder) service;
            try {
                AuthParameterMessage authParameterMessage = new AuthParameterMessage();
                authParameterMessage.authfile = offline_auth;
                authParameterMessage.devcode = "";
                authParameterMessage.sn = sn;
                // Any non-zero code is reported as an error that carries the number, e.g. 5 gives
                // "授权失败:5".
                ReturnAuthority = authBinder.getIDCardAuth(authParameterMessage);
                if(ReturnAuthority != 0){
                    iBaseReturnMessage.authOCRIdCardError("授权失败:"+ReturnAuthority);
                }else {
                    iBaseReturnMessage.authOCRIdCardSuccess("授权成功");
                }
            } catch(Exception e){
                e.printStackTrace();
                iBaseReturnMessage.authOCRIdCardError("");
            } finally {
                // Unbinds after every result, so each start call binds for one check only.
                if (authBinder != null) {
                    context.unbindService(authConn);
                }
            }
        }
    };
}

/*
 * Android service that binds to the IM SDK's IMService and registers itself as that service's
 * message and command callback. Messages the SDK offers are forwarded to ImManager, which turns
 * them into main-thread events. ServiceStartCallback starts this service.
 */
package com.iqiyi.snap.service.im;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.IMServiceBinder;

import java.util.List;

public class ClientService extends Service implements IMServiceBinder.MessageCallback, IMServiceBinder.CommandCallback {

    IMServiceBinder imService;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives clients no binding interface, so this service is only started,
        // never bound.
        return null;
    }

    @Override
    public void onCreate() {
        // BIND_AUTO_CREATE creates IMService if it is not running. Binding is asynchronous, so
        // imService stays null until ClientServiceConnection.onServiceConnected runs.
        bindService(new Intent(this, IMService.class), new ClientServiceConnection(this), Context.BIND_AUTO_CREATE);
    }

    @Override
    public boolean onCommand(BaseCommand command) {
        return true;
    }

    @Override
    public boolean onNotice(BaseNotice notice) {
        return true;
    }

    @Override
    public void onError(BaseError error) {
    }

    @Override
    public List<BaseMessage> pollMessages() {
        return null;
    }

    @Override
    public boolean offerMessage(BaseMessage msg) {
        // Every offered message is accepted and passed to ImManager, which only signals that
        // something arrived. Returning true reports the message as taken.
        ImManager.getInstance().publishMessage(msg);
        return true;
    }

    @Override
    public void onMessage(BaseMessage msg) {
    }
}

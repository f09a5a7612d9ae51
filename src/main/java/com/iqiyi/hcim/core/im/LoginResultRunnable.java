/*
 * Delivers a finished login on the thread it is posted to: it first passes the result and callback
 * to the manager, then, only when the result code equals OK's code, sets the default push from the
 * request's token and account.
 */
package com.iqiyi.hcim.core.im;

import im.connector.Connector;

class LoginResultRunnable implements Runnable {

    final LoginTask task;

    final Connector.AuthResult result;

    LoginResultRunnable(LoginTask task, Connector.AuthResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        LoginManager.processLoginResultFromTask(task.loginManager, result, task.callback);
        if (Connector.AuthResult.OK.getCode().equals(result.getCode())) {
            LoginManager.setDefaultPushFromLogin(task.loginManager, task.request.getToken(), task.request.getAccount());
        }
    }
}

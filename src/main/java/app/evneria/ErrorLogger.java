/*
 * Receives native engine errors and logs each code and type as a warning under the EvneRia tag;
 * nothing else is done with them.
 */
package app.evneria;

import android.util.Log;

import com.iqiyi.nle_evneria.evneria.INLEErrorHandler;

class ErrorLogger implements INLEErrorHandler {

    final EditSession session;

    ErrorLogger(EditSession session) {
        this.session = session;
    }

    @Override
    public void OnError(int errorCode, String errorType) {
        Log.w("EvneRia", errorCode + " " + errorType);
    }
}

package org.velreren.video.module.icommunication;

/**
 * A module as other modules see it: it has a name, takes requests with or without a callback for
 * the answer, and answers synchronous queries.
 */
public interface ICommunication<T extends ModuleBean> {

    String getModuleName();

    void sendDataToModule(T bean);

    <V> void sendDataToModule(T bean, Callback<V> callback);

    <V> V getDataFromModule(T bean);
}

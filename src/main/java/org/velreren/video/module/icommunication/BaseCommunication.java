package org.velreren.video.module.icommunication;

/**
 * Base of every module: a request without a callback goes to the two-argument form with none,
 * and a module that answers no queries returns null.
 */
public abstract class BaseCommunication<T extends ModuleBean> implements ICommunication<T> {

    @Override
    public void sendDataToModule(T bean) {
        sendDataToModule(bean, null);
    }

    @Override
    public <V> void sendDataToModule(T bean, Callback<V> callback) {
    }

    @Override
    public <V> V getDataFromModule(T bean) {
        return null;
    }
}

/*
 * Lazily creates one shared player service under the class lock; getInstance always builds a
 * QiyiCppVideoPlayerService.
 */
package com.iqiyi.snap.service.player;

public abstract class BasePlayerService extends VideoPlayerService {

    private static BasePlayerService _instance;

    public synchronized static BasePlayerService getInstance() {
        if (_instance == null) {
            _instance = new QiyiCppVideoPlayerService();
        }
        return _instance;
    }

    protected BasePlayerService() {
        super(ServiceCategory.Qiyi);
    }
}

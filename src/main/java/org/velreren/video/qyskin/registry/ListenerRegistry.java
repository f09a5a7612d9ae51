/*
 * Tracks skin observers by sub-skin name and groups those names by scope. register adds the name
 * to its scope and also to SCOPE_ALL, then appends a weak reference to the observer; unregister
 * drops the name from both scope sets and discards every observer kept under it. The constructor
 * pre-creates an empty set per scope, so scope lookups find a set for every constant.
 */
package org.velreren.video.qyskin.registry;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.velreren.video.qyskin.config.Scope;
import org.velreren.video.qyskin.model.SkinObserver;

public class ListenerRegistry {

    private Map<Scope, Set<String>> scopeNames; // a scope which contains subSkinName
    private Map<String, List<WeakReference<SkinObserver>>> listeners; // a subSkinName which has listeners

    private Handler handler;

    public ListenerRegistry () {
        scopeNames = new HashMap<Scope, Set<String>>(4);
        listeners = new HashMap<String, List<WeakReference<SkinObserver>>>(8);

        handler = new Handler(Looper.getMainLooper());

        for (Scope scope : Scope.values() ) {
            scopeNames.put(scope, new HashSet<String>());
        }
    }


    private void addToScope(Scope scope, String subName) {
        Set<String> set;
        set = scopeNames.get(scope);
        if (set != null) {
            set.add(subName);
        }
        // SCOPE_ALL already got the name above; every other scope also mirrors it into SCOPE_ALL.
        if (scope == Scope.SCOPE_ALL) return;
        set = scopeNames.get(Scope.SCOPE_ALL);
        if (set != null) {
            set.add(subName);
        }
    }


    private void removeFromScope(Scope scope, String subName) {
        Set<String> set;
        set = scopeNames.get(scope);
        if (set != null) {
            set.remove(subName);
        }
        if (scope == Scope.SCOPE_ALL) return;
        set = scopeNames.get(Scope.SCOPE_ALL);
        if (set != null) {
            set.remove(subName);
        }
    }




    public void register(String subSkinName, SkinObserver listener, Scope scope) {
        if (TextUtils.isEmpty(subSkinName) || listener == null) {
            return;
        }
        addToScope(scope, subSkinName);

        List<WeakReference<SkinObserver>> list = listeners.get(subSkinName);
        if (list == null) {
            list = new ArrayList<WeakReference<SkinObserver>>();
            listeners.put(subSkinName, list);
        }
        // Held weakly so registration alone does not keep an observer alive; duplicates are not
        // filtered, so registering the same observer twice stores two references.
        list.add(new WeakReference(listener));
    }

    public void unregister(String subSkinName, Scope scope) {
        if (TextUtils.isEmpty(subSkinName)) {
            return;
        }

        removeFromScope(scope, subSkinName);
        // Removes the whole observer list for this name, not just one listener.
        listeners.remove(subSkinName);
    }
}

/*
 * Keeps one priority queue of skins per scope, each seeded with a DefaultSkin, and reports the
 * highest-priority skin for a scope.
 */
package org.velreren.video.qyskin.registry;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

import org.velreren.video.qyskin.config.Scope;
import org.velreren.video.qyskin.model.Skin;
import org.velreren.video.qyskin.model.preset.DefaultSkin;

public class SkinRegistry {
    private Map<Scope, PriorityQueue<Skin>> queues;

    public SkinRegistry(){
        queues = new HashMap<Scope, PriorityQueue<Skin>>(4);
        for(Scope scope : Scope.values()){
            PriorityQueue<Skin> queue = new PriorityQueue<Skin>();
            queue.add(new DefaultSkin());
            queues.put(scope, queue);
        }
    }

    public Skin getTopSkin(Scope scope) {
        PriorityQueue<Skin> queue = queues.get(scope);
        // peek gives the head by Skin.compareTo, lowest type ordinal first, without removing it.
        if(queue != null) return queue.peek();
        return null;
    }
}

/*
 * Runs each action's build and only then pushes it on the undo stack, so an action whose build
 * throws is not recorded; clear empties both stacks.
 */
package app.cache.store;

import app.cache.action.EffectPlanner;

import java.util.Stack;

public class ActionStack {
    private Stack<EffectPlanner> redoStack = new Stack<>();
    private Stack<EffectPlanner> undoStack = new Stack<>();

    public void clear() {
        if (!this.undoStack.empty()) {
            this.undoStack.clear();
        }
        if (!this.redoStack.empty()) {
            this.redoStack.clear();
        }
    }

    public void execute(EffectPlanner action) {
        action.build();
        this.undoStack.push(action);
    }
}

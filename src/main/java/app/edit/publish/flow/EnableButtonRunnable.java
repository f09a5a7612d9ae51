/*
 * Sets the fragment's first-export-finished value to true, reaching the fragment through the
 * FirstRunAction that posted this task.
 */
package app.edit.publish.flow;

final class EnableButtonRunnable implements Runnable {
    final FirstRunAction owner;

    EnableButtonRunnable(FirstRunAction firstRunAction) {
        this.owner = firstRunAction;
    }

    @Override
    public final void run() {
        VideoPublishFragment.getObserveFirstExportFinish(this.owner.owner).setValue(true);
    }
}

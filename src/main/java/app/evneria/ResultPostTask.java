/*
 * Runs on the main looper and passes the library JSON to initMuse on the manager behind
 * ResourceCheckTask.
 */
package app.evneria;

class ResultPostTask implements Runnable {

    final ResourceCheckTask owner;
    final String json;

    ResultPostTask(ResourceCheckTask checkTask, String json) {
        this.owner = checkTask;
        this.json = json;
    }

    @Override
    public void run() {
        owner.owner.initMuse(json);
    }
}

/*
 * Tags the writer with this task's hash code, so restarting ends older loops.
 */
package app.nexus;

class WriterStartTask implements Runnable {
    final ConnectionWriter writer;

    WriterStartTask(ConnectionWriter writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        writer.generation = hashCode();
        writer.writeLoop(writer.generation);
    }
}

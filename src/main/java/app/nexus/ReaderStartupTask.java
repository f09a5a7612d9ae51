/*
 * Starts the reader's read loop on the thread running this task.
 */
package app.nexus;

import im.util.ImLog;

class ReaderStartupTask implements Runnable {

    final ConnectionReader reader;

    ReaderStartupTask(ConnectionReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // This task's hash code becomes the reader's generation, the same value passed to
        // readLoop.
        this.reader.generation = this.hashCode();
        ImLog.logDebug("NexusReader startup, submit runCode: " + this.reader.generation);
        reader.readLoop(this.reader.generation);
    }

}

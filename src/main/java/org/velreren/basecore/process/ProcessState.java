package org.velreren.basecore.process;

/** Whether the app runs its pages in more than one process; the web pingbacks report it. */
public class ProcessState {

    public static boolean isMultiProcess;
}

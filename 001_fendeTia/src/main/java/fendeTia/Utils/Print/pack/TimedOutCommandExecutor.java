package fendeTia.Utils.Print.pack;

import fendeTia.Utils.ToLog;

/**
 * Runs a command on a worker thread and abandons it (interrupts it and stops
 * waiting) when it has not finished within the timeout, so a stuck printer
 * driver cannot freeze the program.
 */
public class TimedOutCommandExecutor {

    public interface Command {

        void Execute();
    }

    private final int timeoutMs;
    private final Command command;

    public TimedOutCommandExecutor(int timeoutMs, Command command) {
        this.timeoutMs = timeoutMs;
        this.command = command;
    }

    /**
     * Starts the command; returns at once. Returns the worker thread.
     */
    public Thread start() {
        final Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                command.Execute();
            }
        }, "TimedOutCommand");
        worker.setDaemon(true);
        Thread watchdog = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    worker.join(timeoutMs);
                } catch (InterruptedException ex) {
                    return;
                }
                if (worker.isAlive()) {
                    ToLog.err("Command timed out after " + timeoutMs + " ms, abandoned");
                    worker.interrupt();
                }
            }
        }, "TimedOutCommandWatchdog");
        watchdog.setDaemon(true);
        worker.start();
        watchdog.start();
        return worker;
    }
}

/*
 * Runs an external command on a background timer thread after a delay fixed at construction.
 * execute(...) wraps the command in a CommandDelay task, schedules it on this instance's Timer and
 * returns at once. Later the task starts the process through Runtime.exec. When the constructor
 * flag is true, it also starts a StreamPumper on the process output stream and another on its
 * error stream, then waits for both pumpers and for the process. Failures appear only as stack
 * traces printed on the timer thread.
 */
package fr.quanenix.adae.cybeo.tools.deployer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class CommandExecution {

    boolean mbDisableRedirection = false;
    long delay = 0;
    /**
     * Timer(true) runs tasks on a daemon thread, so a pending command is dropped if the JVM exits
     * first. All tasks of one instance share that thread and run one after another.
     */
    Timer timer = new Timer(true);

    /**
     * bRedirect is stored in mbDisableRedirection; when true, run() drains the process streams and
     * waits for the process. delay is in milliseconds.
     */
    public CommandExecution(boolean bRedirect, long delay) {
        mbDisableRedirection = bRedirect;
        this.delay = delay;
    }

    public static void main(String[] args) {
        CommandExecution commandExecution = new CommandExecution(true, 10000);

        commandExecution.execute("cmd");

        try {
            // Keeps the JVM alive long enough for the task on the daemon timer to run after its
            // 10000 ms delay.
            Thread.sleep(100000);
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Always returns true because it only schedules the task; launch errors happen later in run().
     */
    public boolean execute(String command) {
        boolean isSucess = true;

        CommandDelay commandDelay = new CommandDelay(command);
        timer.schedule(commandDelay, delay);
        return isSucess;
    }

    public boolean execute(String[] command) {
        boolean isSucess = true;
        CommandDelay commandDelay = new CommandDelay(command);
        timer.schedule(commandDelay, delay);
        return isSucess;
    }

    /**
     * Holds either a single command line or an argument array, and each constructor sets only one
     * of them. run() uses whichever is non-null, checking the string first.
     */
    class CommandDelay extends TimerTask {

        String command = null;
        String[] commandArgs = null;

        CommandDelay(String cmd) {
            command = cmd;
        }

        CommandDelay(String[] cmd) {
            commandArgs = cmd;
        }

        public void run() {
            try {
                Process proc = null;

                if (command != null) {
                    System.err.println("CommandDelay run() executing command : " + command);
                    // Runtime.exec(String) splits the line on whitespace, so an argument
                    // containing spaces cannot be passed this way; the array form passes each
                    // element as one argument.
                    proc = Runtime.getRuntime().exec(command);
                    System.err.println("CommandDelay run() done");
                } else if (commandArgs != null) {
                    System.err.println("CommandDelay run() executing commandArgs : [");

                    for (int i = 0; i < commandArgs.length; i++) {
                        System.err.println(commandArgs[i]);
                    }
                    System.err.println("]");

                    proc = Runtime.getRuntime().exec(commandArgs);
                    System.err.println("CommandDelay run() done");
                }

                if (mbDisableRedirection) {
                    // any output?
                    StreamPumper errorPumper = new StreamPumper(proc
                            .getInputStream(), 1);

                    // any error message?
                    StreamPumper outputPumper = new StreamPumper(proc
                            .getErrorStream(), 1);

                    // kick them off
                    errorPumper.start();
                    outputPumper.start();

                    // Joining both pumpers before waitFor makes sure all output has been read
                    // before the process is waited on and destroyed.
                    errorPumper.join();
                    outputPumper.join();

                    proc
                            .waitFor();
                    proc
                            .destroy();
                    proc
                            .exitValue();
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}

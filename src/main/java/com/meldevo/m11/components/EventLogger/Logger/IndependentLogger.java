/*
 * Runs its own thread that does all work on one FileLogger. get and set wrap a request in a
 * command with a new result object, append it to a queue and return at once, and run takes the
 * commands one at a time, executes them and fills in the result. Trigger callbacks log an event at
 * once or after a delay on a daemon Timer, and a table keyed by the event's object id holds the
 * pending tasks so a cancel can drop them. stop_logging ends both the loop and the timer.
 */
package com.meldevo.m11.components.EventLogger.Logger;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.EventLogger.ITriggerConsumer;
import com.meldevo.m11.components.EventLogger.Logger.Commands.ICommand;
import com.meldevo.m11.components.EventLogger.Logger.Commands.ILogger.GetCommand;
import com.meldevo.m11.components.EventLogger.Logger.Commands.ILogger.SetCommand;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.services.eventLoggingGroup.EraseLogFile;
import com.meldevo.m11.ds.services.eventLoggingGroup.LogEvent;
import com.meldevo.m11.ds.services.eventLoggingGroup.LogFileLocation;
import com.meldevo.m11.ds.services.eventLoggingGroup.LogFileMaximumSize;
import com.meldevo.m11.ds.services.eventLoggingGroup.LoggedEvents;
import com.meldevo.m11.util.ApcQueue;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class IndependentLogger extends Thread implements ITriggerConsumer {
    private static final String kClassName = "Independent Logger";
    /**
     * Checked before each command; cleared by stop_logging or by an interrupt that reaches run.
     */
    private boolean theContinueLogger = true;
    private FileLogger theLogger;
    private final ApcQueue theQueue = new ApcQueue();
    /**
     * Daemon timer, so it does not keep the JVM alive; its tasks only queue a set, so the
     * FileLogger is used from the run thread alone.
     */
    private Timer theTimer = new Timer(true);
    /**
     * Pending delayed-log task per event object id; triggerOccurred keeps at most one per id.
     */
    private Hashtable theDelayedEvents = new Hashtable();

    /**
     * Constructor for IndependentLogger.
     */
    public IndependentLogger() throws IOException {
        super();
        theLogger = new FileLogger();
    }

    /**
     * Constructor for IndependentLogger.
     */
    public IndependentLogger(String logFile) throws IOException {
        super();
        theLogger = new FileLogger(logFile);
    }

    private void execute_command(ICommand command) {

        if (command instanceof GetCommand) {

            GetCommand get_cmd = (GetCommand) command;
            perform_get_command(get_cmd.getObjectId(), get_cmd.getResult());

        } else if (command instanceof SetCommand) {

            SetCommand set_cmd = (SetCommand) command;
            perform_set_command(set_cmd.getObjectId(), set_cmd.getValue(), set_cmd.getResult());

        } else {

            // Command types other than get and set are answered with an error result.
            command.setErrorResult(true);

        }

    }

    /**
     * Returns before the command runs; the result is filled in only when run reaches it.
     */
    public GetResult get(ObjectId oid) throws InvalidObjectIdException, CommunicationException {

        GetResult theResult = new GetResult();
        GetCommand the_command = new GetCommand(oid, theResult);

        theQueue.append(the_command);

        return theResult;

    }

    /**
     * Only typePath 0 goes through the queue; 1 answers at once with an Availability of true, 2
     * and 3 give an error result, and any other value is logged and throws
     * InvalidObjectIdException.
     */
    public GetResult get(ObjectId oid, int typePath) throws InvalidObjectIdException, CommunicationException {

        GetResult theResult = new GetResult();

        switch (typePath) {

            case 0:
                theResult = get(oid);
            break;

            case 1:
                theResult.setValue(new Availability(true));
            break;

            case 2:
                theResult = new GetResult();
                theResult.setError();
            break;

            case 3:
                theResult = new GetResult();
                theResult.setError();
            break;

            default:
                DEBUG.Log(kClassName, "Get:  bad ID or type", new ParameterDebugModel(oid, Integer.valueOf(typePath)));
                throw new InvalidObjectIdException();

        }

        return theResult;

    }

    /**
     * Answers maximum size, location and a snapshot accessor of the logged data; any other oid, or
     * any exception, sets an error.
     */
    private void perform_get_command(ObjectId oid, GetResult result) {

        try {

            if (oid.equals(LogFileMaximumSize.kOid)) {

                result.setValue(Integer.valueOf(theLogger.getLogMaximumSize()));

            } else if (oid.equals(LogFileLocation.kOid)) {

                result.setValue(theLogger.getLocation());

            } else if (oid.equals(LoggedEvents.kOid)) {

                result.setValue(theLogger.getLoggedData());

            } else {

                result.setError();
            }

        } catch (Exception ex) {

            DEBUG.Log(kClassName, "perform_get_command:  bad get (ObjectId)", new ParameterDebugModel(oid));
            DEBUG.Log(kClassName, "perform_get_command:  bad get (exception)", new StackTraceDebugModel(ex));
            result.setError();

        }

    }

    /**
     * The value is cast to Integer for the maximum size and to String for the location, so a wrong
     * type raises ClassCastException, which is caught and reported as unsuccessful; EraseLogFile
     * ignores the value.
     */
    private void perform_set_command(ObjectId oid, Object value, SetResult result) {
        try {
            if (oid.equals(LogEvent.kOid)) {

                theLogger.log(value);

                result.setSuccessful(true);

            } else if (oid.equals(LogFileMaximumSize.kOid)) {

                theLogger.setLogMaximumSize(((Integer) value).intValue());

                result.setSuccessful(true);

            } else if (oid.equals(LogFileLocation.kOid)) {

                theLogger.setLogLocation((String) value);

                result.setSuccessful(true);

            } else if (oid.equals(EraseLogFile.kOid)) {

                theLogger.eraseLog();

                result.setSuccessful(true);

            } else {

                result.setSuccessful(false);

            }

        } catch (Exception ex) {

            DEBUG.Log(kClassName, "perform_set_command:  bad set (ObjectId,aValue)", new ParameterDebugModel(oid, value));
            DEBUG.Log(kClassName, "perform_set_command:  bad set (exception)", new StackTraceDebugModel(ex));

            result.setSuccessful(false);

        }

    }

    public void run() {

        ICommand a_cmd;

        while (theContinueLogger) {

            try {

                // Blocks until a command is queued; an InterruptedException here ends the loop.
                a_cmd = (ICommand) theQueue.get();

                execute_command(a_cmd);

            } catch (InterruptedException ex) {
                theContinueLogger = false;
            }

        }

    }

    public SetResult set(ObjectId oid, Object newValue) throws InvalidValueException, InvalidObjectIdException, CommunicationException {

        SetResult result = new SetResult();
        SetCommand the_command = new SetCommand(oid, newValue, result);

        theQueue.append(the_command);

        return result;

    }

    /**
     * The interrupt lets run stop if it is waiting in theQueue.get; cancelling the timer drops
     * every delayed event not yet logged.
     */
    public void stop_logging() {

        theContinueLogger = false;
        theTimer.cancel();
        interrupt();

    }

    public void triggerCanceled(Event anEvent) {
        // Does nothing if no task is pending for the id, including when its task has already run,
        // because a task removes its own entry.
        TimerTask theTask = (TimerTask) theDelayedEvents.remove(anEvent.getObjectId());
        if (theTask != null) {
            theTask.cancel();
        }
    }

    /**
     * Logs anEvent at once for a delay of 0, else after aDelayTime seconds unless triggerCanceled
     * comes first; an event already waiting keeps its first start.
     */
    public synchronized void triggerOccurred(final Event anEvent, int aDelayTime) {
        TimerTask theTask = new TimerTask() {
            public void run() {
                // The entry is removed before logging so a later trigger for the same id can
                // schedule again.
                theDelayedEvents.remove(anEvent.getObjectId());
                log_event(anEvent);
            }
        };
        // With no delay nothing is recorded, so triggerCanceled cannot stop this event.
        if (aDelayTime == 0) {
            log_event(anEvent);
        }
        else if (theDelayedEvents.putIfAbsent(anEvent.getObjectId(), theTask) == null) {
            // Seconds become milliseconds in long arithmetic, so 3,000,000 seconds gives
            // 3,000,000,000 without int overflow; a negative delay makes Timer.schedule throw
            // IllegalArgumentException.
            theTimer.schedule(theTask, aDelayTime * 1000L);
        }
    }

    private void log_event(Event anEvent) {
        // Going through set puts the write on the logger thread; the returned SetResult is not
        // checked, so a failed write is not reported here, and only exceptions from set are
        // logged.
        try {
            set(LogEvent.kOid, anEvent);
        }
        catch (com.meldevo.m11.arch.CommunicationException ex) {
            DEBUG.Log(kClassName, "CommunicationException triggerOccurred:  bad event (ObjectId)", new ParameterDebugModel(anEvent.getObjectId()));
        }
        catch (com.meldevo.m11.arch.InvalidObjectIdException ex) {
            DEBUG.Log(kClassName, "InvalidObjectIdException triggerOccurred:  bad event (ObjectId)", new ParameterDebugModel(anEvent.getObjectId()));
        }
        catch (com.meldevo.m11.arch.InvalidValueException ex) {
            DEBUG.Log(kClassName, "InvalidValueException triggerOccurred:  bad event (ObjectId)", new ParameterDebugModel(anEvent.getObjectId()));
        }
    }

}

/*
 * Holds one request to store a value under an object id, paired with the SetResult that receives
 * its outcome, as an ICommand.
 */
package com.meldevo.m11.components.EventLogger.Logger.Commands.ILogger;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.EventLogger.Logger.Commands.ICommand;

public class SetCommand
implements ICommand
{

    private ObjectId theObjectId;

    private SetResult theSetResult;

    private Object theValue;

    /**
     * Rejects a null id, result or value with NullPointerException, checked in that order, so
     * every getter returns non-null.
     */
    public SetCommand(ObjectId objectId, Object value, SetResult setResult)
    {
        if (objectId == null)
            throw new NullPointerException();
        if (setResult == null)
            throw new NullPointerException();
        if (value == null)
            throw new NullPointerException();

        theObjectId = objectId;
        theValue = value;
        theSetResult = setResult;
        
    }

    public ObjectId getObjectId()
    {
        return theObjectId;
    }

    /**
     * Returns the same SetResult given to the constructor, so callers see what setErrorResult
     * writes to it.
     */
    public SetResult getResult()
    {        
        return theSetResult;
    }

    public Object getValue()
    {
        return theValue;
    }

    // Always marks the result as failed; the flag is not used.
    public void setErrorResult(boolean isError)
    {
        theSetResult.setSuccessful(false);
    }
}

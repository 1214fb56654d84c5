package com.meldevo.m11.components.EventLogger.Logger.Commands.ILogger;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.components.EventLogger.Logger.Commands.ICommand;

/**
 * A get queued for the independent logger: the object id to read and the result to fill.
 */
public class GetCommand
implements ICommand
{

    private ObjectId theObjectId;

    private GetResult theGetResult;

    public GetCommand(ObjectId objectId, GetResult getResult)
    {
        theObjectId = objectId;
        theGetResult = getResult;
    }

    public ObjectId getObjectId()
    {
        return theObjectId;
    }

    public GetResult getResult()
    {
        return theGetResult;
    }

    public void setErrorResult(boolean isError)
    {
        theGetResult.setError();
    }
}

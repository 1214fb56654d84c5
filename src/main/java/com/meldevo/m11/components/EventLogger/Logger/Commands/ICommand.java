package com.meldevo.m11.components.EventLogger.Logger.Commands;

/**
 * A request queued for the independent logger's thread.
 */
public interface ICommand
{
    /**
     * Marks the request's result as failed.
     */
    void setErrorResult(boolean isError);
}

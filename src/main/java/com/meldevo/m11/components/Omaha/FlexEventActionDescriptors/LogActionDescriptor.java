/*
 * Describes the log action: it returns the Log object id, a string naming its action class, and a
 * name formatter keyed by "LogEvent".
 */
package com.meldevo.m11.components.Omaha.FlexEventActionDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventActionNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Log;
import com.meldevo.m11.ds.services.omaha.IFlexEventActionDescriptor;

public class LogActionDescriptor
	implements IFlexEventActionDescriptor {

	public String getActionClassname() {
		return "com.meldevo.m11.components.http.omaha.action.LogEventAction";
	}
	public IFormatter getNameFormatter() {

		// Each call builds a new formatter instance; none is cached.
		return new EventActionNameFormatter("LogEvent");
	}
	public ObjectId getObjectId() {
		return Log.kOid;
	}
}

/*
 * Describes the shutdown action with the Shutdown object id, a string naming its action class and
 * a name formatter keyed by "Shutdown".
 */
package com.meldevo.m11.components.Omaha.FlexEventActionDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventActionNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.services.omaha.IFlexEventActionDescriptor;

public class ShutdownActionDescriptor implements IFlexEventActionDescriptor {

	public String getActionClassname() {
		return "com.meldevo.m11.components.http.omaha.action.ShutdownAction";
	}
	public IFormatter getNameFormatter() {
		return new EventActionNameFormatter("Shutdown");
	}
	public ObjectId getObjectId() {
		// Several event descriptors compare against this same Shutdown.kOid and return false for
		// it.
		return Shutdown.kOid;
	}
}

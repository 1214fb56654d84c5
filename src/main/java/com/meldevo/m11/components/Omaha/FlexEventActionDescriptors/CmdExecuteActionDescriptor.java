/*
 * Describes the command-file action: its object id, a string naming its action class, and a name
 * formatter keyed by "RunCommandFile".
 */
package com.meldevo.m11.components.Omaha.FlexEventActionDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventActionNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.ExecuteCommandFile;
import com.meldevo.m11.ds.services.omaha.IFlexEventActionDescriptor;

public class CmdExecuteActionDescriptor
	implements IFlexEventActionDescriptor {

	public String getActionClassname() {
		// Held as a plain string, so renaming that class is not caught by the compiler.
		return "com.meldevo.m11.components.http.omaha.action.RunCommandFileAction";
	}
	public IFormatter getNameFormatter() {
		return new EventActionNameFormatter("RunCommandFile");
	}
	public ObjectId getObjectId() {
		return ExecuteCommandFile.kOid;
	}
}

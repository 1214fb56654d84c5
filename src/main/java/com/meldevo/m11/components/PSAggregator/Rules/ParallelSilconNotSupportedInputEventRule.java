/*
 * Reacts to the internal ParallelSilconNotSupported event for one power source. On an active event
 * it sends the flex event with the same simple name, formatted with the source's host name, and
 * marks the source as off in the shared AggregatorState. Both setters must run before update.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.CannotCommunicateFormatter;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.ParallelSilconNotSupported;
import com.meldevo.m11.ds.powersource.communication.tcpip.IpAddress;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.Vector;

public class ParallelSilconNotSupportedInputEventRule implements IEventRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	private static final String kNotSupportedMsg = "ParallelSilconNotSupportedFlexEvent";
	private static final ObjectId kInputOid = ParallelSilconNotSupported.kOid;
	/**
	 * Written fully qualified because this flex event shares its simple name with the imported
	 * internal event. The rule consumes the internal event and emits the flex event.
	 */
	private static final ObjectId kNotSupportedOid = com.meldevo.m11.ds.events.flexEvents.powerSource.comm.ParallelSilconNotSupported.kOid;

	/*-----------------------------------------------------------------
	 * IEventRule implementation
	 *-----------------------------------------------------------------*/

	public Iterator getConsumedEvents()
	{
		Vector ret = new Vector();
		// The rule is registered under the internal event id, not the flex id it dispatches.
		ret.add(kInputOid);
		return ret.iterator();
	}

	public void setAggregatorState(AggregatorState state)
	{
		theState = state;
	}

	public void setEventAggregatorRuleManager(EventAggregatorRuleManager mgr)
	{
		theManager = mgr;
	}

	public void update(Event ev, int psIdx)
	{
		if (ev.isActive()) {
			DEBUG.Trace("ParallelSilconNotSupportedInputEventRule: got an update from PS " + psIdx);
			// dispatch the flex event 
			try {
				// A failure reading or casting the address, or in dispatch, is swallowed and only
				// skips the flex event. The source is still marked off afterwards, because that
				// call is outside the try.
				InetAddress  wkAddr  = (InetAddress) theManager.dataBusGet(psIdx, IpAddress.kOid);
				theManager.dispatchEvent(new Event(kNotSupportedOid, true, 
					 new CannotCommunicateFormatter(kNotSupportedMsg, wkAddr.getHostName())));
			} catch (Exception ex) {
				// Do nothing
			}
			// Mark this PS as off
			theState.setPowerSourceOff(psIdx, true);
		}
	}

}

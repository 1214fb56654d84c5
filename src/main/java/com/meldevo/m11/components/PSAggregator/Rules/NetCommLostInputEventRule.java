/*
 * Handles a NetCommunicationLost event from one power source. On an active event it marks that
 * source as reported and as lost on both comm flags in the shared AggregatorState, then raises a
 * CannotCommunicate event that names the source's host. Firing rules read these flags later. Both
 * setters must run before update.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.CannotCommunicateFormatter;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CannotCommunicate;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.NetCommunicationLost;
import com.meldevo.m11.ds.powersource.communication.tcpip.IpAddress;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.Vector;

public class NetCommLostInputEventRule implements IEventRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	/**
	 * Message key passed to the formatter together with the host name.
	 */
	private static final String kCannotCommunicateMsg = "CannotCommunicateFlexEvent";
	private static final ObjectId kCannotCommunicateOid = CannotCommunicate.kOid;

	/*-----------------------------------------------------------------
	 * IEventRule implementation
	 *-----------------------------------------------------------------*/

	public Iterator getConsumedEvents()
	{
		Vector ret = new Vector();
		ret.add(NetCommunicationLost.kOid);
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
			DEBUG.Trace("NetCommLostInputEventRule: got an update from PS " + psIdx);
			// Reported is set along with both comm flags, so a lost source counts toward the
			// every-source-reported check and also makes any(netCommEstablished, false) true.
			theState.setPowerSourceReported(psIdx, true);
			theState.setCommEstablished(psIdx, false);
			theState.setNetCommEstablished(psIdx, false);

			try {
				// The address is read from the data bus for this PS index. A missing value, a
				// wrong type or a failing dispatch is swallowed, so no CannotCommunicate is sent,
				// but the state changes above are kept. getHostName may block on a reverse name
				// lookup.
				InetAddress  wkAddr  = (InetAddress) theManager.dataBusGet(psIdx, IpAddress.kOid);
				theManager.dispatchEvent(new Event(kCannotCommunicateOid, true, 
					new CannotCommunicateFormatter(kCannotCommunicateMsg, wkAddr.getHostName())));
			} catch (Exception ex) {
				// Do nothing
			}
		}
	}

}

/*
 * Passes environment monitor events straight on through the manager's dispatchEvent. It covers
 * contact faults, humidity, temperature and environment comm. Unlike the other input rules in this
 * package, it writes nothing to AggregatorState. It also does not check isActive, so both raised
 * and cleared events are forwarded unchanged.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactFault1;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactFault2;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactFault3;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactFault4;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal1;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal2;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal3;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal4;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentCommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentCommunicationLost;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentNoCommunicationSinceLastReboot;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityInRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityInRangeProbe2;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityOutOfRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityOutOfRangeProbe2;
import com.meldevo.m11.ds.events.flexEvents.environment.TempInRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.TempInRangeProbe2;
import com.meldevo.m11.ds.events.flexEvents.environment.TempOutOfRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.TempOutOfRangeProbe2;

import java.util.Iterator;
import java.util.Vector;

public class EnvironmentMonitorInputEventRule implements IEventRule {

  private EventAggregatorRuleManager theManager;
  private AggregatorState theState;

  /**
   * Nineteen oids are listed: four contact faults, four contact normals, three environment comm
   * states, four humidity and four temperature probe events. A new Vector is built on each call.
   */
  public Iterator getConsumedEvents()
  {
    Vector lEvents = new Vector ();
    lEvents.add(ContactFault1.kOid);
    lEvents.add(ContactFault2.kOid);
    lEvents.add(ContactFault3.kOid);
    lEvents.add(ContactFault4.kOid);
    lEvents.add(ContactNormal1.kOid);
    lEvents.add(ContactNormal2.kOid);
    lEvents.add(ContactNormal3.kOid);
    lEvents.add(ContactNormal4.kOid);
    lEvents.add(EnvironmentCommunicationEstablished.kOid);
    lEvents.add(EnvironmentCommunicationLost.kOid);
    lEvents.add(EnvironmentNoCommunicationSinceLastReboot.kOid);
    lEvents.add(HumidityInRangeProbe1.kOid);
    lEvents.add(HumidityInRangeProbe2.kOid);
    lEvents.add(HumidityOutOfRangeProbe1.kOid);
    lEvents.add(HumidityOutOfRangeProbe2.kOid);
    lEvents.add(TempInRangeProbe1.kOid);
    lEvents.add(TempInRangeProbe2.kOid);
    lEvents.add(TempOutOfRangeProbe1.kOid);
    lEvents.add(TempOutOfRangeProbe2.kOid);
    return lEvents.iterator();
  }

  public void setAggregatorState(AggregatorState aState)
  {
    theState = aState;
  }

  public void setEventAggregatorRuleManager(EventAggregatorRuleManager theManager)
  {
    this.theManager = theManager;
  }

  public void update(Event anEvent, int aPS)
  {
    DEBUG.Trace("EnvironmentMonitorInputEventRule: Passing on Environment event: " +
                anEvent.getObjectId());
    // The same Event object is forwarded, and the source index aPS plays no part. If several power
    // sources report the same environment event, each report is dispatched; this rule does not
    // merge them.
    theManager.dispatchEvent(anEvent);
  }

}

/*
 * Publishes the event receiver port oid. The value is read from the manager's repeater listen port
 * rather than from any power source. The adaptor-type overload returns that value or fixed
 * metadata, and the argument-taking get and set reject every call.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.PSAggregator.DataAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IDataRule;
import com.meldevo.m11.components.PSAggregator.IntegerFormatter;
import com.meldevo.m11.ds.powersource.communication.tcpip.EventReceiverPort;

import java.util.Iterator;
import java.util.Vector;

public class EventReceiverPortDataRule implements IDataRule {

  DataAggregatorRuleManager theManager;

  public EventReceiverPortDataRule() {
  }

  public GetResult get(ObjectId anOid) throws InvalidObjectIdException,
    CommunicationException {
    GetResult lResult = new GetResult();
    // The port is fetched from the manager on each call, so it follows whatever the manager holds
    // at that moment. setDataAggregatorRuleManager must run first. The oid passed in is not
    // checked.
    lResult.setValue(theManager.getRepeaterListenPort());
    return lResult;
  }

  public GetResult get(ObjectId anOid, int aDataAdaptorType)
    throws InvalidObjectIdException, CommunicationException {
    GetResult lResult = new GetResult();
    Object    lValue = null;
    // Type 0 gives the port and 1 an Availability built with true. Type 2 gives null and 3 an
    // IntegerFormatter. Any other type sets the error flag with a null value.
    switch (aDataAdaptorType) {
      case 0:
        return get(anOid);
      case 1:
        lValue = new Availability(true);
        break;
      case 2:
        lValue = null;
        break;
      case 3:
        lValue = new IntegerFormatter();
        break;
      default:
        lResult.setError();
        break;
    }
    lResult.setValue(lValue);
    return lResult;
  }

  public GetResult get(ObjectId anOid, Object arg1) throws
    InvalidObjectIdException, CommunicationException, InvalidValueException {
    throw new InvalidObjectIdException();
  }

  public Iterator getOids() {
    Vector v = new Vector();
    v.add(EventReceiverPort.kOid);
    return v.iterator();
  }

  public SetResult set(ObjectId anOid, Object arg1) throws
    InvalidObjectIdException, CommunicationException, InvalidValueException {
    // The port is read-only here, so every set throws.
    throw new InvalidObjectIdException();
  }

  public void setDataAggregatorRuleManager(DataAggregatorRuleManager
                                           theManager) {
    this.theManager = theManager;
  }

}

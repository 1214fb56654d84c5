/*
 * Answers the dependent-device list oid with one list. The list merges the device lists of every
 * data source the manager holds, with duplicates removed. The other get overload maps an adaptor
 * type to this value or to fixed metadata, and calls with an argument or a set are rejected.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.PSAggregator.DataAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IDataRule;
import com.meldevo.m11.components.PSAggregator.StringFormatter;
import com.meldevo.m11.ds.powersource.dependentDevices.ListOfDevices;

import java.util.Iterator;
import java.util.Vector;

/**
 * PSAS - aggregates the list of dependent equipment.
 */
public class DependantDevicesDataRule implements IDataRule {
  DataAggregatorRuleManager theManager;

  public GetResult get(ObjectId anOid)
    throws InvalidObjectIdException, CommunicationException {

    GetResult lResult = new GetResult();

    Vector lDevices = new Vector();
    // Each source's value is cast to a Vector. Any exception skips that source, whether the get
    // fails, the value is null or the value is another type. The result may therefore be partial
    // or empty, but it is never an error.
    for (IDataSource ds : (Vector<IDataSource>) theManager.getAllDataSources()) {
      try {
        Iterator lIter = ((Vector)ds.get(anOid).getValue()).iterator();
        while (lIter.hasNext()) {
          Object lDevice = lIter.next();
          // contains compares with equals and keeps the order first seen. Sources giving [A, B]
          // and [B, C] yield [A, B, C].
          if (!lDevices.contains(lDevice)) {
            lDevices.add(lDevice);
          }
        }
      }
      catch (Exception e) {
        // we do nothing for exception just continue with the next DS
      }
    }

    lResult.setValue(lDevices);
    return lResult;
  }

  public GetResult get(ObjectId anOid, int aDataAdaptorType)
    throws InvalidObjectIdException, CommunicationException {
    GetResult lResult = new GetResult();
    Object lValue = null;
    // Type 0 gives the merged list and 1 an Availability built with true. Type 2 gives null and 3
    // a StringFormatter. Any other type sets the error flag and leaves the value null.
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
        lValue = new StringFormatter();
        break;
      default:
        lResult.setError();
        break;
    }
    lResult.setValue(lValue);
    return lResult;
  }

  public GetResult get(ObjectId anOid, Object arg1)
    throws InvalidObjectIdException, CommunicationException,
    InvalidValueException {
    // Reads with an argument are not supported for any oid.
    throw new InvalidObjectIdException();
  }

  public Iterator getOids() {
    Vector v = new Vector();
    v.add(ListOfDevices.kOid);
    return v.iterator();
  }

  public SetResult set(ObjectId anOid, Object arg1)
    throws InvalidObjectIdException, CommunicationException,
    InvalidValueException {
    // The value is read-only, so every set throws.
    throw new InvalidObjectIdException();
  }

  public void setDataAggregatorRuleManager(
    DataAggregatorRuleManager theManager) {
    this.theManager = theManager;
  }

}

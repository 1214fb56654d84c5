/*
 * Answers the model name oid for the aggregated group with the fixed text kParallelModelName. No
 * power source is asked. The adaptor-type overload returns that text or fixed metadata, and the
 * argument-taking get and set reject every call.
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
import com.meldevo.m11.components.PSAggregator.StringFormatter;
import com.meldevo.m11.ds.powersource.identification.ModelName;

import java.util.Iterator;
import java.util.Vector;

public class ModelTypeDataRule implements IDataRule {

  private static final String kParallelModelName = "Parallel Silcon UPS";

  DataAggregatorRuleManager theManager;

  public GetResult get(ObjectId anOid)
    throws InvalidObjectIdException, CommunicationException {

    GetResult lResult = new GetResult();
    // The oid is not checked, and the manager is not consulted. The same constant is returned on
    // every call.
    lResult.setValue(kParallelModelName);
    return lResult;
  }

  public GetResult get(ObjectId anOid, int aDataAdaptorType)
    throws InvalidObjectIdException, CommunicationException {
    GetResult lResult = new GetResult();
    Object lValue = null;
    // Type 0 gives the name and 1 an Availability built with true. Type 2 gives null and 3 a
    // StringFormatter. Any other type sets the error flag with a null value.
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
    throw new InvalidObjectIdException();
  }

  public Iterator getOids() {
    Vector v = new Vector();
    v.add(ModelName.kOid);
    return v.iterator();
  }

  public SetResult set(ObjectId anOid, Object arg1)
    throws InvalidObjectIdException, CommunicationException,
    InvalidValueException {
    // The name is fixed, so every set throws.
    throw new InvalidObjectIdException();
  }

  public void setDataAggregatorRuleManager(
    DataAggregatorRuleManager theManager) {
    this.theManager = theManager;
  }

}

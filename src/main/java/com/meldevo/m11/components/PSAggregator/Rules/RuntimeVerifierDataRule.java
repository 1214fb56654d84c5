/*
 * Answers queries for the RuntimeRemaining and LowBatteryRuntime ids by reporting the smallest
 * integer that any data source returns for the id. Attribute queries get fixed metadata, while
 * lookups by value and every set are refused. The manager must be set before any get, since the
 * value is read through the data sources it supplies.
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
import com.meldevo.m11.ds.powersource.battery.RuntimeRemaining;
import com.meldevo.m11.ds.powersource.configuration.LowBatteryRuntime;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

public class RuntimeVerifierDataRule implements IDataRule
{
    DataAggregatorRuleManager theManager;


    /**
     * Asks each data source for the id and keeps the lowest reading; for example, sources
     * reporting 40, 25 and 60 give 25. With no sources the result is Integer.MAX_VALUE.
     */
    public GetResult get( ObjectId id )
            throws InvalidObjectIdException, CommunicationException {
        AbstractList dataSources = theManager.getAllDataSources();
        Iterator iterator = dataSources.iterator();

        // smallest value reported by any data source
        int minvalue = Integer.MAX_VALUE;
        while( iterator.hasNext() ) {
            IDataSource ds = (IDataSource)iterator.next();
            // Each source must return a non-null Integer here, otherwise the cast or the unboxing
            // below throws.
            Integer value = (Integer) ds.get(id).getValue();

            if( value.intValue() < minvalue ) {
                minvalue = value.intValue();
            }
        }
        GetResult result = new GetResult();
        result.setValue(new Integer(minvalue));
        return result;
    }

    public GetResult get( ObjectId oid, int attribute ) throws InvalidObjectIdException, CommunicationException {
        GetResult result = new GetResult();
        Object value = null;

        // 0: value, 1: availability, 2: allowed values, 3: format
        switch( attribute )
        {
            case 0:
                return get(oid);
            case 1:
                // The value is reported as available no matter what state the sources are in.
                value = new Availability( true );
                break;
            case 2:
                value = null;
                break;
            case 3:
                value = new StringFormatter();
                break;
            // Any other attribute sets the error flag and returns a null value.
            default:{
                result.setError();
                break;
            }
        }
        result.setValue(value);
        return result;
    }


    public GetResult get( ObjectId oid, Object oValue )
            throws InvalidObjectIdException, CommunicationException, InvalidValueException
    {
        throw new InvalidObjectIdException();
    }

    /**
     * Only these two ids are served by this rule.
     */
    public Iterator getOids() {
        Vector oids = new Vector();
        oids.add( RuntimeRemaining.kOid );
        oids.add( LowBatteryRuntime.kOid);
        return(oids.iterator());
    }

    /**
     * The value is derived from the sources, so writing is refused for every id.
     */
    public SetResult set( ObjectId oid, Object newValue )
            throws InvalidObjectIdException, CommunicationException, InvalidValueException
    {
        throw new InvalidObjectIdException();
    }

    public void setDataAggregatorRuleManager( DataAggregatorRuleManager manager )
    {
        this.theManager = manager;
    }
}

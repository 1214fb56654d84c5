/*
 * Serves a fixed set of power-source connection, authentication and turn-off settings for the
 * aggregator's data rule manager. getOids names the eight object ids the rule claims. Each of the
 * three get overloads forwards unchanged to the manager's first data source, while set sends the
 * value to every data source the manager returns. The manager must be injected through
 * setDataAggregatorRuleManager before any get or set, because every one of them dereferences it.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.PSAggregator.DataAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IDataRule;
import com.meldevo.m11.ds.powersource.communication.tcpip.AuthKey;
import com.meldevo.m11.ds.powersource.communication.tcpip.AuthUserName;
import com.meldevo.m11.ds.powersource.communication.tcpip.DataRequestPort;
import com.meldevo.m11.ds.powersource.communication.tcpip.IpAddress;
import com.meldevo.m11.ds.powersource.communication.tcpip.PasswordPhrase;
import com.meldevo.m11.ds.powersource.communication.tcpip.PollInterval;

import java.util.Iterator;
import java.util.Vector;

/**
 * Handles the connection and authentication settings, and the turn-off values, listed in
 * getOids. Reads are served by the
 * first data source only; writes go to every data source.
 */
public class AuthDetailsDataRule implements IDataRule
{
    DataAggregatorRuleManager theManager;

    public GetResult get(ObjectId oid) throws InvalidObjectIdException, CommunicationException 
    {
        // The result, and any exception, come straight from the first data source; the other
        // sources are not consulted, so a value that differs between sources is read as the first
        // source holds it.
        return theManager.getFirstDataSource().get(oid);
    }

    public GetResult get(ObjectId oid, int index) throws InvalidObjectIdException, CommunicationException 
    {
        return theManager.getFirstDataSource().get(oid, index);
    }

    public GetResult get(ObjectId oid, Object value) throws InvalidObjectIdException, CommunicationException, InvalidValueException 
    {
        return theManager.getFirstDataSource().get(oid, value);
    }

    public Iterator getOids() {

        // Built anew on each call; the returned iterator walks the eight ids in the order they are
        // added below.
        Vector oids = new Vector();
        oids.add(AuthUserName.kOid);
        oids.add(PasswordPhrase.kOid);
        oids.add(AuthKey.kOid);
        oids.add(PollInterval.kOid);
        oids.add(DataRequestPort.kOid);
        oids.add(IpAddress.kOid);
        // The turn-off values too: the power sources' own shutdown handlers read and set them
        // through the agent's data source, which reaches them only through a rule.
        oids.add(com.meldevo.m11.ds.powersource.operatingStatus.Group.kOid);
        oids.add(com.meldevo.m11.ds.powersource.control.TurnOffPowerSourceOnShutdown.kOid);
        
        return oids.iterator();
    }

    public SetResult set(ObjectId oid, Object value) throws InvalidObjectIdException, CommunicationException, InvalidValueException 
    {
        // Sources are written one after another. If one throws, the exception leaves set at once,
        // so sources earlier in the list keep the new value and later ones never receive it.
        Iterator it = theManager.getAllDataSources().iterator();
        while (it.hasNext())
        {
            IDataSource ds = (IDataSource)it.next();
            ds.set(oid, value);
        }
        // The SetResult returned by each source is not inspected; once the loop finishes without
        // an exception, the caller always gets a result marked successful.
        SetResult result = new SetResult();
        result.setSuccessful(true);
        return result;
    }

    public void setDataAggregatorRuleManager(DataAggregatorRuleManager aManager) {
        theManager = aManager;
    }

}

package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.debug.DEBUG;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.TreeMap;

/**
 * Keeps the latest status and configuration values of the power source's network card, by their
 * keys on the card's pages. The values come from the event packets the card sends, or, once
 * invalidated, from a poll of the card's status or configuration page over the transport
 * adapter's host and port. Every value passes the transport adapter's parsing and checks.
 */
public class DataStore
{
	// The card's page with the status values, polled when no valid packet is at hand
	private static final String kStatusPageUrl = "/macontrol.htm";
	private static final String kHttpProtocolId = "http";
	private static final int kTimeout = 10000;

	private HttpTransportAdapter theTransportAdapter;

	// The last status and configuration values, or null when they could not be had
	private Hashtable theStatus;
	private Hashtable theConfig;

	// False once invalidated: the next read polls the card
	private boolean theStatusValid;
	private boolean theConfigValid;

	// Whether the last poll or packet reached the card and was accepted
	private boolean theNetworkCommEstablished;

	public DataStore(HttpTransportAdapter aTransportAdapter)
	{
		theTransportAdapter = aTransportAdapter;
	}

	/**
	 * Makes the next read poll the card again.
	 */
	public synchronized void invalidateData()
	{
		theStatusValid = false;
		theConfigValid = false;
	}

	/**
	 * @return whether the card was reached and its status accepted, polling it first if the
	 * status is invalid
	 */
	public synchronized boolean isNetworkCommEstablished()
	{
		ensureStatus();
		return theNetworkCommEstablished;
	}

	/**
	 * @return the status value under anId as it was on the page, e.g. "mastatus" for the page itself,
	 * or null if the page had none
	 * @exception CommunicationException if the card's status cannot be had
	 */
	public synchronized Object readObject(String anId) throws CommunicationException, InvalidDataIdentifierException
	{
		ensureStatus();
		if (theStatus == null)
			throw new CommunicationException("No status from the power source");
		return theStatus.get(anId);
	}

	/**
	 * @return the status value under anId, or null if the page had none
	 * @exception InvalidDataIdentifierException if the value under anId is not text
	 */
	public synchronized String readValue(String anId) throws CommunicationException, InvalidDataIdentifierException
	{
		Object theValue = readObject(anId);
		if (theValue != null && !(theValue instanceof String))
			throw new InvalidDataIdentifierException(anId);
		return (String)theValue;
	}

	/**
	 * @return the configuration value under anId, or null if the page had none
	 */
	public synchronized String readConfigItem(String anId) throws CommunicationException, InvalidDataIdentifierException
	{
		if (!theConfigValid)
		{
			theConfigValid = true;
			try
			{
				theConfig = theTransportAdapter.getConfigurationSet(fetch(PowerSourceComponent.kAdapterConfigPageUrl));
			}
			catch (Exception e)
			{
				DEBUG.Log(PowerSourceComponent.kDebugGroupId, "Configuration page not read: " + e);
				theConfig = null;
			}
		}
		if (theConfig == null)
			throw new CommunicationException("No configuration from the power source");
		Object theValue = theConfig.get(anId);
		if (theValue != null && !(theValue instanceof String))
			throw new InvalidDataIdentifierException(anId);
		return (String)theValue;
	}

	/**
	 * Takes an event packet as the status page.
	 *
	 * @return false if the packet is no status page or fails the transport adapter's checks
	 */
	public synchronized boolean refreshStatusPage(byte[] aPacket)
	{
		try
		{
			setStatus(theTransportAdapter.getDataSet(aPacket));
			return true;
		}
		catch (Exception e)
		{
			// A configuration page fails here for its "PT" entry, without a message
			if (e.getMessage() != null)
				DEBUG.Log(PowerSourceComponent.kDebugGroupId, "Status packet refused: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Takes an event packet as the configuration page.
	 *
	 * @return false if the packet is no configuration page or fails the transport adapter's checks
	 */
	public synchronized boolean refreshConfigPage(byte[] aPacket)
	{
		try
		{
			theConfig = theTransportAdapter.getConfigurationSet(aPacket);
			theConfigValid = true;
			return true;
		}
		catch (Exception e)
		{
			// A status page fails here for its missing "PT" entry, without a message
			if (e.getMessage() != null)
				DEBUG.Log(PowerSourceComponent.kDebugGroupId, "Configuration packet refused: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Sends a control form request to the card.
	 */
	public void writeValue(String aRequest, String aValue) throws CommunicationException
	{
		try
		{
			theTransportAdapter.setControlData(aRequest, aValue);
		}
		catch (TransportCommException | SecurityException e)
		{
			throw new CommunicationException(e.getMessage());
		}
	}

	private void ensureStatus()
	{
		if (theStatusValid)
			return;
		theStatusValid = true;
		try
		{
			setStatus(theTransportAdapter.getDataSet(fetch(kStatusPageUrl)));
		}
		catch (Exception e)
		{
			DEBUG.Log(PowerSourceComponent.kDebugGroupId, "Status page not read: " + e);
			theStatus = null;
			theNetworkCommEstablished = false;
		}
	}

	private void setStatus(Hashtable aStatus)
	{
		theStatus = aStatus;
		theStatusValid = true;
		theNetworkCommEstablished = true;
		TreeMap theValues = new TreeMap(aStatus);
		theValues.remove("mastatus");
		DEBUG.Log(PowerSourceComponent.kDebugGroupId, "Status of the power source: " + theValues);
	}

	private byte[] fetch(String aPage) throws IOException
	{
		URL theUrl = new URL(kHttpProtocolId, theTransportAdapter.getHostAddress().getHostAddress(),
			theTransportAdapter.getHostPort(), aPage);
		URLConnection theConnection = theUrl.openConnection();
		theConnection.setConnectTimeout(kTimeout);
		theConnection.setReadTimeout(kTimeout);
		try (InputStream theInput = theConnection.getInputStream())
		{
			return theInput.readAllBytes();
		}
	}
}

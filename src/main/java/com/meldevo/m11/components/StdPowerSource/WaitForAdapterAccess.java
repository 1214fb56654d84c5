package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.debug.DEBUG;

import java.math.BigInteger;
import java.net.InetAddress;
import java.util.Hashtable;

public class WaitForAdapterAccess extends Thread
{
	final static private String kAccessGranted = "0";
	final static private String kWaitForAccessDelay = "20";
	final static private int kMaxRetries = 2;
	final static private String kIpSeparator = ".";
  
	private IAdapterAccessConsumer theAdapterAccessConsumer;
    private SecureHttpTransportAdapter theTransportAdapter;
	// wait time between retries 
    private int theWaitTime = 0;
	//indicates if the parent PowerNet component is trying to abort this thread. 
	private volatile boolean theAbortThread = false; 
	private String theHostAddress;

	WaitForAdapterAccess(SecureHttpTransportAdapter theTransportAdapter, IAdapterAccessConsumer theAdapterAccessConsumer)
	{
		this.theTransportAdapter = theTransportAdapter;
		this.theAdapterAccessConsumer = theAdapterAccessConsumer;

		// use the last octet of the host IP address to randomly generate the waiting time
		try
		{
			theHostAddress = InetAddress.getLocalHost().getHostAddress();

			int firstDot = theHostAddress.indexOf(kIpSeparator);
			int secondDot =  theHostAddress.indexOf(kIpSeparator, firstDot + 1);
			int thirdDot = theHostAddress.indexOf(kIpSeparator, secondDot + 1);

			String randomDelay = theHostAddress.substring(thirdDot + 1, theHostAddress.length());
			BigInteger theDelay = new BigInteger(randomDelay, 10).mod(new BigInteger(kWaitForAccessDelay));
			theWaitTime = theDelay.intValue() * 1000;
		}
		catch (Exception e)
		{
			theWaitTime = (int) (Math.random() * (Integer.valueOf(kWaitForAccessDelay).intValue() * 1000));
		}
	}
  
	public void abort()
	{
		theAbortThread = true;   
	}
  
	/**
	 * WaitForAdapterAccess.run()
	 * Waits for end-to-end connection from PN to Adapter, obtains an access code from iAdapter and  
	 * passes the session token from the adapter control data to the access consumer.
	 */
	public void run()
	{
		String theAccessCode = new String();
		int counter = 0;
		Hashtable theControl = null;

		try
		{
			while( !theAccessCode.equals(kAccessGranted) && 
				counter <= kMaxRetries &&
				!theAbortThread )
			{
				// sleep configured amount time
				try
				{
					Thread.sleep(theWaitTime);
				}
				catch(InterruptedException e)
				{
				}

				// check to make sure we are not awaken by the parent PowerNet component
				if  ( !theAbortThread )
				{
					try
					{
						// try to get the access token embedded in the control hash
						theControl = theTransportAdapter.getControlSet();
						theAccessCode = (String) theControl.get("CI");
					}
					catch (Exception e)
					{
					}
				}
				counter++;
			}

			if ( !theAbortThread && theAccessCode.equals(kAccessGranted) )
			{ 
				// hand the session token to the consumer once access is granted, unless aborted
				String theToken = (String) theControl.get("CS");
				theAdapterAccessConsumer.tokenGranted(theToken);
			}
		}
		catch (Exception e)
		{
			DEBUG.Log("Could not get adapter access token");
			DEBUG.Trace("Could not get adapter access token");
		}
	}
}

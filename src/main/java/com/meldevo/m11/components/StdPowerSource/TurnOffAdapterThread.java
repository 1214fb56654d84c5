package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.debug.DEBUG;

import java.math.BigInteger;
import java.net.InetAddress;
import java.util.Hashtable;

public class TurnOffAdapterThread extends Thread
{
	final static private String kAccessGranted = "0";
	final static private String kWaitForAccessDelay = "20";
	final static private int kMaxRetries = 2;
	final static private String kIpSeparator = ".";
  
	private IAdapterAccessConsumer theAdapterAccessConsumer;
	private SecureHttpTransportAdapter theTransportAdapter;

	//indicates if the parent PowerNet component is trying to abort this thread. 
	private boolean theAbortThread = false; 
	private PowerSourceComponent thePowerSourceComponent;
	
	private String theHostAddress;

	// wait time between retries 
	private int theWaitTime = 0;
  
	TurnOffAdapterThread(SecureHttpTransportAdapter theTransportAdapter, IAdapterAccessConsumer theAdapterAccessConsumer, PowerSourceComponent thePowerSourceComponent)
	{
		this.theTransportAdapter = theTransportAdapter;
		this.thePowerSourceComponent = thePowerSourceComponent;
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
  
	private boolean isPowerSourceTurningOff()
	{
		return thePowerSourceComponent.isTurnOffPending();
	}
	
	/**
	 * wait until we got end-to-end access from PowerSource server to the iAdapter card, 
	 * then send the Turn Off command to the PowerSource (HTTP protocol)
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
			!isPowerSourceTurningOff())
			{
				// sleep configured amount time
				try
				{
					Thread.sleep(theWaitTime);
				}
				catch(InterruptedException e)
				{
				}

				// skip the request if the power source is already turning off
				if  ( !isPowerSourceTurningOff() )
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
        
			// got end-to-end access
			if(theAccessCode.equals(kAccessGranted))
			{
				// Return the control token to the component so that the component can re-try the turn off command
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

/*
 * Wraps the HTTP transport so that each configuration, control and status page fetched by the base
 * class is authenticated before it is returned, and sends a small fixed set of control commands as
 * signed form posts. A page is accepted when the MD5 of its text up to "MD=", followed by the user
 * name and password phrase, matches its MD entry, its PC entry matches the adapter address, and
 * its SR/SU reboot and uptime counters do not go backwards. Those counters are kept in fields
 * shared by all three page kinds. A command is queued by setControlData, and a helper thread then
 * polls the control page until access is granted. The helper calls tokenGranted, which takes the
 * queued request and posts it signed with the granted token.
 */
package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.util.ApcQueue;
import com.meldevo.m11.util.MD5;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;

/**
 * Acts as its own access consumer: setControlData passes this object to the helper threads both as
 * the adapter to poll and as the consumer to call back through tokenGranted.
 */
public class SecureHttpTransportAdapter extends
		HttpTransportAdapter implements IAdapterAccessConsumer
{
	// flag to determine if authentication username and password should come from the constructor arguments
	// or from PowerSourceComponent
	private boolean useStaticData = false;

	private PowerSourceComponent thePowerSourceComponent;
	private String theUserName;
	private String thePasswordPhrase;
	/**
	 * Holds PendingRequest objects between setControlData and tokenGranted; created on first use.
	 */
	private ApcQueue thePendingSetQueue;
	/**
	 * Last accepted reboot count (SR), used with theUpTime to reject pages older than the last
	 * accepted one.
	 */
	private long theNumberOfReboots = 0;
	private long theConfigNumberOfReboots = 0;
	private int theConfigUpTime = 0;
	/**
	 * Last accepted uptime (SU); it only has to be non-decreasing while the reboot count stays the
	 * same.
	 */
	private int theUpTime = 0;

	/**
	 * radix used to convert Hex strings to integer, for example Hex string 0x00000010 to 
	 * integer 16.
	 */
	final private static int kHexRadix = 16;
	/**
	 * Longest wait passed to the queue when tokenGranted takes a pending request.
	 */
	final private static int kQueueWaitTime = 500;
	final private static String kHttpProtocol = "http";
	final private static String kPostMethod = "POST";

	final private static int kMaxAllowedTurnOffDelay = 545;
	
	// Address of the adapter, compared against the "PC" entry of received pages.
	private InetAddress theAdapterAddress = null;

	/**
	 * Credentials are not stored here; they are read from the component on each verification and
	 * send, so changes to them take effect on the next call.
	 */
	public SecureHttpTransportAdapter(InetAddress theAdapterAddress, Integer thePort, PowerSourceComponent thePowerSourceComponent)
	{
		// use the base class to get the html pages
		super(theAdapterAddress, thePort);
		
		this.theAdapterAddress = theAdapterAddress;
		this.thePowerSourceComponent = thePowerSourceComponent;
	}

	/**
	 * Fixed credentials; useStaticData stops them being overwritten from the component, which is
	 * left null here.
	 */
	public SecureHttpTransportAdapter(InetAddress theAdapterAddress, Integer thePort, 
		String theUserName, String thePasswordPhrase) {
		super(theAdapterAddress, thePort);
		this.theUserName = theUserName;
		this.theAdapterAddress = theAdapterAddress;
		this.thePasswordPhrase = thePasswordPhrase;
		this.useStaticData = true;
	}

	public Hashtable getConfigurationSet(byte[] aConfigFileRawData) throws TransportCommException
	{
		// The base class parses the page and keeps its raw text, which verification later reads
		// through getHttpConfigPage.
		Hashtable theResult = super.getConfigurationSet(aConfigFileRawData);
		
		try {
			// check if there is communication problem
			if(theResult == null)
			{
				throw new TransportCommException("Could not read information from power source"); 
			}

			// verify the data is good (good security, and not stale, etc.)
			if(!verify_config_data(theResult))
			{
				// A page that fails authentication is reported the same way as a read failure.
				throw new TransportCommException("ConfigurationSet could not be authenticated");
			}
			else
			{
				DEBUG.Trace("Verified configuration data");
			}
		}
		catch (TransportCommException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			DEBUG.Trace("getConfigurationSet method exception");
			DEBUG.Trace("getConfigurationSet method: stack begin");
			e.printStackTrace();
			DEBUG.Trace("getConfigurationSet method: stack end");
			
			DEBUG.Log("getConfigurationSet method exception");
			DEBUG.Log(e.toString());

			// Any other failure during verification, such as a missing or non-hex SU or SR entry,
			// is also reported as an authentication failure.
			throw new TransportCommException("ConfigurationSet could not be authenticated");
		}
		
		return theResult;

	}



	public Hashtable getControlSet() throws TransportCommException, SecurityException
	{
		Hashtable theResult = super.getControlSet();
		
		try {
			// check if there is communication problem
			if(theResult == null)
			{
				throw new TransportCommException("Could not read information from power source"); 
			}

			// verify the data is good (good security, and not stale, etc.)
			if(!verify_control_data(theResult))
			{
				// Unlike the configuration and status paths, a control page that fails
				// authentication raises SecurityException, which the catch below rethrows
				// unchanged.
				throw new SecurityException("Control set could not be authenticated");
			}
		}
		catch (TransportCommException ex)
		{
			throw ex;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			DEBUG.Trace("getControlSet method exception");
			DEBUG.Trace("getControlSet method: stack begin");
			e.printStackTrace();
			DEBUG.Trace("getControlSet method: stack end");
			
			DEBUG.Log("getControlSet method exception");
			DEBUG.Log(e.toString());

			throw new SecurityException("Control set could not be authenticated");
		}
		
		return theResult;
	}


	public Hashtable getDataSet(byte[] aStatusFileRawData) throws TransportCommException
	{
		Hashtable theResult = super.getDataSet(aStatusFileRawData);
		
		try {
			// check if there is communication problem
			if(theResult == null)
			{
				throw new TransportCommException("Could not read information from power source"); 
			}

			// verify the data is good (good security, and not stale, etc.)
			if(!verify_status_data(theResult))
			{
				throw new TransportCommException("DataSet could not be authenticated");
			}
		}
		catch (TransportCommException ex)
		{
			throw ex;
		}
		catch (SecurityException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			DEBUG.Trace("getDataSet method exception");
			DEBUG.Trace("getDataSet method: stack begin");
			e.printStackTrace();
			DEBUG.Trace("getDataSet method: stack end");
			
			DEBUG.Log("getDataSet method exception");
			DEBUG.Log(e.toString());

			throw new TransportCommException("DataSet could not be authenticated");
		}
		
		return theResult;
	}

	private boolean is_firmware_version_ok(String the_firmware_version) 
	{
		return true;
		
	}
	

	
	private boolean verify_data(Hashtable data, char[] thePage)
	{
		boolean verifyResult = false;
		
		if(data != null)
		{
			String theAdapterServiceVersion = (String) data.get("MV");
		
			if(is_firmware_version_ok(theAdapterServiceVersion))
			{
				MD5 md5Object = new MD5();
				md5Object.Init();
		
				String receivedMDString = (String) data.get("MD");
				String thePageString = new String(thePage);
				// The hash covers only the text before "MD="; a result of 0 or -1 (the field is
				// first or absent) leaves verification failed.
				int indexOfMD = thePageString.indexOf("MD=");
				if(indexOfMD > 0)
				{
					String substring = thePageString.substring(0, indexOfMD);
			
					//Get the correct username and password phrase
					if(!useStaticData)
					{
						this.theUserName = thePowerSourceComponent.getAuthorizationUsername();
						this.thePasswordPhrase = thePowerSourceComponent.getPasswordPhrase();
					}
			
					// Digest input is page prefix + user name + password phrase, concatenated with
					// no separator.
					md5Object.Update(substring + this.theUserName + this.thePasswordPhrase);
					String hashedString = md5Object.asHex();
					if(hashedString.equals(receivedMDString))
					{
						String theHostIP = (String) data.get("PC");
			    
						String theAdapterIP = theAdapterAddress.getHostAddress(); 
			    
						if( (theHostIP != null) && (theHostIP.equals(theAdapterIP)) )
						{
							// SU and SR are hex strings, so "SU=00000010" gives an uptime of 16. A
							// null or malformed value throws here and is caught by the public
							// getters.
							int theSysUpTime = Integer.valueOf((String) data.get("SU"), kHexRadix).intValue();
							long theSysReboots = Long.valueOf((String) data.get("SR"), kHexRadix).longValue();
							// Example: with stored reboots 3 and uptime 256, a page with SR 3 and
							// SU 240 is rejected as stale. A page with SR 3 and SU 300 is accepted
							// and stores 300.
							if(theSysReboots == this.theNumberOfReboots && theSysUpTime >= this.theUpTime)
							{
								verifyResult = true;
								this.theUpTime = theSysUpTime;
								this.theNumberOfReboots = theSysReboots;
                                      
							}
			
							else if(theSysReboots > this.theNumberOfReboots)
							{
								verifyResult = true;
								this.theUpTime = theSysUpTime;
								this.theNumberOfReboots = theSysReboots;
			    
							}
			      
						}//End if checking IP's
					}//end if verifying MD
				}//end if indexOfMD check
			}//end if is_firm
		}//end if data
			
		if(verifyResult)
		{
			DEBUG.Trace(" ");
			DEBUG.Trace("StdPowerSource: GET VERIFICATION PASSED");
			DEBUG.Trace(" ");
		}

		return verifyResult;
	}
	
	
	
	private boolean verify_c_data(Hashtable data, char[] thePage)
	{
		boolean verifyResult = false;

		if(data != null)
		{
			String theAdapterServiceVersion = (String) data.get("MV");
		
			if(is_firmware_version_ok(theAdapterServiceVersion))
			{
				MD5 md5Object = new MD5();
				md5Object.Init();
		
				String receivedMDString = (String) data.get("MD");
				String thePageString = new String(thePage);
				int indexOfMD = thePageString.indexOf("MD=");
				if(indexOfMD > 0)
				{
					String substring = thePageString.substring(0, indexOfMD);
			
					//Get the correct username and password phrase
					if(!useStaticData)
					{
						this.theUserName = thePowerSourceComponent.getAuthorizationUsername();
						this.thePasswordPhrase = thePowerSourceComponent.getPasswordPhrase();
					}

					md5Object.Update(substring + this.theUserName + this.thePasswordPhrase);
					String hashedString = md5Object.asHex();

					if(hashedString.equals(receivedMDString))
					{
						String theHostIP = (String) data.get("PC");
			    
						String theAdapterIP = theAdapterAddress.getHostAddress(); 
			    
						if( (theHostIP != null) && (theHostIP.equals(theAdapterIP)) )
						{
							int theSysUpTime = Integer.valueOf((String) data.get("SU"), kHexRadix).intValue();
							long theSysReboots = Long.valueOf((String) data.get("SR"), kHexRadix).longValue();

							/*
							 * Use the same members to check status data as with the Configuration data.
							 * It does break the symmetry of the functions, but as we are only concerned about
							 * verifying that the data is good, we can use the same variables.
							 */
							if(theSysReboots == this.theNumberOfReboots && theSysUpTime >= this.theUpTime)
							{
								verifyResult = true;
								this.theUpTime = theSysUpTime;
								this.theNumberOfReboots = theSysReboots;
                                      
							}
			
							else if(theSysReboots > this.theNumberOfReboots)
							{
								verifyResult = true;
								this.theUpTime = theSysUpTime;
								this.theNumberOfReboots = theSysReboots;
			    
							}
						}//End if checking IP's
					}//end if verifying MD
				}//end if indexOfMD check
			}//end is_firm
		}//end if data
		
		if(verifyResult)
		{
			DEBUG.Trace(" ");
			DEBUG.Trace("StdPowerSource: GET VERIFICATION PASSED");
			DEBUG.Trace(" ");
		}

		return verifyResult;
    }//end verify_c_data
	
	
	private boolean verify_config_data(Hashtable data)
	{
		// The configuration page goes through verify_c_data, while control and status pages go
		// through verify_data.
		return verify_c_data(data, super.getHttpConfigPage());
	}
	
	private boolean verify_control_data(Hashtable data)
	{
		return verify_data(data, super.getHttpControlPage());
	}
	
	private boolean verify_status_data(Hashtable data)
	{
		return verify_data(data, super.getHttpStatusPage());
	}
    
	public void setControlData(String theRequest, Object theValue) throws TransportCommException, SecurityException
	{


		boolean isTurnOffCommand = false;



		// Only these three request strings are accepted. Any other is rejected with
		// SecurityException before anything is queued.
		if( (theRequest.equals("macontrol1_control_shutdown_1=")) || 
			(theRequest.equals("macontrol1_maxctrl_shutdown_1=")) ||
			(theRequest.equals("macontrol1_config_client_1=")) )
		{
			if(theRequest.equals("macontrol1_control_shutdown_1="))
			{
				isTurnOffCommand = true;
			}
		}
		else
		{
			throw new SecurityException("ConfigurationSet could not be authenticated");
		}


		if (thePendingSetQueue == null)
		{
			thePendingSetQueue = new ApcQueue();
		}
		

		// Queued before the helper thread starts, so the request is waiting when the thread calls
		// tokenGranted.
		thePendingSetQueue.append(new PendingRequest(theRequest, theValue));

		if (isTurnOffCommand)
		{
			// The shutdown command gets a thread that stops polling once the component reports a
			// turn-off pending. The other commands use WaitForAdapterAccess.
			TurnOffAdapterThread theThread = new TurnOffAdapterThread(this, this, thePowerSourceComponent);
			theThread.start();
		}
		else
		{
			WaitForAdapterAccess theWaitForAccessThread = new WaitForAdapterAccess(this, this);
			theWaitForAccessThread.start();
		}

	}

	
	/**
	 * Called by a helper thread once the control page's CI entry shows access granted. It passes
	 * on the CS token from that page.
	 */
	public void tokenGranted(String theAccessToken)
	{
		try
		{
			PendingRequest thePendingRequest = null;

			// Each grant takes one queued request; if the wait is interrupted, nothing is sent.
			thePendingRequest = (PendingRequest)thePendingSetQueue.get(kQueueWaitTime);
			sendRequestToAdapter(thePendingRequest, theAccessToken);

		}
		catch (InterruptedException e)
		{
		}
	}


	private void sendRequestToAdapter(PendingRequest theRequest, String theAccessToken)
	{

		// get the Adapter IP address
		String theAdapterIPFull = super.getHostAddress().getHostAddress();
		String theAdapterIPStr;

		try
		{
			// If the address text has no "/", indexOf returns -1 and substring throws, so the
			// catch uses the whole string.
			theAdapterIPStr = theAdapterIPFull.substring(0, theAdapterIPFull.indexOf("/"));
		}
		catch (StringIndexOutOfBoundsException e)
		{
			theAdapterIPStr = theAdapterIPFull;
		}


		if(!useStaticData)
		{
			this.theUserName = thePowerSourceComponent.getAuthorizationUsername();
			this.thePasswordPhrase = thePowerSourceComponent.getPasswordPhrase();
		}
		
		// get the adapter port
		int theAdapterPort = super.getHostPort();
				
		try
		{

			if (theAdapterIPStr != null) 
			{
				URL theUrl = new URL(kHttpProtocol, theAdapterIPStr, theAdapterPort, "/Forms/macontrol1");
				
				// Example: request "macontrol1_config_client_1=" with value 5 gives
				// "macontrol1_config_client_1=5,", the text that is hashed.
				String theFormData = new StringBuffer(theRequest.getRequest()).append(
														theRequest.getValue().toString()).append(",").toString();
				MD5 md5Object = new MD5();
				md5Object.Init();
		
				//
				// Build the form 
				// 
				String theValueAndComma = new StringBuffer(theRequest.getValue().toString()).append(",").toString();
				// The signature is the MD5 of request + value + "," + access token + user name +
				// password phrase.
				md5Object.Update(new StringBuffer(theFormData).append(theAccessToken).append(this.theUserName).append(this.thePasswordPhrase).toString());
			
				if (theRequest.getRequest().equals("macontrol1_control_shutdown_1="))
				{
					// The posted body uses the field name with "_" written as %5f and the
					// URL-encoded value. Value 5 becomes "5%2C", because the comma is encoded.
					theFormData = new StringBuffer("macontrol1%5fcontrol%5fshutdown%5f1=").append(URLEncoder.encode(theValueAndComma)).toString();
				}
				else
				{
					if (theRequest.getRequest().equals("macontrol1_maxctrl_shutdown_1="))
					{
						theFormData = new StringBuffer("macontrol1%5fmaxctrl%5fshutdown%5f1=").append(URLEncoder.encode(theValueAndComma)).toString();
					}
					else
					{
						if (theRequest.getRequest().equals("macontrol1_config_client_1="))
						{
							theFormData = new StringBuffer("macontrol1%5fconfig%5fclient%5f1=").append(URLEncoder.encode(theValueAndComma)).toString();
						}
					}
					

				}

			
				SetResult theSetResult = new SetResult();
				// The hex digest is appended directly after the encoded value, with no separator.
				theFormData = new StringBuffer(theFormData).append(md5Object.asHex()).toString();

				// HttpFormPoster is given the SetResult and started; this method does not wait for
				// it or read the result.
				HttpFormPoster theFormPoster = new HttpFormPoster(theUrl, theFormData, theSetResult);
				theFormPoster.start();
				
			}
		} 
		catch (MalformedURLException e)
		{
			// A bad URL is only logged; the pending request has already been removed from the
			// queue and is not retried.
			DEBUG.Log("StdPowerSource", new StringBuffer("Error creating TurnOffForm URL. ").append(e.toString()).toString());
		}
											

	}
	
}

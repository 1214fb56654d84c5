package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;
import com.meldevo.m11.debug.DEBUG;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class BroadcastReceiver extends Thread
{
	private static final int kMaximumPacketSize = 1200; 
	
	// passed in during the constructor
	private PowerSourceComponent thePowerSourceComponent;	
	private KeepAliveTimer theKeepAliveTimer;
	private M11ComponentSynchronizer theSynchronizer;
	private FlexEventGenerator theFlexEventGenerator; 
	private DataStore theDataStore;

	// local memory used when receiving a packet
	private DatagramSocket theSocket; 
	private DatagramPacket theReceivePacket;
	private boolean thePacketIsValid;
	private InetAddress theBroadcastAddress;
	private String theLocalAddress;
	private String theLastStatusUptime = "0";
	private String theLastConfigUptime = "0";
	private int thePort;
	private byte theReceiveBuffer[];
	private byte theReceiveData[];
	private static final String kBroadcastMaskForAllSegments = "255.255.255.255";
	
	/*-------------------------------------*/
	/*	BroadcastReceiver Constructor	   */
	/*-------------------------------------*/
	public BroadcastReceiver( DataStore in_DataStore,
		FlexEventGenerator in_flexEventGenerator,
		M11ComponentSynchronizer in_Synchronizer,
		KeepAliveTimer in_KeepAliveTimer,
		PowerSourceComponent in_powerSourceComponent)
	{
		DEBUG.Log(
			"StdPowerSource",
			"BroadcastReceiver created.");
		
		// initialize the member objects
		theDataStore = in_DataStore;
		theFlexEventGenerator = in_flexEventGenerator;
		theSynchronizer = in_Synchronizer;
		theKeepAliveTimer = in_KeepAliveTimer;
		thePowerSourceComponent = in_powerSourceComponent;
	}

	/*-------------------------*/
	/*	clear_buffer Method	   */
	/*-------------------------*/	
	private void clear_buffer( byte[] in_Buffer, int in_Size )
	{
		int i;
		
		for( i = 0; i < in_Size; i++ )
			in_Buffer[ i ] = 0;
	}
	
	/*---------------------------------*/
	/*	end_of_valid_data Method	   */
	/*---------------------------------*/	
	private int end_of_valid_data( byte[] in_buffer )
	{
		int i;
		int local_end_of_buffer = kMaximumPacketSize;
		
		try{
			for( i = 0; i < in_buffer.length; i++ )
			{
				if( in_buffer[ i ] == 0 )
				{
					local_end_of_buffer = i;
					i = kMaximumPacketSize;
				}
			}	
		}
		catch( Exception e )
		{
		}
		
		return local_end_of_buffer;
	}
	
	/*----------------------------------------*/
	/*	relay_config_packet Method	      */
	/*----------------------------------------*/
	private void relay_config_packet()
	{
		try{
			int len;
			String local_value = 
				theDataStore.readConfigItem( "SU" );
			
			if( local_value.equals( theLastConfigUptime ) == false )
			{
				if( theDataStore.readConfigItem( "TA" ).equals( theLocalAddress ) == true )
				{
					theLastConfigUptime = local_value;
						
					len = end_of_valid_data( theReceiveBuffer );
					
					DatagramPacket aPacket =
							new DatagramPacket(
								theReceiveBuffer,
							    len,
							    theBroadcastAddress,
							    thePort);
			
					theSocket.send( aPacket );
				}
			}
		}
		catch( Exception e )
		{
			DEBUG.Trace("Status Packet could not be relayed");
			DEBUG.Trace(e.toString());
			DEBUG.Log(
				"StdPowerSource",
				"Status Packet could not be relayed");
			DEBUG.Log(
				"StdPowerSource",
				e.toString());
		}
	}	
	/*----------------------------------------*/
	/*	relay_status_packet Method	      */
	/*----------------------------------------*/
	private void relay_status_packet()
	{
		try{
			int len;
			String local_value = 
				theDataStore.readValue( "SU" );
			
			if( local_value.equals( theLastStatusUptime ) == false )
			{
				if( theDataStore.readValue( "TA" ).equals( theLocalAddress ) == true )
				{
					theLastStatusUptime = local_value;
						
					len = end_of_valid_data( theReceiveBuffer );
					
					DatagramPacket aPacket =
							new DatagramPacket(
								theReceiveBuffer,
							    len,
							    theBroadcastAddress,
							    thePort);
			
					theSocket.send( aPacket );
				}
			}
		}
		catch( Exception e )
		{
			DEBUG.Trace("Status Packet could not be relayed");
			DEBUG.Trace(e.toString());
			DEBUG.Log(
				"StdPowerSource",
				"Status Packet could not be relayed");
			DEBUG.Log(
				"StdPowerSource",
				e.toString());
		}
	}	
	/*--------------------------*/
	/*	run Method	      */
	/*--------------------------*/
	public void run()
	{
		try    
		{
			// wait before starting to receive
			Thread.sleep( 3000 );
			
			/*---------------------------*/
			/*	Initialize the Object    */
			/*---------------------------*/
			theReceiveBuffer = new byte[ kMaximumPacketSize ];				
			thePacketIsValid = false;
			thePort = thePowerSourceComponent.getEventPort(); 
			
			if( thePort == -1 ) // no event port assigned yet
			{
				theSocket = new DatagramSocket(); 
				thePort = theSocket.getLocalPort();
				thePowerSourceComponent.setEventPort( thePort );
			}	
			else
				theSocket = new DatagramSocket( thePort ); 
			
			// the address is assigned as a broadcast mask
			theBroadcastAddress = 
				InetAddress.getByName( kBroadcastMaskForAllSegments );
					
			// obtain the local address for use in the packet 
			// forwarding
			theLocalAddress = 
				InetAddress.getLocalHost().getHostAddress();
			
			/*---------------------------------------*/		
			/*	Until the synchronizer state is 1    */
			/*---------------------------------------*/
			while(
				(theSynchronizer != null )&&
				(theSynchronizer.getState() != 1 ) )
			{
				// clear the input buffer
				clear_buffer( theReceiveBuffer, kMaximumPacketSize );
				
				// prepare the incoming packet structure
				theReceivePacket = new DatagramPacket(
					theReceiveBuffer,
					theReceiveBuffer.length );
					
					/*------------------------------*/
					/*	Receive the Update         */
					/*------------------------------*/					
					try{
						// assume for the moment that the 
						// packet received is not valid
						thePacketIsValid = false;
						
						// read the broadcast
						 theSocket.receive( 
							theReceivePacket ); 
						
						// setup the access to the data
						theReceiveData = 
						  theReceivePacket.getData().clone();
						thePacketIsValid = true;
					}
					catch (Exception e)
					{
						// we must not have received a good packet
						DEBUG.Trace(
							"Invalid packet received in "
							+ "BroadcastReceiver.  "
							+ "Exception = ");
						DEBUG.Trace(e.toString());
						DEBUG.Log(
							"StdPowerSource",
							"BroadcastReceiver Exception = ");
						DEBUG.Log(
							"StdPowerSource",
							e.toString());
					}

					// if receive yields a good packet 
					// then update the database, and generate 
					// any flex events 
					if( thePacketIsValid == true )
					{
						// replace the web page within the 
						// datastore
						if( theDataStore.refreshStatusPage(
							theReceiveData ) == true )
						{
							try{
								relay_status_packet();
								
								// tell the world that we are alive
								theKeepAliveTimer.stillRunning();			
							
								// generate a flex event if something 
								// interesting has happened	
								theFlexEventGenerator.checkForFlexEvents();	
							}	
							catch( Exception e2 ){}
						}	
						else if( theDataStore.refreshConfigPage(
							theReceiveData ) == true )
						{
							try{
								relay_config_packet();
								
								// no flex events are generated on configuration changes
							}	
							catch( Exception e2 ){}
						}
					}										
			}
		}
		catch (Exception e)
		{
			DEBUG.Trace("BroadCastReceiver Thread exception");
			DEBUG.Trace("BroadCastReceiver Thread call stack: begin");
			e.printStackTrace();
			DEBUG.Trace("BroadCastReceiver Thread call stack: end");
				DEBUG.Log(
					"StdPowerSource",
					"BroadCastReceiver thread exception");
				DEBUG.Log(
					"StdPowerSource",
					e.toString());
		}
		finally
		{
			// the port is freed however the thread ends
			if( theSocket != null )
				theSocket.close();
		}
	}	
}

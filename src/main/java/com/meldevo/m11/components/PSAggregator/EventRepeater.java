package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;
import com.meldevo.m11.debug.DEBUG;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Vector;

/**
 * A thread that relays each datagram received on the input port to every event port on the local
 * host.
 */
public class EventRepeater extends Thread
{
	private static final int kPortNotYetAssigned = -1;
	private static final int kHalfSecond = 500; // 1/2 a second
	private static final int kMaximumPacketSize = 1200;

	private DatagramSocket theInputSocket = null;
	private DatagramSocket theOutputSocket = null;

	private int theInputPort;

	private InetAddress theLocalServerAddress; 
	private PowerSourceManager theComponentManager;
	private M11ComponentSynchronizer theSynchronizer;
	private Vector theEventPorts;


	/**
	 * Listens for events on a UDP port and repeats them to the event ports
	 * of the power source manager.
	 *
	 * @param anEventUDPPort a UDP port for listening to events
	 */
	public EventRepeater(
							int anEventUDPPort,
							PowerSourceManager aPowerSourceManager,
							M11ComponentSynchronizer aSynchronizer
						) throws ComponentFailureException
	{

		theInputPort = anEventUDPPort;
		theComponentManager = aPowerSourceManager;
		theSynchronizer = aSynchronizer;

		// Create a new DatagramSocket for receiving events.
		//
		while (theInputSocket == null)
		{
		   try
		   {
			  theInputSocket = new DatagramSocket(theInputPort);
		   }
		   catch (Exception e)
		   {
			  throw new ComponentFailureException("Unable to listen for events on port " + theInputPort + ": " + e);
		   } 
		   try
		   {
			  Thread.sleep(kHalfSecond);
		   }
		   catch (InterruptedException ie) {}
		}


		// Create a new DatagramSocket for sending events on to the event ports.
		//
		try
		{
			// Binds to any free local port. It is used only for sending.
			theOutputSocket = new DatagramSocket();
		}
		catch( Exception e )
		{
		}

	}


	/**
	 * Zeroes the first a_buffer_length bytes. The length must not exceed the array length.
	 */
	private void clear_buffer(byte[] a_buffer, int a_buffer_length)
	{
		for(int b = 0; b < a_buffer_length; b++)
		{
			a_buffer[b] = 0;
		}
	}


	public int getListenPort()
	{
		return theInputPort;
	}


	/**
	 * Frees the input port and the output socket. A receive waiting in run then throws, and run
	 * ends once the synchronizer is in the stopped state (1).
	 */
	public void closeInputPort()
	{
		theInputSocket.close();
		theOutputSocket.close();
	}


	public void run()
	{
		try
		{
			// Wait until all event ports have been assigned, or the component stops
			while( theSynchronizer.getState() != 1 )
			{
				Thread.sleep(kHalfSecond);
				theEventPorts = theComponentManager.gatherEventPorts();
				if (theEventPorts == null || theEventPorts.size() == 0 || theEventPorts.contains( new Integer( kPortNotYetAssigned ) ) )
				{
					continue;
				}
				else
				{
					break;
				}
			}

			// Longer datagrams are cut to 1200 bytes by receive.
			byte[] receive_data = new byte[kMaximumPacketSize];

			Iterator i;

			theLocalServerAddress = InetAddress.getLocalHost();

			boolean is_data_received = false;

			// Repeat events until the synchronizer reaches the stopped state (1)
			while ( (theSynchronizer != null) && (theSynchronizer.getState() != 1) )
			{
				// Clear the buffer before receiving the next event.
				// 
				clear_buffer(receive_data, receive_data.length);
				// A new packet is made on every pass because receive shrinks the packet's length
				// to the datagram received. That same length is then what gets resent.
				DatagramPacket in_dpkt = new DatagramPacket(receive_data, receive_data.length);
			
				try
				{
					is_data_received = false;
					// Blocks, so the synchronizer state is checked again only after a packet
					// arrives or receive throws.
					theInputSocket.receive(in_dpkt);
					is_data_received = true;
				}
				catch (Exception e)
				{
					DEBUG.Trace("Invalid packet received in EventRepeater.  Exception = ");
					DEBUG.Trace(e.toString());
				}

				// If the data received is useful, pass it on via the output socket.
				//
				if( is_data_received == true)
				{
					// Replaces the sender address with the local host. One datagram goes out per
					// port, so ports [5001, 5002] give two sends.
					in_dpkt.setAddress(theLocalServerAddress);

					for ( i=theEventPorts.iterator(); i.hasNext() ; )
					{
						int anPS_M11_Broadcast_Port = ((Integer)i.next()).intValue();
						in_dpkt.setPort(anPS_M11_Broadcast_Port);
						try
						{
							theOutputSocket.send(in_dpkt);
						}
						catch (Exception e)
						{
							// A failed send skips this port only; the other ports and later events go on.
							DEBUG.Trace("EventRepeater could not repeat an event to port " + anPS_M11_Broadcast_Port + ".  Exception = ");
							DEBUG.Trace(e.toString());
						}
					}
				}
			}
		}
		catch( Exception e )
		{
			DEBUG.Trace("BroadCastReceiver Thread exception");
			DEBUG.Trace("BroadCastReceiver Thread call stack: begin");
			e.printStackTrace();
			DEBUG.Trace("BroadCastReceiver Thread call stack: end");
		}

	}
}

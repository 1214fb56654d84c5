package com.meldevo.m11.components.MessageBroadcaster;

import com.meldevo.m11.ds.services.messageBroadcastGroup.Recipient;

import java.util.TimerTask;

/**
 * The notifications of one recipient for one active event: the timer runs it after the
 * recipient's delay, and again every interval when the interval is above 0, until it is
 * cancelled.
 */
public class Notification extends TimerTask
{
	private MessageBroadcaster theBroadcaster;
	private Recipient theRecipient;
	private String theMessage;

	public Notification(MessageBroadcaster aBroadcaster, Recipient aRecipient, String aMessage)
	{
		theBroadcaster = aBroadcaster;
		theRecipient = aRecipient;
		theMessage = aMessage;
	}

	public Recipient getRecipient()
	{
		return theRecipient;
	}

	public void run()
	{
		theBroadcaster.broadcast(theMessage, theRecipient.getAddress());
	}
}

package com.meldevo.m11.components.StdPowerSource.DataObjects;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.StdPowerSource.DataStore;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

/**
 * The RIMStatus class retrieves the RIM status from the UPS system status reply.
 * @see com.meldevo.m11.components.StdPowerSource.DataStore
 */

public class RIMStatus implements IDataObject
{
	//===============================================================
	// Private Data
	//===============================================================
	/**  The DataStore for the object.*/
	private DataStore theDataStore;

	//===============================================================
	// Private Constants
	//===============================================================
	// Position of the character in the status system
	// in which RIM information is found.
	private static final int kRIMStatusFieldStart = 20;
	/**
	 * Used with kRIMStatusFieldStart as substring bounds, so the "04" reply must be at least 21
	 * characters long. A shorter reply throws, and getValue reports code 3.
	 */
	private static final int kRIMStatusFieldEnd = 21;
	private static final String kRIMInstalled = "Y";
	private static final String kRIMNotInstalled = "N";

	//===============================================================
	// Constructor
	//===============================================================
	/**
	 * Constructor for the RIMStatus class.
	 * @param aDataStore The DataStore for this RIMStatus.
	 */
	public RIMStatus(DataStore aDataStore)
	{
		theDataStore = aDataStore;
	}

	//===============================================================
	// Interface methods.
	//===============================================================
	/**
	 * This method retrieves the allowed values for the RIMStatus.
	 * @return The allowed values object. This object returns null.
	 */
	public IAllowedValues getAllowedValues()
	{
		return null;
	}

	/**
	 * This method returns the availability of the RIMStatus. The DataStore keeps track of the availability.
	 * @return Returns true if RIMStatus is available. Otherwise returns false.
	 */
	public IAvailability getAvailability()
	{
		IAvailability theAvailability = null;
		// Availability checks only that "04" is readable, not its length.
		if ((theDataStore != null) && ( isCommEstablished() == true))
		{
			try
			{
				// Available when the system status reply can be read.
				if (theDataStore.readValue("04") != null)
				{
					theAvailability = new Availability(true);
				}
				else
				{
					theAvailability = new Availability(false);
				}
			}
			catch (Exception e)
			{
				theAvailability = new Availability(false);
			}
		}
		else
		{
			theAvailability = new Availability(false);
		}
        return theAvailability;

	}

	/**
	 * This method returns the formatter for the RIMStatus object.
	 * There is no formatter for this object; this method returns null.
	 * @return The formatter for the object. This method returns null.
	 */
	public IFormatter getFormatter()
	{
        return null;
	}

    /** 
	 * This method returns the value of RIMStatus data object.
	 * @return Returns <code>Integer</code> value, 1 when the RIM is installed, 2 when it is not.
	 */
	public Object getValue() throws CommunicationException
	{
		Integer rimStatus = null;
		if ((theDataStore != null) && (isCommEstablished() == true))
        {
			try
			{
				String szStatus = theDataStore.readValue("04");

				// A null reading is thrown as code 1 and rethrown below as code 3.
				if (szStatus == null)
				{
					throw new CommunicationException(1);
				}
				else
				{
					//The RIM will return Y or N in one of the system status datum
					String rimStatusString = szStatus.substring(kRIMStatusFieldStart, kRIMStatusFieldEnd);
					if(rimStatusString.equalsIgnoreCase(kRIMInstalled))
					{
						rimStatus = new Integer(1);
					}
					else
					{
						rimStatus = new Integer(2);
					}
				}
			}
			catch (Exception e)
			{
					DEBUG.Log("StdPowerSource", e.toString());
					throw new CommunicationException(3);
			}
        }
        else
        {
            throw new CommunicationException(1);
        }
		return rimStatus;
	}

	/**
	 * This method always throws an exception; the RIM status cannot be set.
	 * @throws InvalidValueException Always thrown; the result is set to unsuccessful.
	 */
	public void setValue(Object theValue, SetResult theResult)
        throws InvalidValueException, CommunicationException
    {
		// The result is marked unsuccessful before the throw.
		theResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

	//===============================================================
	// Private\Protected Methods.
	//===============================================================
	/**
	 * Checks if the communication is established.
	 * @return Returns true if communication is established. Otherwise false.
	 */
	protected boolean isCommEstablished()
	{
		// True only when "UC" reads "1", ignoring case. Only the two listed exceptions are caught.
		boolean isCommEstablished = false;
		try {
			String szcomm = theDataStore.readValue("UC");
			if ((szcomm != null) && (szcomm.equalsIgnoreCase("1") == true))
			{
				isCommEstablished = true;
			}
		}catch (CommunicationException e) {
			isCommEstablished = false;
		}catch (InvalidDataIdentifierException e) {
			isCommEstablished = false;
		}
		return isCommEstablished;
	}
}

/*
 * Presents the net communication lost flex event through IFlexEventDescriptor, placing it in the
 * Communications group and allowing every action, Shutdown included.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.NetCommunicationLost;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class NetCommunicationLostDescriptor implements IFlexEventDescriptor
{
   final private static String kHtmlId = FlexEventHtmlIds.kNetCommunicationLost;

   @Override
   public IFormatter getDescriptionFormatter()
   {
      // Each call builds a new EventDescriptionFormatter from kHtmlId rather than reusing one.
      return new EventDescriptionFormatter( kHtmlId );
   }

   @Override
   public String getGroup()
   {
      return "Communications";
   }

   @Override
   public String getHTMLId()
   {
      return kHtmlId;
   }

   @Override
   public IFormatter getNameFormatter()
   {
      return new EventNameFormatter( kHtmlId );
   }

   @Override
   public ObjectId getObjectId()
   {
      return new ObjectId( NetCommunicationLost.kOid );
   }

   @Override
   public boolean isFlexEventActionAllowed( ObjectId actionOid )
   {
      // The argument is never read, so any id, including Shutdown.kOid or null, returns true.
      return true;
   }
}

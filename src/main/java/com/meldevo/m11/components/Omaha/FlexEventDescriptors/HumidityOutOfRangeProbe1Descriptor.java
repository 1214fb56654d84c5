/*
 * Presents the probe 1 humidity out-of-range flex event through IFlexEventDescriptor in the
 * Environment group, with one html id behind getHTMLId and both formatters and the event's kOid
 * behind getObjectId.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityOutOfRangeProbe1;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class HumidityOutOfRangeProbe1Descriptor implements IFlexEventDescriptor
{
   final private static String kHtmlId = FlexEventHtmlIds.kHumidityOutOfRangeProbe1;

   @Override
   public IFormatter getDescriptionFormatter()
   {
      return new EventDescriptionFormatter( kHtmlId );
   }

   @Override
   public String getGroup()
   {
      return "Environment";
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
      return new ObjectId( HumidityOutOfRangeProbe1.kOid );
   }

   @Override
   public boolean isFlexEventActionAllowed( ObjectId actionOid )
   {
      // Every action, Shutdown included, is allowed; the argument is never read, so even null
      // returns true.
      return true;
   }
}

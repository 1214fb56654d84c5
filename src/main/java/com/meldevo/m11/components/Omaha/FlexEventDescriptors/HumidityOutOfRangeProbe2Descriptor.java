/*
 * Presents the probe 2 humidity out-of-range flex event through IFlexEventDescriptor, placing it
 * in the Environment group and allowing every action on it.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityOutOfRangeProbe2;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class HumidityOutOfRangeProbe2Descriptor implements IFlexEventDescriptor
{
   /**
    * This id feeds getHTMLId and both formatters, so changing it moves name and description
    * together.
    */
   final private static String kHtmlId = FlexEventHtmlIds.kHumidityOutOfRangeProbe2;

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
      // Wraps the event class's kOid in a new ObjectId on each call, so == between two results is
      // false.
      return new ObjectId( HumidityOutOfRangeProbe2.kOid );
   }

   @Override
   public boolean isFlexEventActionAllowed( ObjectId actionOid )
   {
      // No check is made on actionOid, so Shutdown and null both give true, unlike
      // HumidityInRangeProbe2Descriptor.
      return true;
   }
}

/*
 * Presents the internal temperature exceeded flex event through IFlexEventDescriptor under the
 * Temperature group, allowing every action including Shutdown.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.InternalTemperatureExceeded;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class MaxInternalTempExceededDescriptor implements IFlexEventDescriptor
{
   /**
    * The field kMaxInternalTempExceed holds MaxInternalTempExceeded, so this descriptor reports
    * the id ending in Exceeded.
    */
   final private static String kHtmlId = FlexEventHtmlIds.kMaxInternalTempExceed;

   @Override
   public IFormatter getDescriptionFormatter()
   {
      return new EventDescriptionFormatter( kHtmlId );
   }

   @Override
   public String getGroup()
   {
      return "Temperature";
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
      return new ObjectId( InternalTemperatureExceeded.kOid );
   }

   @Override
   public boolean isFlexEventActionAllowed( ObjectId actionOid )
   {
      // Unlike InternalTempInRangeDescriptor, Shutdown is allowed; the argument is ignored, so
      // null also returns true.
      return true;
   }
}

/*
 * Gives the probe 2 humidity in-range flex event its id, group and action rule through
 * IFlexEventDescriptor, with Environment as the fixed group and Shutdown as the one action it
 * rejects.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityInRangeProbe2;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class HumidityInRangeProbe2Descriptor implements IFlexEventDescriptor
{
   final private static String kHtmlId = FlexEventHtmlIds.kHumidityInRangeProbe2;

   @Override
   public IFormatter getDescriptionFormatter()
   {
      // A new formatter is made on every call from the same id, so name and description always
      // refer to the same event.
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
      return new ObjectId( HumidityInRangeProbe2.kOid );
   }

   @Override
   public boolean isFlexEventActionAllowed( ObjectId actionOid )
   {
      boolean result = true;

      // Calling equals on actionOid means a null argument throws NullPointerException rather than
      // reaching the return.
      if ( actionOid.equals(Shutdown.kOid) ){
         result = false;
      }
      return result;
   }
}

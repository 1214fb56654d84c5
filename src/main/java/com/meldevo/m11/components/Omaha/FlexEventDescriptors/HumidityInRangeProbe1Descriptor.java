/*
 * Presents the probe 1 humidity in-range flex event through IFlexEventDescriptor: one html id
 * feeds getHTMLId and both formatters, getObjectId wraps the event's kOid, getGroup reports
 * Environment, and isFlexEventActionAllowed refuses only Shutdown.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityInRangeProbe1;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class HumidityInRangeProbe1Descriptor implements IFlexEventDescriptor
{
   final private static String kHtmlId = FlexEventHtmlIds.kHumidityInRangeProbe1;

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
      // Each call builds a new ObjectId, so == between two results is always false.
      return new ObjectId( HumidityInRangeProbe1.kOid );
   }

   @Override
   public boolean isFlexEventActionAllowed( ObjectId actionOid )
   {
      boolean result = true;

      // Example: Shutdown.kOid gives false, any other id gives true; a null actionOid throws
      // NullPointerException because equals is called on it.
      if ( actionOid.equals(Shutdown.kOid) ){
         result = false;
      }
      return result;
   }
}

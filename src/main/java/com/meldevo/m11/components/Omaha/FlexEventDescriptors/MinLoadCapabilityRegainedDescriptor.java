/*
 * Presents the minimum load capability regained flex event through IFlexEventDescriptor in the
 * LoadCapability group, where Shutdown is the only action it refuses.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.loadCapability.MinimumLoadCapabilityRegained;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class MinLoadCapabilityRegainedDescriptor implements IFlexEventDescriptor
{
   final private static String kHtmlId = FlexEventHtmlIds.kMinLoadCapabilityRegained;

   @Override
   public IFormatter getDescriptionFormatter()
   {
      return new EventDescriptionFormatter( kHtmlId );
   }

   @Override
   public String getGroup()
   {
      return "LoadCapability";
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
      // Each call returns a distinct ObjectId wrapping the event's kOid, so compare results with
      // equals, not ==.
      return new ObjectId( MinimumLoadCapabilityRegained.kOid );
   }

   @Override
   public boolean isFlexEventActionAllowed( ObjectId actionOid )
   {
      boolean result = true;

      // Example: Shutdown.kOid gives false and any other id true; a null actionOid throws
      // NullPointerException from equals.
      if( actionOid.equals(Shutdown.kOid) ){
         result = false;
      }
      return result;
   }
}

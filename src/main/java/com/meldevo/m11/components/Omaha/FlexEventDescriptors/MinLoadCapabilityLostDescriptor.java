/*
 * Presents the minimum load capability lost flex event through IFlexEventDescriptor in the
 * LoadCapability group, with its html id feeding getHTMLId and both formatters.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.loadCapability.MinimumLoadCapabilityLost;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class MinLoadCapabilityLostDescriptor implements IFlexEventDescriptor
{
   final private static String kHtmlId = FlexEventHtmlIds.kMinLoadCapabilityLost;

   @Override
   public IFormatter getDescriptionFormatter()
   {
      // A new formatter is built per call from kHtmlId, so the name and description formatters
      // always carry the same id.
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
      return new ObjectId( MinimumLoadCapabilityLost.kOid );
   }

   @Override
   public boolean isFlexEventActionAllowed( ObjectId actionOid )
   {
      // All actions pass, Shutdown among them, whereas MinLoadCapabilityRegainedDescriptor refuses
      // Shutdown; null also returns true since the argument is unused.
      return true;
   }
}

/*
 * Presents the minimum redundancy lost flex event through IFlexEventDescriptor in the Redundancy
 * group, with one html id shared by getHTMLId and both formatters.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.redundancy.MinimumRedundancyLost;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class MinRedundancyLostDescriptor implements IFlexEventDescriptor
{
   final private static String kHtmlId = FlexEventHtmlIds.kMinRedundancyLost;

   @Override
   public IFormatter getDescriptionFormatter()
   {
      return new EventDescriptionFormatter( kHtmlId );
   }

   @Override
   public String getGroup()
   {
      return "Redundancy";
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
      // A new ObjectId on each call means == never matches two results.
      return new ObjectId( MinimumRedundancyLost.kOid );
   }

   @Override
   public boolean isFlexEventActionAllowed( ObjectId actionOid )
   {
      // Shutdown is allowed here, unlike in MinRedundancyRegainedDescriptor; the argument goes
      // unread, so null also yields true.
      return true;
   }
}

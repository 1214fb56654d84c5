/*
 * Presents the internal temperature in-range flex event through IFlexEventDescriptor under the
 * Temperature group, refusing only the Shutdown action.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.InternalTemperatureInRange;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class InternalTempInRangeDescriptor implements IFlexEventDescriptor
{
   /**
    * The field is named kMaxInternalTempInRange and its value is MaxInternalTempInRange, while
    * this class and the event class carry no Max; the id, not the class name, is what the
    * formatters receive.
    */
   final private static String kHtmlId = FlexEventHtmlIds.kMaxInternalTempInRange;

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
      return new ObjectId( InternalTemperatureInRange.kOid );
   }

   @Override
   public boolean isFlexEventActionAllowed( ObjectId actionOid )
   {
      boolean result = true;

      // Shutdown.kOid yields false and every other id true; null throws NullPointerException from
      // the equals call.
      if( actionOid.equals(Shutdown.kOid) ){
         result = false;
      }
      return result;
   }
}

/*
 * Builds the set of event descriptors that apply to the connected UPS and offers it as a read-only
 * data object. generate_events asks the OmahaComponent for the model string and whether an
 * environmental card is present. It picks one of five fixed descriptor lists by testing the model
 * string in a fixed order, then appends the environmental-probe and contact descriptors when the
 * card is present. The result goes into a Hashtable keyed by each descriptor's HTML id. The
 * constructor builds the table once, and getValue rebuilds it before returning a copy, so each
 * read reflects the component's current state; setValue refuses every write.
 */
package com.meldevo.m11.components.Omaha;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.BatteryAddedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.BatteryChargeInRangeDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.BatteryDischargedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.BatteryNeedsReplacmentDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.BatteryRemovedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.BatteryReplacedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.BypassContactorFailedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.BypassContactorOkDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.BypassDisabledDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.BypassEnabledDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.CommunicationEstablishedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.CommunicationLostDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.CommunicationLostOnBatteryDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.ContactFault1Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.ContactFault2Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.ContactFault3Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.ContactFault4Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.ContactNormal1Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.ContactNormal2Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.ContactNormal3Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.ContactNormal4Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.EnvironmentCommunicationEstablishedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.EnvironmentCommunicationLostDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.FanFailureDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.FanNormalDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.HumidityInRangeProbe1Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.HumidityInRangeProbe2Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.HumidityOutOfRangeProbe1Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.HumidityOutOfRangeProbe2Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.InternalTempInRangeDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.MaxInternalTempExceededDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.MinLoadCapabilityLostDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.MinLoadCapabilityRegainedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.MinRedundancyLostDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.MinRedundancyRegainedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.NetCommunicationLostDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.OverloadDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.OverloadSolvedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.PowerFailedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.PowerModuleAddedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.PowerModuleFailedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.PowerModuleOkDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.PowerModuleRemovedDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.PowerRestoredDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.RunTimeExceededDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.RunTimeWithinRangeDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.SmartBoostEnabledDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.SmartTrimEnabledDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.TempInRangeProbe1Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.TempInRangeProbe2Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.TempOutOfRangeProbe1Descriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.TempOutOfRangeProbe2Descriptor;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FlexEventList implements IDataObject
{
    /**
     * Maps HTML id to descriptor; each generate_events call assigns a new Hashtable instead of
     * clearing the old one, and the constructor builds it, so it is not null afterwards.
     */
    private Hashtable theFlexEvents;
    /**
     * Matched case-insensitively as a prefix and tested last of the named types, so a string
     * starting with SMART-UPS still goes elsewhere if it contains Parallel, or DP3 or "DP " after
     * its first character.
     */
    private static final String kSmartUPSModelType = "SMART-UPS";
    /**
     * Matched case-insensitively as a prefix, so "symmetra" and "SYMMETRA" both select the
     * Symmetra list; it is tested before the "DP " marker.
     */
    private static final String kSymmetraUPSType = "SYMMETRA";
    /**
     * Case-sensitive and must appear after the first character (indexOf > 0); e.g. "Smart-UPS
     * DP300" finds it at index 10 and gets the twelve-entry DP list.
     */
    private static final String kSmartUPSDP300ModelType = "DP3";
    /**
     * The trailing space keeps this from matching DP3; it too must appear after the first
     * character, and it selects the matrix list.
     */
    private static final String kSmartUPSDP100ModelType = "DP ";
    /**
     * Case-sensitive substring accepted anywhere, including index 0; it is tested first, so it
     * overrides every other marker.
     */
    private static final String kSmartUPSDPClusterModelType = "Parallel";

    /**
     * Source of the model string and the environmental-card flag, both read again on every
     * rebuild.
     */
    private OmahaComponent theOmahaComponent = null;

    /**
     * Builds the table at once, so getValue never meets a null table; the component must be
     * non-null because generate_events calls it immediately.
     */
    public FlexEventList( OmahaComponent anOmahaComponent )
    {

        theOmahaComponent = anOmahaComponent;
        generate_events();
    }

    /**
     * 22 descriptors, also the fallback for unrecognised models, including an empty model string;
     * each call makes a fresh Vector, so generate_events can append to it without affecting later
     * calls.
     */
    private Vector add_matrix_events()
    {

        Vector returnVec = new Vector();

        returnVec.addElement( new MaxInternalTempExceededDescriptor() );
        returnVec.addElement( new InternalTempInRangeDescriptor() );
        returnVec.addElement( new BatteryNeedsReplacmentDescriptor() );
        returnVec.addElement( new BatteryReplacedDescriptor() );
        returnVec.addElement( new BatteryDischargedDescriptor() );
        returnVec.addElement( new BatteryChargeInRangeDescriptor() );
        returnVec.addElement( new PowerFailedDescriptor() );
        returnVec.addElement( new PowerRestoredDescriptor() );
        returnVec.addElement( new OverloadDescriptor() );
        returnVec.addElement( new OverloadSolvedDescriptor() );
        returnVec.addElement( new CommunicationEstablishedDescriptor() );
        returnVec.addElement( new CommunicationLostDescriptor() );
        returnVec.addElement( new CommunicationLostOnBatteryDescriptor() );
        returnVec.addElement( new NetCommunicationLostDescriptor() );
        returnVec.addElement( new FanFailureDescriptor() );
        returnVec.addElement( new FanNormalDescriptor() );
        returnVec.addElement( new BypassEnabledDescriptor() );
        returnVec.addElement( new BypassDisabledDescriptor() );
        returnVec.addElement( new BypassContactorFailedDescriptor() );
        returnVec.addElement( new BypassContactorOkDescriptor() );
        returnVec.addElement( new RunTimeExceededDescriptor() );
        returnVec.addElement( new RunTimeWithinRangeDescriptor() );
        return returnVec;
    }

    /**
     * Eleven descriptors; it differs from add_smartups_DP_events only by leaving out the
     * communication-lost-on-battery event.
     */
    private Vector add_parallel_DP_events()
    {
        // no internal temp
        // no battery events

        Vector returnVec = new Vector();

        returnVec.addElement( new PowerFailedDescriptor() );
        returnVec.addElement( new PowerRestoredDescriptor() );
        returnVec.addElement( new OverloadDescriptor() );
        returnVec.addElement( new OverloadSolvedDescriptor() );
        returnVec.addElement( new CommunicationEstablishedDescriptor() );
        returnVec.addElement( new CommunicationLostDescriptor() );
        returnVec.addElement( new NetCommunicationLostDescriptor() );
        returnVec.addElement( new BypassEnabledDescriptor() );
        returnVec.addElement( new BypassDisabledDescriptor() );
        returnVec.addElement( new RunTimeExceededDescriptor() );
        returnVec.addElement( new RunTimeWithinRangeDescriptor() );
        return returnVec;
    }

    /**
     * Twelve descriptors: the parallel list plus CommunicationLostOnBatteryDescriptor.
     */
    private Vector add_smartups_DP_events()
    {
        // no internal temp
        // no battery events
        Vector returnVec = new Vector();

        returnVec.addElement( new PowerFailedDescriptor() );
        returnVec.addElement( new PowerRestoredDescriptor() );
        returnVec.addElement( new OverloadDescriptor() );
        returnVec.addElement( new OverloadSolvedDescriptor() );
        returnVec.addElement( new CommunicationEstablishedDescriptor() );
        returnVec.addElement( new CommunicationLostDescriptor() );
        returnVec.addElement( new CommunicationLostOnBatteryDescriptor() );
        returnVec.addElement( new NetCommunicationLostDescriptor() );
        returnVec.addElement( new BypassEnabledDescriptor() );
        returnVec.addElement( new BypassDisabledDescriptor() );
        returnVec.addElement( new RunTimeExceededDescriptor() );
        returnVec.addElement( new RunTimeWithinRangeDescriptor() );
        return returnVec;
    }

    /**
     * Sixteen descriptors; the only list with SmartBoost and SmartTrim events, and it has no
     * bypass, fan or internal temperature events; it is also used when the model string is null.
     */
    private Vector add_smartups_events()
    {
        Vector returnVec = new Vector();

        returnVec.addElement( new BatteryNeedsReplacmentDescriptor() );
        returnVec.addElement( new BatteryReplacedDescriptor() );
        returnVec.addElement( new BatteryDischargedDescriptor() );
        returnVec.addElement( new BatteryChargeInRangeDescriptor() );
        returnVec.addElement( new PowerFailedDescriptor() );
        returnVec.addElement( new PowerRestoredDescriptor() );
        returnVec.addElement( new SmartBoostEnabledDescriptor() );
        returnVec.addElement( new SmartTrimEnabledDescriptor() );
        returnVec.addElement( new OverloadDescriptor() );
        returnVec.addElement( new OverloadSolvedDescriptor() );
        returnVec.addElement( new CommunicationEstablishedDescriptor() );
        returnVec.addElement( new CommunicationLostDescriptor() );
        returnVec.addElement( new CommunicationLostOnBatteryDescriptor() );
        returnVec.addElement( new NetCommunicationLostDescriptor() );
        returnVec.addElement( new RunTimeExceededDescriptor() );
        returnVec.addElement( new RunTimeWithinRangeDescriptor() );

        return returnVec;
    }

    /**
     * 32 descriptors, the largest list; only this one has battery added/removed, redundancy, load
     * capability and power module events.
     */
    private Vector add_symmetra_events()
    {
        Vector returnVec = new Vector();

        returnVec.addElement( new MaxInternalTempExceededDescriptor() );
        returnVec.addElement( new InternalTempInRangeDescriptor() );
        returnVec.addElement( new BatteryNeedsReplacmentDescriptor() );
        returnVec.addElement( new BatteryReplacedDescriptor() );
        returnVec.addElement( new BatteryDischargedDescriptor() );
        returnVec.addElement( new BatteryChargeInRangeDescriptor() );
        returnVec.addElement( new BatteryAddedDescriptor() );
        returnVec.addElement( new BatteryRemovedDescriptor() );
        returnVec.addElement( new PowerFailedDescriptor() );
        returnVec.addElement( new PowerRestoredDescriptor() );
        returnVec.addElement( new OverloadDescriptor() );
        returnVec.addElement( new OverloadSolvedDescriptor() );
        returnVec.addElement( new BypassEnabledDescriptor() );
        returnVec.addElement( new BypassDisabledDescriptor() );
        returnVec.addElement( new BypassContactorFailedDescriptor() );
        returnVec.addElement( new BypassContactorOkDescriptor() );
        returnVec.addElement( new CommunicationEstablishedDescriptor() );
        returnVec.addElement( new CommunicationLostDescriptor() );
        returnVec.addElement( new CommunicationLostOnBatteryDescriptor() );
        returnVec.addElement( new NetCommunicationLostDescriptor() );
        returnVec.addElement( new FanFailureDescriptor() );
        returnVec.addElement( new FanNormalDescriptor() );
        returnVec.addElement( new MinRedundancyLostDescriptor() );
        returnVec.addElement( new MinRedundancyRegainedDescriptor() );
        returnVec.addElement( new MinLoadCapabilityLostDescriptor() );
        returnVec.addElement( new MinLoadCapabilityRegainedDescriptor() );
        returnVec.addElement( new PowerModuleAddedDescriptor() );
        returnVec.addElement( new PowerModuleRemovedDescriptor() );
        returnVec.addElement( new PowerModuleFailedDescriptor() );
        returnVec.addElement( new PowerModuleOkDescriptor() );
        returnVec.addElement( new RunTimeExceededDescriptor() );
        returnVec.addElement( new RunTimeWithinRangeDescriptor() );

        return returnVec;
    }

    public void generate_events()
    {
        theFlexEvents = new Hashtable();
        // the flex events depend on the UPS model and on the environmental card.
        Vector returnVec = null;
        boolean ecCard;
        String upsModel;

        // The card flag only decides whether environmental entries are appended; it never affects
        // which base list is chosen.
        ecCard = theOmahaComponent.isEnvironmentalCardAvailable();

        upsModel = theOmahaComponent.getUPSModel();

        // After the null check the tests run Parallel, DP3, Symmetra prefix, "DP ", Smart-UPS
        // prefix, then default, and the first hit wins; e.g. "Smart-UPS DP 100" fails the first
        // three, finds "DP " at index 10 and gets the 22-entry matrix list, never reaching the
        // Smart-UPS test.
        if ( upsModel == null )
            returnVec = add_smartups_events();

        else if ( ( upsModel.indexOf( kSmartUPSDPClusterModelType ) >= 0 ) )
            returnVec = add_parallel_DP_events(); // parallel

        else if ( ( upsModel.indexOf( kSmartUPSDP300ModelType ) > 0 ) )
            returnVec = add_smartups_DP_events();

        else if ( ( upsModel.regionMatches( true, 0, kSymmetraUPSType, 0, kSymmetraUPSType.length() ) ) ) // symmetra
            returnVec = add_symmetra_events();
        else if ( ( upsModel.indexOf( kSmartUPSDP100ModelType ) > 0 ) )
        {
            returnVec = add_matrix_events();
        }
        else if ( ( upsModel.regionMatches( true, 0, kSmartUPSModelType, 0, kSmartUPSModelType.length() ) ) )
            returnVec = add_smartups_events();
        else
            returnVec = add_matrix_events(); // default

        // Adds 18 descriptors (two communication, four per probe, eight contact) to whichever list
        // was chosen; e.g. a Smart-UPS model with a card gives 16 + 18 = 34 vector entries.
        if ( ecCard == true )
        {
            returnVec.addElement( new EnvironmentCommunicationEstablishedDescriptor() );
            returnVec.addElement( new EnvironmentCommunicationLostDescriptor() );

            returnVec.addElement( new TempInRangeProbe1Descriptor() );
            returnVec.addElement( new TempOutOfRangeProbe1Descriptor() );
            returnVec.addElement( new HumidityInRangeProbe1Descriptor() );
            returnVec.addElement( new HumidityOutOfRangeProbe1Descriptor() );

            returnVec.addElement( new TempInRangeProbe2Descriptor() );
            returnVec.addElement( new TempOutOfRangeProbe2Descriptor() );
            returnVec.addElement( new HumidityInRangeProbe2Descriptor() );
            returnVec.addElement( new HumidityOutOfRangeProbe2Descriptor() );

            returnVec.addElement( new ContactNormal1Descriptor() );
            returnVec.addElement( new ContactNormal2Descriptor() );
            returnVec.addElement( new ContactNormal3Descriptor() );
            returnVec.addElement( new ContactNormal4Descriptor() );
            returnVec.addElement( new ContactFault1Descriptor() );
            returnVec.addElement( new ContactFault2Descriptor() );
            returnVec.addElement( new ContactFault3Descriptor() );
            returnVec.addElement( new ContactFault4Descriptor() );
        }

        // fill the table, keyed by each event's HTML id

        Enumeration enumEvents = returnVec.elements();

        // Entries go in vector order, so if two descriptors report the same HTML id the later one
        // replaces the earlier and the table holds fewer entries than the vector; Hashtable
        // rejects a null key, so getHTMLId must not return null here.
        while ( enumEvents.hasMoreElements() )
        {
            IFlexEventDescriptor currEvent = (IFlexEventDescriptor) enumEvents.nextElement();
            theFlexEvents.put( currEvent.getHTMLId(), currEvent );
        }
    }


    /**
     * No allowed-value set is offered; callers receive null.
     */
    public IAllowedValues getAllowedValues()
    {
        return null;
    }


    /**
     * Always reports available, with a new Availability object on each call.
     */
    public IAvailability getAvailability()
    {
        return new Availability( true );
    }


    /**
     * No formatter is supplied; callers receive null.
     */
    public IFormatter getFormatter()
    {
        return null;
    }


    /**
     * Returns a shallow Hashtable copy, so callers can add or remove entries without touching
     * theFlexEvents, but the descriptor objects themselves are shared.
     */
    public Object getValue() throws CommunicationException
    {

        // regenerate the table on every read
        generate_events();
        return theFlexEvents.clone();
    }


    /**
     * result must be non-null because it is set before the throw; setting it first lets a caller
     * that catches the exception still see the failure in result.
     */
    public void setValue( Object value, SetResult result ) throws InvalidValueException, CommunicationException
    {
        // It is an error to try writing this value.
        result.setSuccessful( false );
        throw new InvalidValueException( 3 );
    }
}

package com.meldevo.m11.arch.component;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;

/**
 * What every component that a ComponentFactory creates tells about itself.
 */
public interface IComponent
{
    ComponentID getComponentID();

    String getComponentName();

    String getComponentVersion();

    /**
     * @return this component as the interface that anInterfaceId names (ds.arch.interfaces)
     */
    Object getInstanceOf(ObjectId anInterfaceId) throws InvalidObjectIdException;
}

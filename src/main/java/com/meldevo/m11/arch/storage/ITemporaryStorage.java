package com.meldevo.m11.arch.storage;

import java.util.Vector;

/**
 * State that a component hands over from stop(ITemporaryStorage) to start(ITemporaryStorage).
 */
public interface ITemporaryStorage
{
    Vector getVector();

    void saveVector(Vector aVector);
}

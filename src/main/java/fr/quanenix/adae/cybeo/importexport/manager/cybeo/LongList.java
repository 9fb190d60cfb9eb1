/*
 * Growable array of primitive longs: add appends and doubles the backing array when it is full,
 * get reads by index within the current size, and size counts the values added.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;

/**
 * Liste d'identifiants long, sans objets Long intermediaires.
 */
public class LongList implements Serializable
{
    private long[] m_alValues;
    private int m_iSize;

    /**
     * Constructeur
     * @param iCapacity capacite initiale
     */
    public LongList(int iCapacity)
    {
        // Capacity is forced to at least 1 so doubling always grows: a capacity of 0 or -5 gives
        // length 1, then 2, 4 and 8 as values arrive.
        m_alValues = new long[Math.max(iCapacity, 1)];
        m_iSize = 0;
    }

    public void add(long lValue)
    {
        if (m_iSize == m_alValues.length)
        {
            long[] alNew = new long[m_alValues.length * 2];
            System.arraycopy(m_alValues, 0, alNew, 0, m_iSize);
            m_alValues = alNew;
        }
        m_alValues[m_iSize++] = lValue;
    }

    public long get(int iIndex)
    {
        if (iIndex < 0 || iIndex >= m_iSize)
        {
            throw new IndexOutOfBoundsException("Index: " + iIndex + ", Size: " + m_iSize);
        }
        return m_alValues[iIndex];
    }

    public int size()
    {
        return m_iSize;
    }
}

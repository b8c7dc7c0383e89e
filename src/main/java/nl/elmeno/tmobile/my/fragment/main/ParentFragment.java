/*
 * Lets a caller ask whether a parent fragment is prepared.
 */
package nl.elmeno.tmobile.my.fragment.main;

public interface ParentFragment
{
    boolean isPrepared();
}

package nl.elmeno.tmobile.my.service.elrifen;

/**
 * Implemented by objects that react when the ElriFen service updates.
 */
public interface ElriFenServiceListener {
    void elriFenServiceDidUpdate();
}
